/*
 * Object implementing a zero-argument function type; each invoke builds a new
 * LiveRoomMasterInfoDialog.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.dialog.LiveRoomMasterInfoDialog

/**
 * 老师介绍
 */
object LiveRoomMasterInfoDialogFactory : () -> LiveRoomMasterInfoDialog {
    override fun invoke(): LiveRoomMasterInfoDialog = LiveRoomMasterInfoDialog()
}
