/*
 * Object implementing a zero-argument function type; each invoke builds a new
 * LiveRoomChatController.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.epoxy.controller.LiveRoomChatController

/**
 * 聊天 adapter
 */
object LiveRoomChatControllerFactory : () -> LiveRoomChatController {
    override fun invoke(): LiveRoomChatController = LiveRoomChatController()
}
