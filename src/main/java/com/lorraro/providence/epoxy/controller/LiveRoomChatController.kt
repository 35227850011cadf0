/*
 * Builds an optional notice row and then one row per message. Both setData and addData swap in a
 * fresh list, which the background model build can read while new messages arrive. setSystemNotice
 * and both data methods each request a build.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.epoxy.view.message.liveRoomChatItemView

/**
 * The messages of a live room, oldest first, under the room's system notice.
 */
class LiveRoomChatController : AsyncEpoxyController() {
    /** Replaced, never changed in place: the models are built on Epoxy's own thread while messages arrive. */
    @Volatile
    private var list: List<EMMessage> = emptyList()
    /**
     * Null or empty means no notice row.
     */
    private var systemNotice: String? = null

    override fun buildModels() {
        // An empty notice is treated like null.
        systemNotice?.takeIf { it.isNotEmpty() }?.let {
            liveRoomChatItemView {
                id("systemNotice")
                notice(it)
            }
        }
        list.forEachIndexed { i, message ->
            liveRoomChatItemView {
                // The id is the message id followed by the index: message m1 at index 0 gets m10.
                id("${message.msgId}$i")
                message(message)
            }
        }
    }

    fun setData(list: List<EMMessage>?) {
        // Copied, so later changes to the caller's list do not reach the build.
        this.list = list.orEmpty().toList()
        requestModelBuild()
    }

    fun setSystemNotice(notice: String?) {
        systemNotice = notice
        requestModelBuild()
    }

    fun addData(message: EMMessage) {
        // Builds a new list for every message, so the cost of one call grows with the length of
        // the chat.
        list = list + message
        requestModelBuild()
    }
}
