package com.lorraro.providence.easeui.ui

import android.Manifest
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import androidx.core.view.postDelayed
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.util.EMLog
import com.hyphenate.util.VersionUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.permissionx.guolindev.PermissionX
import com.lorraro.providence.R
import com.lorraro.providence.easeui.model.EaseAtMessageHelper
import com.lorraro.providence.easeui.model.EaseCompat
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.easeui.utils.EaseUserUtils
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.RegularUtils
import com.lorraro.providence.view.MyTextView
import java.io.File

/**
 * Chat screen for one conversation. chatType 2 means group chat and 3 chat room; any other value
 * leaves the message's own chat type unchanged.
 */
open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    private var isMessageListInited = false
    var hasKid = false

    private var toChatUsername: String? = null

    var inputMenu: EaseChatInputMenu? = null

    private var messageList: EaseChatMessageList? = null
    private var listView: ListView? = null
    private var hasAdmin = false

    private var chatFragmentHelper: EaseChatFragmentHelper? = null

    private var chatType = 0
    private var conversation: EMConversation? = null
    var checkBean: CheckChatBean? = null
    private var messageStatusCallback: EMCallBack? = null
    /**
     * 会话聊天界面帮助实现类
     */
    interface EaseChatFragmentHelper {
        /**
         * 根据username设置头像的点击事件
         */
        fun onAvatarClick(username: String)
        /**
         * 根据username设置头像的长按事件
         */
        fun onAvatarLongClick(username: String)
        /**
         * 设置消息气泡的点击事件
         */
        fun onMessageBubbleClick(message: EMMessage): Boolean
        /**
         * 设置消息气泡的长按事件
         */
        fun onMessageBubbleLongClick(message: EMMessage)
        /**
         * 设置扩展栏菜单的点击事件
         */
        fun onExtendMenuItemClick(itemId: Int, view: View): Boolean
        /**
         * 设置自定义的chatrow提供者
         */
        fun onSetCustomChatRowProvider(): EaseCustomChatRowProvider?

        fun onSetMessageAttributes(message: EMMessage)
        fun onEnterToChatDetails()
    }
    fun userFollowMasterStatus() {
        // When isFans is "1" the button is shown gray as "已关注" and a click posts act "1".
        // Otherwise it is red "+关注" and posts act "0". In both cases did falls back to "" when
        // there is no chat target.
        if (checkBean?.uinfo?.isFans == "1") {
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.setTextColor(Color.parseColor("#a7a7a7"))
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.text = "已关注"
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.setBackgroundResource(R.drawable.gray_button_90)
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.singleClickListener {
                val map = HashMap<String, String>()
                map["act"] = "1"
                map["type"] = "99"
                map["did"] = toChatUsername ?: ""
                getMessageViewModel()?.postFans(map)
            }
        } else {
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.setTextColor(Color.WHITE)
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.text = "+关注"
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.setBackgroundResource(R.drawable.round_red)
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.singleClickListener {
                val map = HashMap<String, String>()
                map["act"] = "0"
                map["type"] = "99"
                map["did"] = toChatUsername ?: ""
                getMessageViewModel()?.postFans(map)
            }
        }

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Registers this fragment with the chat manager to receive message events.
        EMClient.getInstance().chatManager().addMessageListener(this)
    }

    override fun initToolbar() {
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.visible()
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.singleClickListener {
            // The activity is finished only when hasKidBack2PrevPage returns false.
            if(!hasKidBack2PrevPage()){
                ActivityUtils.finishActivity(mActivity, true)
            }
        }
    }

    override fun onShow(show: Boolean) {
        if(show){
            // checkOrderChat runs again every time the fragment becomes visible, not just once.
            checkOrderChat()
        }
    }

    fun sendMyImageMessage(result: List<LocalMedia>?) {
        if (result.isNullOrEmpty()) {
            return
        }
        // only a single selected item is sent
        if (result.size != 1) {
            return
        }
        val media = result[0]
        if (media != null) {
            sendImageMessage(media)
            // Posted to the list's queue so the extend menu hides and the list scrolls after the
            // send has been queued.
            listView?.post { inputMenu?.hideExtendMenuContainer()
                messageList?.refreshSelectLast()}
        }
    }

    private fun hxPhotoOpen(isPhoto: Boolean = true){
        //获取读写sd卡权限
        PermissionX.init(mActivity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要读写存储权限", "确定")
                }
                .request { allGranted, _, _ ->
                    if (!allGranted) {
                        ToastUtils.showShort("请开启读写存储权限")
                    }
                }
    }

    /**
     * 在群聊时，点击用户头像实现"@"某人功能
     *
     */
    protected fun inputAtUsername(username: String, autoAddAtSymbol: Boolean = true) {
        var mUse = username
        // 2: group chat
        if (EMClient.getInstance().currentUser == mUse || chatType != 2) {
            return
        }
        EaseAtMessageHelper.get().addAtUser(mUse)
        val user = EaseUserUtils.getUserInfo(mUse)
        if (user != null) {
            mUse = user.getNickname()
        }
        inputMenu?.insertText(
                ("${if (autoAddAtSymbol) {
                    "@"
                } else {
                    ""
                }}$mUse ")
        )
    }

    protected fun sendTextMessage(content: String, referenceMsg: EMMessage?=null) {
        if (TextUtils.isEmpty(content)) {
            return
        }

        // Text that mentions a user goes through sendAtMessage, which sends nothing outside group
        // chat.
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content,referenceMsg = referenceMsg)
        } else {
            val message = EMMessage.createTxtSendMessage(content, toChatUsername)
            sendMessage(message,referenceMsg)
        }

        // The content check runs after the message is already sent, so it only reports the text
        // and never blocks it. It is skipped when hasAdmin or hasKid is true. The report uses the
        // conversation id, or "" when there is no conversation.
        if(!hasAdmin&&!hasKid){
            val advertisementReg = RegularUtils.isIllegal1(content)
            if(RegularUtils.isIllegal(content) || !TextUtils.isEmpty(advertisementReg)) {
                val iMap = HashMap<String, Any>()
                iMap["muid"] =  conversation?.conversationId()?:""
                iMap["content"] =  content
                TextUtils.isEmpty(advertisementReg)
                getMessageViewModel()?.updateIllegalMsg(iMap)

            }
        }
    }


    protected fun relayTextMessage(content: String, referenceMsg: EMMessage?=null,toUsername:String) {
        if (TextUtils.isEmpty(content)) {
            return
        }

        // The @ path builds its message with toChatUsername, not toUsername.
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content,referenceMsg = referenceMsg)
        } else {
            val message = EMMessage.createTxtSendMessage(content, toUsername)
            sendMessage(message,referenceMsg)
        }

        if(!hasAdmin&&!hasKid){
            val advertisementReg = RegularUtils.isIllegal1(content)
            if(RegularUtils.isIllegal(content) || !TextUtils.isEmpty(advertisementReg)) {
                val iMap = HashMap<String, Any>()
                iMap["muid"] =  conversation?.conversationId()?:""
                iMap["content"] =  content
                TextUtils.isEmpty(advertisementReg)
                getMessageViewModel()?.updateIllegalMsg(iMap)

            }
        }
    }

    /**
     * Extend parameters are inserted before sending, and the message is returned so the caller can
     * keep a reference to it.
     */
    protected fun sendTextMessageNew(content: String, map: Map<String, String>): EMMessage {
        val message = EMMessage.createTxtSendMessage(content, toChatUsername)
        insertExtendParams(map,message)
        sendMessage(message)
        return message
    }

    /**
     * 发送@消息
     * @param content
     */
    private fun sendAtMessage(content: String, messageType: String?=null, referenceMsg: EMMessage?=null) {
        // 2: group chat
        if (chatType != 2) {
            LogUtils.e("EaseChatFragment", "only support group chat message")
            return
        }
        val message = EMMessage.createTxtSendMessage(content, toChatUsername)
        val group: EMGroup = EMClient.getInstance().groupManager().getGroup(toChatUsername)
        // "ALL" is written only when the sender owns the group and the text contains an @all.
        // Otherwise em_at_list holds a JSON array of the usernames found in the text.
        if (EMClient.getInstance().currentUser == group.owner && EaseAtMessageHelper.get().containsAtAll(content)) {
            message.setAttribute("em_at_list", "ALL")
        } else {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)))
        }
        sendMessage(message,referenceMsg)
    }

    /**
     * 发送表情消息
     * @param identityCode
     */
    protected fun sendBigExpressionMessage(name: String?, identityCode: String?) {
        val message = EaseCommonUtils.createExpressionMessage(toChatUsername, name, identityCode)
        sendMessage(message)
    }

    protected fun sendVoiceMessage(filePath: String?, length: Int) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, toChatUsername))
        // The sound plays right after the message is queued, not when delivery succeeds.
        EaseChatRowVoicePlayer.getInstance(mActivity).play("xiu.mp3")
    }

    protected fun sendImageMessage(imagePath: String?) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername))
    }

    protected fun sendImageMessage(media: LocalMedia) {
        // Video is sent with an empty thumb path, and its Long duration is cut to Int. For images,
        // isOriginal picks originalPath over compressPath and is also passed as the send-original
        // flag.
        val message = if (PictureMimeType.isHasVideo(media.mimeType)) {
            EMMessage.createVideoSendMessage(media.path, "",media.duration.toInt(), toChatUsername)
        } else {
            EMMessage.createImageSendMessage(if (media.isOriginal) media.originalPath else media.compressPath,
                media.isOriginal, toChatUsername)
        }
        sendMessage(message)
    }

    protected fun sendImageMessage(imageUri: Uri?) {
        sendMessage(EMMessage.createImageSendMessage(imageUri, false, toChatUsername))
    }

    protected fun sendLocationMessage(latitude: Double?, longitude: Double?, locationAddress: String?) {
        // A null coordinate is sent as 0.0.
        sendMessage(EMMessage.createLocationSendMessage(latitude?:0.0, longitude?:0.0, locationAddress, toChatUsername))
    }

    protected fun sendVideoMessage(videoPath: String?, thumbPath: String, videoLength: Int) {
        LogUtils.d("EMClient","sendVideoMessage 1 thumbPath = $thumbPath")
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername))
    }

    protected fun sendVideoMessage(videoUri: Uri?, thumbPath: String?, videoLength: Int) {
        sendMessage(EMMessage.createVideoSendMessage(videoUri, thumbPath, videoLength, toChatUsername))
    }

    protected fun sendFileMessage(filePath: String?) {
        sendMessage(EMMessage.createFileSendMessage(filePath, toChatUsername))
    }

    protected fun sendFileMessage(fileUri: Uri?) {
        sendMessage(EMMessage.createFileSendMessage(fileUri, toChatUsername))
    }

    protected fun sendMessage(message: EMMessage?, referenceMsg: EMMessage?=null) {
        if (message == null) {
            return
        }
        // The helper's attributes, the chat type, the status callback and the common attributes
        // must all be set before chatManager().sendMessage, because the message is handed off
        // there.
        if (chatFragmentHelper != null) {
            chatFragmentHelper?.onSetMessageAttributes(message)
        }
        // 2: group chat, 3: chat room
        if (chatType == 2) {
            message.chatType = EMMessage.ChatType.GroupChat
        } else if (chatType == 3) {
            message.chatType = EMMessage.ChatType.ChatRoom
        }
        message.setMessageStatusCallback(messageStatusCallback)
        insertCommonAttribute(message,referenceMsg)

        //send message
        EMLog.d("gaorenhui","send message api invoke")
        EMClient.getInstance().chatManager().sendMessage(message)
        if(message.type == EMMessage.Type.IMAGE){
            // Image messages refresh the list after a 200 ms delay. The activity may have finished
            // by the time the runnable runs, so it is checked first, and nothing scrolls until the
            // message list has been initialised.
            messageList?.postDelayed(200) {
                if (!ActivityUtils.isActivityAlive(mActivity)) {
                    return@postDelayed
                }
                if(isMessageListInited) {
                    messageList?.refreshSelectLastAnim()
                }
            }
        } else {
            if(isMessageListInited) {
                messageList?.refreshSelectLast()
            }
        }
    }

    protected fun getMessageStatusCallback(): EMCallBack?{
        return messageStatusCallback
    }

    protected fun setMessageStatusCallback(messageStatusCallback: EMCallBack){
        this.messageStatusCallback = messageStatusCallback
    }

    protected fun sendPicByUri(selectedImage: Uri?) {
        val path = EaseCompat.getPath(activity, selectedImage)
        // A readable local file path is preferred. If the path is empty or the file is missing,
        // the Uri itself is sent.
        if (!TextUtils.isEmpty(path) && File(path).exists()) {
            sendImageMessage(path)
        } else {
            sendImageMessage(selectedImage)
        }
    }

    protected fun sendFileByUri(uri: Uri?) {
        // When targeting Q the Uri is sent directly. Otherwise it is resolved to a path: a null
        // path returns silently, and a missing file shows a toast.
        if (VersionUtils.isTargetQ(context)) {
            sendFileMessage(uri)
        } else {
            val filePath = EaseCompat.getPath(activity, uri)
            LogUtils.i("EaseChatFragment", "sendFileByUri: $filePath")
            if (filePath == null) return
            val file = File(filePath)
            if (!file.exists()) {
                ToastUtils.showShort(R.string.File_does_not_exist)
                return
            }
            sendFileMessage(filePath)
        }
    }

}
