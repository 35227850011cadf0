/*
 * Builds image rows and opens the image viewer when an image bubble is tapped. The viewer gets
 * every image in the conversation, in message order, each as a local path or remote URL. It starts
 * at the tapped image, matched by that same string.
 */
package com.lorraro.providence.easeui.widget.presenter

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowImage
import com.lorraro.providence.ext.startImageLookActivity

/** 图片消息；点开时按会话里的顺序浏览全部图片 */
class EaseChatImagePresenter(private val conversation: EMConversation) : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatRowImage(cxt, message, position, adapter)

    override fun onBubbleClick(message: EMMessage?) {
        val urls = ArrayList<String>()
        // Uses the same local-or-remote choice as urlOf, so the tapped image's string is in the
        // list.
        conversation.allMessages.forEach { msg -> (msg.body as? EMImageMessageBody)?.let { urls.add(urlOf(it)) } }
        // A non-image message returns here, after the list is built, and nothing opens.
        val current = (message?.body as? EMImageMessageBody)?.let { urlOf(it) } ?: return
        startImageLookActivity(context, urls, current)
    }

    private fun urlOf(body: EMImageMessageBody): String {
        val local = body.localUrl
        // Uses the local path only if the file exists, otherwise the remote URL, and an empty
        // string when that is null too.
        return if (!local.isNullOrEmpty() && java.io.File(local).exists()) local else body.remoteUrl ?: ""
    }
}
