/*
 * Object implementing a zero-argument function type; each invoke builds a new
 * LiveRoomAuxiliaryToolDialog.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.dialog.LiveRoomAuxiliaryToolDialog

object LiveRoomAuxiliaryToolDialogFactory : () -> LiveRoomAuxiliaryToolDialog {
    override fun invoke(): LiveRoomAuxiliaryToolDialog = LiveRoomAuxiliaryToolDialog()
}
