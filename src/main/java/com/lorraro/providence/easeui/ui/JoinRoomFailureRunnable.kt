/*
 * Closes the joining dialog held by the join callback.
 */
package com.lorraro.providence.easeui.ui

/** 加入聊天室失败：关掉“加入中”的对话框 */
class JoinRoomFailureRunnable(private val callback: ChatRoomJoinCallback) : Runnable {
    override fun run() {
        callback.dialog.dismiss()
    }
}
