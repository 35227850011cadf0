/*
 * Shows an image message in a row aligned by direction. Glide loads the local file when it exists
 * and the remote URL otherwise.
 */
package com.lorraro.providence.easeui.widget.chatrow

import android.content.Context
import android.view.Gravity
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R

/** 图片消息：有本地文件时显示本地文件，否则显示远程地址 */
class EaseChatRowImage(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {
    private var imageView: ImageView? = null

    override fun onInflateView() {
        inflater.inflate(R.layout.ease_chat_row_image, this)
    }

    override fun onFindViewById() {
        imageView = findViewById(R.id.image)
    }

    override fun onSetUpView() {
        // Alignment is set before the body check, so it applies even to non-image bodies.
        gravity = if (message.direct() == EMMessage.Direct.SEND) Gravity.END else Gravity.START
        val body = message.body as? EMImageMessageBody ?: return
        val local = body.localUrl
        // Checks that the file exists, not just that a path is set. A local copy that has been
        // deleted falls back to the remote URL.
        val source = if (!local.isNullOrEmpty() && java.io.File(local).exists()) local else body.remoteUrl
        imageView?.let { Glide.with(it).load(source).into(it) }
    }
}
