/*
 * Shows a file or video message as one line of text built from its local file name.
 */
package com.lorraro.providence.easeui.widget.chatrow

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMMessage

/** 文件消息（视频也用它）：显示文件名，收发中显示进度 */
open class EaseChatRowFile(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRowText(context, message, position, adapter) {

    override fun getText(): CharSequence? {
        // The name is the text after the last '/', so "/a/b/c.mp4" gives "c.mp4". It is empty when
        // the body is not a file body or has no local path.
        val name = (message.body as? EMFileMessageBody)?.localUrl?.substringAfterLast('/') ?: ""
        // Only the prefix depends on the message type.
        return if (message.type == EMMessage.Type.VIDEO) "[视频] $name" else "[文件] $name"
    }
}
