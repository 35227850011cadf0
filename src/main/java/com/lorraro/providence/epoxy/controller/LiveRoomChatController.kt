package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.epoxy.view.message.liveRoomChatItemView

/**
 * The messages of a live room, oldest first, under the room's system notice.
 */
class LiveRoomChatController : AsyncEpoxyController() {
    private val list = mutableListOf<EMMessage>()
    private var systemNotice: String? = null

    override fun buildModels() {
        systemNotice?.takeIf { it.isNotEmpty() }?.let {
            liveRoomChatItemView {
                id("systemNotice")
                notice(it)
            }
        }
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

    fun setSystemNotice(notice: String?) {
        systemNotice = notice
        requestModelBuild()
    }

    fun addData(message: EMMessage) {
        list.add(message)
        requestModelBuild()
    }
}
