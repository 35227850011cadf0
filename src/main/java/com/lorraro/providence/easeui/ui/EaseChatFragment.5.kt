package com.lorraro.providence.easeui.ui

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.exceptions.HyphenateException
import com.lorraro.providence.R
import com.lorraro.providence.easeui.domain.EaseUser
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.easeui.utils.EaseUserUtils
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.HxMenuBean
import com.lorraro.providence.entity.TotalNotReadMsgCountBean
import com.lorraro.providence.entity.UserInfoBean
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView
import java.util.concurrent.ExecutorService

open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    internal var isRoaming: Boolean = false
    private var chatType: Int = 0
    private var chatFragmentHelper: EaseChatFragmentHelper? = null
    private var extendMenuItemClickListener: MyItemClickListener? = null
    private var conversation: EMConversation? = null
    private var fetchQueue: ExecutorService? = null
    private var isMessageListInited: Boolean = false
    internal var checkBean: CheckChatBean? = null
    internal var hasKid: Boolean = false
    private var heIsAdmin: Boolean = false
    internal var inputMenu: EaseChatInputMenu? = null
    internal var isRobOrderStatus: Boolean = false
    internal var listView: ListView? = null
    private var messageList: EaseChatMessageList? = null
    private var toChatUsername: String? = null
    internal var pagesize: Int = 0

    override fun setUpView() {
        titleBar.setTitle(toChatUsername)
        if (chatType == 1) {
            if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
                val user: EaseUser? = EaseUserUtils.getUserInfo(toChatUsername)
                if (user != null) {
                    titleBar.setTitle(user.getNickname())
                }
            }
            titleBar.setRightImageResource(R.drawable.ease_mm_title_remove)
        } else {
            titleBar.setRightImageResource(R.drawable.ease_to_group_details_normal)
            if (chatType == 2) {
                val group: EMGroup? = EMClient.getInstance().groupManager().getGroup(toChatUsername)
                if (group != null) titleBar.setTitle(group.getGroupName())
            }
            else {
                onChatRoomViewCreation()
            }
        }
        if (chatType != 3) {
            onConversationInit()
            onMessageListInit()
        }
        titleBar.setLeftLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        titleBar.setRightLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (getChatType() == 1) emptyHistory()
                else toGroupDetails()
            }
        })
        setRefreshLayoutListener()
    }

    internal fun setTitleData(userInfo: UserInfoBean, userData: HXUser?) {
        if (userInfo.remarkName.isNullOrEmpty() || !IS_MASTER) {
            requireView().findViewById<MyTextView>(R.id.commonTitle).text = userData?.name.toString()
        } else {
            requireView().findViewById<MyTextView>(R.id.commonTitle)?.text = userInfo.remarkName
        }
        setHasKidTitle()
        if (checkBean?.userRankName.isNullOrEmpty()) {
            requireView().findViewById<MyTextView>(R.id.descTitle)?.gone()
        } else {
            requireView().findViewById<MyTextView>(R.id.descTitle)?.visible()
            requireView().findViewById<MyTextView>(R.id.descTitle)?.text =
                checkBean?.userRankName.toString()
            if (isRobOrderStatus) {
                requireView().findViewById<MyTextView>(R.id.descTitle).setTextColor(Color.parseColor("#f85f48"))
            } else {
                requireView().findViewById<MyTextView>(R.id.descTitle).setTextColor(Color.parseColor("#333333"))
            }
        }
        if (IS_USER) {
            requireView().findViewById<View>(R.id.title_line)?.gone()
        } else {
            requireView().findViewById<View>(R.id.title_line)?.visible()
        }
    }


    fun getHeaderAndNickName(uid: String?) {
        val map = hashMapOf<String, String>()
        map["uids"] = uid ?: ""
        messageViewModel.getUserInfos(map)
    }

    fun refreshNoReadMsgCount(totalNotReadMsgCountBean: TotalNotReadMsgCountBean) {
        val count = totalNotReadMsgCountBean.notReadCount ?: 0
        if (count == 0) {
            requireView().findViewById<MyTextView>(R.id.no_read_msg)?.gone()
        } else {
            if (hasKid) {
                return
            }
            requireView().findViewById<MyTextView>(R.id.no_read_msg)?.visible()
            requireView().findViewById<MyTextView>(R.id.no_read_msg)?.text = "$count"
        }

    }

    private fun getNoReadMsgCount(changeBadge: Boolean = false) {
        requireView().findViewById<MyTextView>(R.id.commonTitle)?.post(object : Runnable {
            override fun run() {
                messageViewModel.getTotalNotReadMsgCount(changeBadge)
            }

        })
    }

    fun checkOrderChat() {
        if (hasKid) {
            return
        };
        val map = hashMapOf<String, String>()
        map["muid"] = toChatUsername ?: ""
        if (!lastPageDoid.isEmpty()) {
            map["orderid"] = lastPageDoid
            val online =
                requireView().findViewById<MyTextView>(R.id.online_view)?.text == "在线" && requireView().findViewById<MyTextView>(R.id.online_view)?.visibility == View.VISIBLE;
            map["online"] = if (online) "1" else "0"
        }
        messageViewModel.checkOrderChat(map)
    }

    private var lastPageDoid = ""

    internal fun showMoreBtnWithAdmin() {
        if (IS_ADMIN()) {
            // Admins talking to another admin get no more button
            if (peerIsAdmin()) {
                requireView().findViewById<MyFrameLayout>(R.id.more_btn)?.gone()
                return
            }
            if (chatType == 1) {
                requireView().findViewById<MyFrameLayout>(R.id.more_btn)?.visible()
            } else {
                requireView().findViewById<MyFrameLayout>(R.id.more_btn)?.gone()
            }
            requireView().findViewById<MyFrameLayout>(R.id.more_btn).singleClickListener {
                chatFragmentHelper?.onEnterToChatDetails()
            }
        }
    }


    protected fun onConversationInit() {
        conversation =
            EMClient.getInstance().chatManager().getConversation(
                toChatUsername, EaseCommonUtils.getConversationType(
                    chatType
                ), true
            )
        conversation?.markAllMessagesAsRead()
        getNoReadMsgCount(true)
        if (!isRoaming) {
            val msgs: MutableList<EMMessage>? = conversation?.allMessages
            val count = msgs?.size ?: 0
            if (count < (conversation?.allMsgCount
                    ?: 0) && count < pagesize
            ) {
                var msgId: String? = null
                if (msgs != null && msgs.size > 0) {
                    msgId = msgs[0].msgId
                }
                conversation?.loadMoreMsgFromDB(msgId, pagesize - count)
            }
        } else {
            fetchQueue?.execute(object : Runnable {
                override fun run() {
                    try {
                        EMClient.getInstance().chatManager().fetchHistoryMessages(
                            toChatUsername, EaseCommonUtils.getConversationType(
                                chatType
                            ), pagesize, ""
                        )
                        val msgs: MutableList<EMMessage>? = conversation?.allMessages
                        val count: Int = msgs?.size ?: 0
                        if (count < (conversation?.allMsgCount ?: 0) && count < pagesize) {
                            var msgId: String? = null
                            if (msgs != null && msgs.size > 0) {
                                msgId = msgs[0].msgId
                            }
                            conversation?.loadMoreMsgFromDB(msgId, pagesize - count)
                        }
                        messageList?.refreshSelectLast()
                    } catch (e: HyphenateException) {
                        e.printStackTrace()
                    }
                }

            })
        }
    }

    protected fun onMessageListInit() {
        messageList?.init(
            toChatUsername, chatType, chatFragmentHelper?.onSetCustomChatRowProvider()
        )
        setListItemClickListener()
        messageList?.getListView()?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                hideKeyboard()
                inputMenu?.hideExtendMenuContainer()
                inputMenu?.hideReplyLayout()
                return false
            }
        })
        isMessageListInited = true
    }

    internal fun hideMenu() {
        inputMenu?.hideExtendMenuContainer()
    }

    protected fun registerExtendMenuItem() {
        if ((inputMenu?.extendMenu?.adapter?.count ?: 0) == 0) {
            val tempList = ArrayList<HxMenuBean>()
            tempList.add(HxMenuBean.createHxMenuBean("照片", R.mipmap.lt_gd_zp, 0))
            tempList.add(HxMenuBean.createHxMenuBean("拍照", R.mipmap.lt_gd_pz, 1))
            if (IS_USER) {
                tempList.add(HxMenuBean.createHxMenuBean("赠送锦旗", R.mipmap.lt_gd_jq, 20))
            }
            if (!needAudit()) {
                tempList.add(HxMenuBean.createHxMenuBean("商城", R.mipmap.lt_gd_sp, 2))
            }
            if (noAdmin() && !heIsAdmin && !isRobOrderStatus) {
                tempList.add(HxMenuBean.createHxMenuBean("催单回复", R.mipmap.lt_gd_cd, 3))
            }
            if (IS_ADMIN()) {
                tempList.add(
                    HxMenuBean.createHxMenuBean(
                        "推荐老师",
                        R.drawable.lt_gd_tj,
                        4
                    )
                )
            }
            if (IS_MASTER) {
                tempList.add(
                    HxMenuBean.createHxMenuBean(
                        "活动",
                        R.drawable.wechat_action,
                        5
                    )
                )
                tempList.add(
                    HxMenuBean.createHxMenuBean(
                        "发福利",
                        R.mipmap.lt_gd_tj,
                        6
                    )
                )
            }
            for (bean in tempList) {
                inputMenu?.registerExtendMenuItem(
                    bean.name,
                    bean.img,
                    bean.type,
                    extendMenuItemClickListener
                )
            }
        }

    }

    fun noAdmin(): Boolean {
        return !(peerIsAdmin()) && !IS_ADMIN()
    }

    // Local text message that appears as received from the chat partner
    internal fun createSentTextMsg(content: String): EMMessage {
        val message: EMMessage = EMMessage.createSendMessage(EMMessage.Type.TXT)
        val txtBody: EMTextMessageBody = EMTextMessageBody(content)
        message.addBody(txtBody)
        message.setFrom(toChatUsername?.toLowerCase())
        message.setTo(getUserId()?.toLowerCase())
        message.setStatus(EMMessage.Status.SUCCESS)
        message.msgTime = System.currentTimeMillis()
        message.setDirection(EMMessage.Direct.RECEIVE)
        return message
    }

    private fun createISentTextMsg(content: String): EMMessage {
        val message: EMMessage = EMMessage.createSendMessage(EMMessage.Type.TXT)
        val txtBody: EMTextMessageBody = EMTextMessageBody(content)
        message.addBody(txtBody)
        message.setTo(toChatUsername?.toLowerCase())
        message.setFrom(getUserId()?.toLowerCase())
        message.setStatus(EMMessage.Status.SUCCESS)
        message.msgTime = System.currentTimeMillis()
        message.setDirection(EMMessage.Direct.SEND)
        return message
    }


    internal fun createLocalSystemMsg(content: String): EMMessage {
        val message: EMMessage = EMMessage.createSendMessage(EMMessage.Type.TXT)
        val txtBody: EMTextMessageBody = EMTextMessageBody(content)
        message.addBody(txtBody)
        message.setAttribute("messageType", "7")
        message.setFrom(toChatUsername?.toLowerCase())
        message.setTo(getUserId()?.toLowerCase())
        message.setStatus(EMMessage.Status.SUCCESS)
        message.msgTime = System.currentTimeMillis()
        message.setDirection(EMMessage.Direct.RECEIVE)
        return message
    }

    interface EaseChatFragmentHelper {
        fun onSetMessageAttributes(message: EMMessage?)
        fun onEnterToChatDetails()
        fun onAvatarClick(username: String?)
        fun onAvatarLongClick(username: String?)
        fun onMessageBubbleClick(message: EMMessage?): Boolean
        fun onMessageBubbleLongClick(message: EMMessage?)
        fun onExtendMenuItemClick(itemId: Int, view: View?): Boolean
        fun onSetCustomChatRowProvider(): EaseCustomChatRowProvider?
    }


}
