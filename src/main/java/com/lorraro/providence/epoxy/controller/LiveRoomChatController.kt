package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.epoxy.view.message.liveRoomChatItemView

/**
 * The messages of a live room, oldest first.
 */
class LiveRoomChatController : AsyncEpoxyController() {
    private val list = mutableListOf<EMMessage>()

    override fun buildModels() {
        list.forEachIndexed { i, message ->
            liveRoomChatItemView {
                id("${message.msgId}$i")
                message(message)
            }
        }
    }

    fun setData(list: List<EMMessage>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        requestModelBuild()
    }

    fun addData(message: EMMessage) {
        list.add(message)
        requestModelBuild()
    }
}
