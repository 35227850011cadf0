/*
 * Object implementing a zero-argument function type; each invoke builds a new
 * LiveRoomFollowMasterDialog.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.dialog.LiveRoomFollowMasterDialog

/**
 * 关注老师
 */
object LiveRoomFollowMasterDialogFactory : () -> LiveRoomFollowMasterDialog{
    override fun invoke(): LiveRoomFollowMasterDialog = LiveRoomFollowMasterDialog()
}
