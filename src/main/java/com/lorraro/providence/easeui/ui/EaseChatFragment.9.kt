package com.lorraro.providence.easeui.ui

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.util.PathUtil
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.easeui.model.EaseCompat
import com.lorraro.providence.easeui.utils.Base64Util
import com.lorraro.providence.easeui.utils.ConnUtil
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.easeui.widget.EaseAlertDialog
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.EventMessageStatusUpdateBean
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.util.HttpManager
import com.lorraro.providence.util.HttpManagerCallback
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    protected var msgId: String? = null
    protected var chatType: Int = 0
    protected var cameraFile: File? = null
    protected var messageList: EaseChatMessageList? = null
    protected var inputMenu: EaseChatInputMenu? = null
    protected var inputManager: InputMethodManager? = null
    protected var chatFragmentHelper: EaseChatFragmentHelper? = null
    protected var toChatUsername: String? = null
    internal var checkBean: CheckChatBean? = null
    protected var haveMoreData = false
    var conversation: EMConversation? = null
    var heIsAdmin = false

    interface EaseChatFragmentHelper {
        /**
         * set message attribute
         */
        fun onSetMessageAttributes(message: EMMessage?)

        /**
         * enter to chat detail
         */
        fun onEnterToChatDetails()

        fun onAvatarClick(username: String?)

        fun onAvatarLongClick(username: String?)

        fun onMessageBubbleClick(message: EMMessage?): Boolean

        fun onMessageBubbleLongClick(message: EMMessage?)

        /**
         * on extend menu item clicked
         */
        fun onExtendMenuItemClick(itemId: Int, view: View?): Boolean

        /**
         * on set custom chat row provider
         */
        fun onSetCustomChatRowProvider(): EaseCustomChatRowProvider?
    }

    /**
     * capture new image
     */
    protected fun selectPicFromCamera() {
        // Without external storage there is nowhere to put the capture, so the camera is never
        // launched.
        if (!EaseCommonUtils.isSdcardExist()) {
            ToastUtils.showShort(R.string.sd_card_does_not_exist)
            return
        }
        // The name is the current user plus the epoch millis, so captures from one account do not
        // overwrite each other.
        cameraFile = File(
                PathUtil.getInstance().imagePath,
                EMClient.getInstance().currentUser + System.currentTimeMillis() + ".jpg"
        )
        cameraFile?.apply {
            // The camera app writes straight to this path, so the folder must exist before the
            // intent starts.
            parentFile?.mkdirs()
            // Request code 2 marks a camera result; the gallery picker in selectPicFromLocal uses
            // 3.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, EaseCompat.getUriForFile(context, cameraFile!!)),
                    2
            )
        }
    }

    /**
     * select local image
     */
    protected fun selectPicFromLocal() {
        EaseCompat.openImage(this, 3)
    }

    /**
     * clear the conversation history
     */
    protected fun emptyHistory() {
        val msg = resources.getString(R.string.Whether_to_empty_all_chats)
        EaseAlertDialog(activity, null, msg, null, object : EaseAlertDialog.AlertDialogUser {
            override fun onResult(confirmed: Boolean, bundle: Bundle?) {
                if (confirmed) {
                    if (conversation != null) {
                        conversation?.clearAllMessages()
                    }
                    messageList?.refresh()
                    // After clearing, paging is allowed again.
                    haveMoreData = true
                }
            }

        }, true).show()
    }

    /**
     * open group detail page
     */

    protected fun toGroupDetails() {
        // Type 2 opens details only if the group is known locally; type 3 opens them unchecked;
        // any other type does nothing.
        when {
            chatType == 2 -> {
                if (EMClient.getInstance().groupManager().getGroup(toChatUsername) == null) {
                    ToastUtils.showShort(R.string.gorup_not_found)
                } else {
                    chatFragmentHelper?.onEnterToChatDetails()
                }
            }
            chatType == 3 -> {
                chatFragmentHelper?.onEnterToChatDetails()
            }

        }
    }

    /**
     * hide keyboard
     */
    protected fun hideKeyboard() {
        // Skipped when the window is set to keep the keyboard hidden; otherwise a focused view is
        // needed for its window token.
        if (activity?.window?.attributes?.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return
        }
        if (activity?.currentFocus != null) {
            inputManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * forward message
     */
    protected fun forwardMessage(forward_msg_id: String?, toUserName: String) {
        val forward_msg: EMMessage? = forward_msg_id?.let { EMClient.getInstance().chatManager().getMessage(it) }
        // A null id or a message not found locally ends the forward with nothing sent.
        if (forward_msg == null) {
            return
        }

        when (forward_msg.type) {
            EMMessage.Type.TXT -> {
                if (forward_msg.getBooleanAttribute("em_is_big_expression", false)) {
                    // big expression
                    sendBigExpressionMessage((forward_msg.body as EMTextMessageBody).message, forward_msg.getStringAttribute("em_expression_id", null))
                } else {
                    // text message
                    val content = (forward_msg.body as EMTextMessageBody).message
                    sendTextMessage(content)
                }
            }
            EMMessage.Type.IMAGE -> {
                var filePath: String? = null
                val imgBody = forward_msg.body as EMImageMessageBody
                // Images with no local URL are not forwarded. If the full file is gone, the
                // thumbnail is sent instead.
                if (imgBody.localUrl != null) {
                    filePath = imgBody.localUrl
                    val file = File(filePath)
                    if (!file.exists()) {
                        filePath = (forward_msg.body as EMImageMessageBody).thumbnailLocalPath()
                    }
                    sendImageMessage(filePath)
                    file.delete()
                }
            }
            else -> {
            }
        }

        // Forwarding from a chat room also leaves that room.
        if (forward_msg.chatType == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.to)
        }
    }

    fun requestF(isF: Boolean) {
        inputMenu?.editText?.apply {
            // The 100 ms delay lets the edit text settle first; the liveness check stops the
            // callback from touching a finished activity.
            postDelayed({
                if (ActivityUtils.isActivityAlive(mActivity)) {
                    inputMenu?.editText?.rFocus(isF)
                }
            }, 100)

        }
    }

    fun editIsCursorVisible(v: Boolean) {
        inputMenu?.editText?.isCursorVisible = v
    }

    internal fun peerIsAdmin(): Boolean {
        // The peer name is lowercased before it is compared, and the heIsAdmin flag overrides the
        // result.
        return MyConstants.ADMIN == toChatUsername?.lowercase(Locale.getDefault()) || heIsAdmin
    }

    /**
     * Three results: "2" gives true, "3" gives false; "1" shows a toast and gives null, as does
     * any other or missing status.
     */
    private fun canReply(): Boolean? {
        when (checkBean?.oinfo?.status) {
            "2" -> {
                return true
            }
            "3" -> {
                return false
            }
            "1" -> {
                showShortMsg("老师未回复，暂不可评价")
            }
        }
        return null
    }

    fun onMessageStatusUpdateExe(bean: EventMessageStatusUpdateBean) {
        // Missing fields count as empty and drop the event. Only type "5" is acted on.
        val messageId = bean.messageId ?: ""
        val status = bean.status ?: ""
        val type = bean.type ?: ""
        if (messageId == "" || status == "" || type == "") {
            return
        }
        when (type) {
            "5" -> {
                // The message is also marked read; its new status is saved and the list redrawn.
                val msg = conversation?.getMessage(messageId, true)
                msg?.setAttribute("messageStatus", status)
                conversation?.updateMessage(msg)
                refreshList()
            }
        }
    }

    fun base64Encode(content: ByteArray): String {
        // The encoded bytes are turned into a String with the platform default charset.
        return String(Base64Util.encode(content))
    }

    fun requestVoice2Text(body: EMVoiceMessageBody?, message: EMMessage) {
        val url = body?.remoteUrl ?: ""
        // The download name is the message id plus a fixed suffix, so each voice message maps to
        // one file under the voice folder.
        val name = "${message.msgId}qazwsxedc"
        val sdCardPath = PathUtil.getInstance().voicePath.toString() + "/" + name
        HttpManager.getInstance(mActivity)
                .downLoadFileNeedCallBack(name, url, sdCardPath, object : HttpManagerCallback {
                    override fun onSuccess(result: String?) {
                        // the downloaded file becomes the local source for the transcription
                        body?.localUrl = sdCardPath
                        try {
                            requestVoice2Text2(body, message)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(error: String?) {
                        // A failed download resets the status to "0", so a later pass can request
                        // it again.
                        updateVoice2TextStatus(message.msgId ?: "", "0", "")
                    }
                })
    }

    @Throws(IOException::class)
    fun requestVoice2Text2(body: EMVoiceMessageBody?, message: EMMessage) {
        val localUrl = body?.localUrl ?: ""
        // Nothing is sent without a local file. getFileContent deletes that file, so the same
        // download can be read only once.
        if (localUrl == "") return
        val bytes: ByteArray? = getFileContent(localUrl)
        if (bytes != null) {
            val voiceStr: String? = base64Encode(bytes)
            val model = JsonObject()
            model.addProperty("dev_pid", 80001)
            model.addProperty("format", "amr")
            model.addProperty("rate", 16000)
            model.addProperty("token", checkBean?.baiduaiToken ?: "")
            model.addProperty("cuid", userId)
            model.addProperty("channel", 1)
            // len is the raw audio size in bytes, not the length of the Base64 text.
            model.addProperty("len", bytes.size)
            model.addProperty("speech", voiceStr)
            // Status "1" is stored before the request goes out, marking the message as in
            // progress.
            updateVoice2TextStatus(message.msgId ?: "", "1", "")
            voice2textViewModel.voice2text2("https://vop.baidu.com/pro_api", model, message.msgId)
        }
    }

    @Throws(IOException::class)
    internal fun getFileContent(filename: String): ByteArray? {
        var fileInputStream: FileInputStream? = null
        var data: ByteArray
        val file = File(filename)
        // A missing or unreadable file gives null, not an exception.
        if (!file.canRead()) {
            LogUtils.e("TAGERROR", "文件不存在或者不可读: " + file.absolutePath)
            return null
        }
        try {
            fileInputStream = FileInputStream(file)
            data = ConnUtil.getInputStreamContent(fileInputStream)
            return data
        } finally {
            // The file is deleted whether or not reading succeeds, but only if the stream was
            // opened.
            if (fileInputStream != null) {
                try {
                    file.delete() //删除文件
                    fileInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun currentPositionStartVoice2Text(m: EMMessage?) {
        // Starting from one of the current user's own messages does nothing.
        if (m?.from?.lowercase(Locale.getDefault()) == G_UID?.lowercase(Locale.getDefault())) {
            return
        }
        var needGo = false;
        //开启连表转文字
        messageList?.messageAdapter?.messages?.let { it ->
            for (message in it) {
                if (message?.msgId == m?.msgId) {
                    needGo = true
                }
                if (needGo) {

                    if (message?.from?.lowercase(Locale.getDefault()) == toChatUsername?.lowercase(Locale.getDefault()) && message?.body is EMVoiceMessageBody) {
                        var voice2textStr = message.getStringAttribute(
                                "voice2textStr",
                                ""
                        ) ?: ""
                        val voice2textStatus = message.getStringAttribute(
                                "voice2textStatus",
                                "0"
                        ) ?: "0"
                        // A voice message from the peer is sent for transcription when it has no
                        // text yet or its status is still "0".
                        if (voice2textStr == "" || voice2textStatus == "0") {
                            requestVoice2Text(
                                    message?.body as EMVoiceMessageBody,
                                    message
                            )
                        }
                    }
                }
            }
        }
    }

}
