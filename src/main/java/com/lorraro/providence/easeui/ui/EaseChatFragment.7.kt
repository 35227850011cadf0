package com.lorraro.providence.easeui.ui

import android.animation.ObjectAnimator
import android.app.ProgressDialog
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMessage.ChatType
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.easeui.EaseConstant
import com.lorraro.providence.easeui.EaseUI
import com.lorraro.providence.easeui.model.EaseAtMessageHelper
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.EaseVoiceRecorderView
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showNotification
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.startAllOrderReviewActivity
import com.lorraro.providence.ext.startCancelORUpdateCauseActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.util.isStatusSave
import com.lorraro.providence.util.saveKeyTrue
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * This part of the chat screen covers the message and command listeners, the
 * lifecycle hooks that tidy up listeners and voice recording, the master-enter
 * prompt, and the initial setup of the title, keyboard and extra-layout handling.
 *
 * Members declared in other parts of the class and used here:
 *   val heIsMaster: Boolean
 *   private fun setHasKidTitle()
 *   fun getNoReadMsgCount(value: Boolean = false)
 *   protected fun sendTextMessageNew(content: String, map: Map<String, String>): EMMessage
 *   fun netWorkChangeListener(isConnected: Boolean)
 *   val messageViewModel: MessageViewModel
 */
open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {

    /**
     * Must be assigned before onPause runs, which uses it unconditionally; reading it unassigned
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var handler: Handler

    open var doid: String? = ""

    protected var hasAdmin = false

    var checkBean: CheckChatBean? = null
    var typingHandler: Handler? = null
    /**
     * Last soft keyboard height reported by the listener in initViews; 0 while the keyboard is
     * hidden.
     */
    private var keyboardHeright = 0
    /**
     * 2 means group chat and 3 means chat room, as checked below; other values take the one-to-one
     * paths.
     */
    private var chatType = 0
    private var toChatUsername: String? = null
    private var conversation: EMConversation? = null
    private var messageList: EaseChatMessageList? = null
    /**
     * Gates every refresh below, so list callbacks that arrive before the list is set up are
     * ignored.
     */
    private var isMessageListInited = false
    var inputMenu: EaseChatInputMenu? = null
    private var voiceRecorderView: EaseVoiceRecorderView? = null

    fun refreshList() {
        if (isMessageListInited) messageList?.refresh()
    }

    override fun onPause() {
        super.onPause()

        // Removes this activity from the EaseUI activity stack while it is not in front.
        EaseUI.getInstance().popActivity(activity)
        // A null token clears every pending callback and message on handler, so none runs while
        // paused.
        handler.removeCallbacksAndMessages(null)
        typingHandler?.sendEmptyMessage(1)
        // if a voice recording is still in progress, finish it manually
        autoTouch()
    }

    private fun autoTouch() {
        if (voiceRecorderView?.onDownTouch == true) {
            // Ends a voice recording still held down when the screen pauses by sending a synthetic
            // ACTION_UP to downView at the recorder's x/y (0 if null), so the recorder runs its
            // release handling.
            val down = MotionEvent.obtain(System.currentTimeMillis(),
                    System.currentTimeMillis() + 1,
                    MotionEvent.ACTION_UP,
                    voiceRecorderView?.x ?: 0F,
                    voiceRecorderView?.y ?: 0F,
                    0)
            voiceRecorderView?.downView?.dispatchTouchEvent(down)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception here is swallowed so the chat room leave below still runs.
            EMClient.getInstance().chatManager().removeMessageListener(this)
        } catch (e: Exception) {

        }

        // chat room
        if (chatType == 3) {
            // Leaves the chat room however the screen ends; onBackPressed also leaves it on the
            // back path.
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername)
        }
    }

    fun onBackPressed() {
        // The screen finishes only when the input menu's onBackPressed returns true; otherwise
        // nothing else here happens.
        if (inputMenu?.onBackPressed() == true) {
            activity?.finish()

            // group chat
            if (chatType == 2) {
                // Clears the "@ me" mark for this group and the pending @ target list.
                EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername)
                EaseAtMessageHelper.get().cleanToAtUserList()
            }
            // chat room
            if (chatType == 3) {
                EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername)
            }
        }
    }

    /**
     * join chatroom
     */
    protected fun onChatRoomViewCreation() {
        // The dialog is passed to JoinChatRoomCallback along with this fragment; nothing here
        // dismisses it.
        val pd = ProgressDialog.show(activity, "", "Joining......")
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, JoinChatRoomCallback(this, pd))
    }

    /**
     * Handles received chat messages: refreshes the current conversation or
     * notifies about messages of other conversations.
     *
     * @param messages
     */
    override fun onMessageReceived(messages: List<EMMessage>) {
        for (message in messages) {
            if (message.type == EMMessage.Type.VOICE) {
            }
            // Group and chat room messages are keyed by their recipient (the group or room id);
            // one-to-one messages by their sender.
            val username =
                    if (message.chatType == ChatType.GroupChat || message.chatType == ChatType.ChatRoom)
                        message.to
                    else
                        message.from
            val cur = toChatUsername?.toLowerCase()

            // A message counts as this conversation's if any of the three ids matches; cur and
            // username are lowercased, while message.to and conversationId() are compared as they
            // are.
            if (username?.toLowerCase() == cur || message.to == cur || message.conversationId() == cur) {
                // Marking it read keeps a message already on screen out of the unread count.
                messageList?.refreshSelectLast()

                //by default, we consider message is not null, otherwise this callback will not be called
                conversation?.markMessageAsRead(message.msgId)
            } else {
                // the message belongs to another conversation
                mActivity?.showNotification(message)

                // Chat room messages still get a notification, but never vibration or a tone.
                if (message.chatType != ChatType.ChatRoom){
                    EaseUI.getInstance()?.notifier?.vibrateAndPlayTone(message)
                }
            }
            // The unread count is recomputed once per message in the batch.
            getNoReadMsgCount()
        }
    }

    /**
     * get cmd message received
     */
    override fun onCmdMessageReceived(messages: List<EMMessage>) {
        // Cmd messages that arrive while the host activity is not alive are dropped.
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return
        }
        try {
            for (message in messages) {
                // A body that is not a cmd body throws here; the catch below also drops the rest
                // of the batch.
                val cmdMsgBody = message.body as EMCmdMessageBody
                val action = cmdMsgBody.action()// custom action identifying the command
                LogUtils.i("EaseChatFragment", "Receive cmd message: " + action + " - " + cmdMsgBody.isDeliverOnlineOnly)
                Log.e("\u6253\u5370\u72b6\u6001", "messages: $action---${message.from}")
                Log.e("\u6253\u5370\u72b6\u6001", "messages: ${message.getStringAttribute("doid", "")}")
                // Each command is handled in CmdMessageTask on the UI thread, since it changes
                // views.
                activity?.runOnUiThread(CmdMessageTask(this, message, cmdMsgBody))
            }
        } catch (e: Exception) {

        }
    }

    internal fun receiveMasterEnterAction() {
        // The prompt shows only for the user side, with a non-empty doid and the "userenter" +
        // doid flag stored; otherwise the layout is hidden.
        if (!TextUtils.isEmpty(doid) && isStatusSave(this, "userenter$doid") && IS_USER) {
            requireView().findViewById<ConstraintLayout>(R.id.re_master_send_enter_layout)?.visible()
            requireView().findViewById<MyTextView>(R.id.re_master_enter)
                    .singleClickListener {
                        requireView().findViewById<ConstraintLayout>(R.id.re_master_send_enter_layout)?.gone()
                        // On confirm the layout is hidden, the key is written with "2", a text
                        // message with messageType 7 and continueChat 1 is sent, and the order is
                        // confirmed with utype 1.
                        saveKeyTrue(this, "userenter$doid", "2")
                        sendTextMessageNew("\u7528\u6237\u5df2\u540c\u610f\u7ee7\u7eed\u6c9f\u901a", hashMapOf("messageType" to "7", "continueChat" to "1"))
                        Log.e("\u6253\u5370\u72b6\u6001", "confirmContinueOrder1221: $doid")
                        messageViewModel.confirmContinueOrder(mapOf("doid" to doid, "utype" to "1"))
                    }
            // Opens the cancel or update cause screen for this doid with code "13".
            requireView().findViewById<MyTextView>(R.id.re_master_update).singleClickListener { startCancelORUpdateCauseActivity(mActivity, doid, "13") }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.re_master_send_enter_layout)?.gone()
        }

    }


    /**
     * msg was read by the receiver
     *
     * @param messages
     */
    override fun onMessageRead(messages: List<EMMessage>) {
        // Read, delivered, recalled and changed events only redraw the list; they do not reload
        // the conversation or unread count.
        if (isMessageListInited) messageList?.refresh()
    }


    /**
     * msg was delivered to the receiver
     *
     * @param messages
     */
    override fun onMessageDelivered(messages: List<EMMessage>) {
        if (isMessageListInited) messageList?.refresh()
    }

    /**
     * msg was recalled by sender, you can delete this msg here
     *
     * @param messages
     */
    override fun onMessageRecalled(messages: List<EMMessage>) {
        if (isMessageListInited) messageList?.refresh()
    }

    /**
     * The message status changed.
     *
     * @param emMessage
     * @param change the change value, not used here
     */
    override fun onMessageChanged(emMessage: EMMessage, change: Any) {
        if (isMessageListInited) messageList?.refresh()
    }


    override fun initViews() {
        // Read once; the click handlers below keep this value for the life of the views.
        val needAudit = needAudit(this)
        requireView().findViewById<MyLinearLayout>(R.id.comment_layout).singleClickListener {
            if (!needAudit) {
                // An empty uid is passed when checkBean or its uinfo is null.
                startAllOrderReviewActivity(mActivity, checkBean?.uinfo?.uid ?: "")
            }
        }
        if (needAudit) requireView().findViewById<MyImageView>(R.id.comment_icon)?.gone()
        // A group title comes from the server through GroupFetchCallback; any other chat takes the
        // locally stored user name, or an empty title if none is found.
        if (chatType == 2) {
            // group chat
            EMClient.getInstance().groupManager().asyncGetGroupFromServer(toChatUsername, GroupFetchCallback(this))
        } else {
            val user = findHxUserFirstData(this, toChatUsername)
            requireView().findViewById<MyTextView>(R.id.commonTitle).text = user?.name ?: ""
            requireView().findViewById<MyTextView>(R.id.commonTitle).singleClickListener {
                if (needAudit) return@singleClickListener
                // The other side's profile opens only for the user side when the other party is a
                // master.
                if (IS_USER && heIsMaster) startMasterActivity(requireContext(), user?.uid ?: "")
            }
        }

        setHasKidTitle()
        // The collapsible top info panel is wired only for users without admin; the arrow icon
        // switches between lt_zk and lt_sq.
        if (!hasAdmin && IS_USER) {
            requireView().findViewById<MyImageView>(R.id.img_arrow).setOnClickListener {
                if (requireView().findViewById<MyLinearLayout>(R.id.top_info_layout).visibility == View.VISIBLE) {
                    requireView().findViewById<MyLinearLayout>(R.id.top_info_layout).gone()
                    requireView().findViewById<MyImageView>(R.id.img_arrow).setImageResource(R.mipmap.lt_zk)
                } else {
                    requireView().findViewById<MyLinearLayout>(R.id.top_info_layout).visible()
                    requireView().findViewById<MyImageView>(R.id.img_arrow).setImageResource(R.mipmap.lt_sq)
                }
            }
        }

        KeyboardUtils.registerSoftInputChangedListener(
                mActivity,
                object : KeyboardUtils.OnSoftInputChangedListener {
                    override fun onSoftInputChanged(height: Int) {
                        keyboardHeright = height
                        if (height > 0) {
                            // Only the first positive height is passed to the input menu; later
                            // keyboard height changes are not forwarded.
                            if (!initExtraLayoutHeight) {
                                initExtraLayoutHeight = true
                                inputMenu?.also {
                                    it.setKeyBHeight(height)
                                }
                            }
                            inputMenu?.hideExtendMenuContainer()  // hide the extend menu while the keyboard is shown
                            inputMenu?.hideReplyLayout()// and hide the reply layout if it is shown
                            if (requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.visibility == View.VISIBLE) {
                                // The voice button slides 83dp to the right over 500 ms while the
                                // keyboard is up and back to 0 when it hides, starting from its
                                // current offset so a reversal mid-animation does not jump.
                                ObjectAnimator.ofFloat(
                                        requireView().findViewById<MyImageView>(R.id.ll_voice_chat),
                                        "translationX",
                                        requireView().findViewById<MyImageView>(R.id.ll_voice_chat).translationX,
                                        83.dp.toFloat()
                                ).setDuration(500).start()
                            }
                        } else {
                            if (requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.visibility == View.VISIBLE) {
                                ObjectAnimator.ofFloat(
                                        requireView().findViewById<MyImageView>(R.id.ll_voice_chat),
                                        "translationX",
                                        requireView().findViewById<MyImageView>(R.id.ll_voice_chat).translationX,
                                        0F
                                ).setDuration(500).start()
                            }
                        }
                    }
                })

        // If the network is already down during setup, the offline state is applied now.
        if (!MyConstants.NETWORK_IS_CONNECTED) netWorkChangeListener(false)
    }


    // manual set extra layout
    private var initExtraLayoutHeight = false

    /**
     * Handles a received cmd message on the UI thread.
     */
    internal inner class CmdMessageTask constructor(private val target: EaseChatFragment, val message: EMMessage, val cmdMsgBody: EMCmdMessageBody) : Runnable {
        override fun run() {
            // An empty doid attribute keeps the current doid. Every action, this one included,
            // still goes through the when below.
            if (cmdMsgBody.action() == EaseConstant.AT_MSG) {
                if (!TextUtils.isEmpty(message.getStringAttribute("doid", ""))) {
                    doid = message.getStringAttribute("doid", "")
                }
            } else if (cmdMsgBody.action() == EaseConstant.EASE_CLEAR_HISTROY) {
                target.messageList?.refresh()
            }
            Log.e("\u6253\u5370\u5f85", "cmdMsgBody.action() ${cmdMsgBody.action()}")
            // Any action string not listed here does nothing.
            when (cmdMsgBody.action()) {
                EaseConstant.EASE_MASTER_ENTER -> {
                    target.receiveMasterEnterAction()
                }
                "0" -> {

                }

                "1" -> {
                    val type = message.getStringAttribute("type", "0")
                    val content = message.getStringAttribute("content", "")
                    val ext = message.getStringAttribute("ext", "")
                    // userEnter is parsed from the "ext" attribute and may be null; prices then
                    // fall back to toIntOrZero of null and to empty strings.
                    val userEnter: EaseUserEnter? = optBeanL(ext)
                    if (checkBean != null) {
                        val topRightInfo = checkBean?.topRightInfo
                        topRightInfo?.let {
                            // With a null or empty youHuiid the search text is "", which every
                            // string contains, so this branch is taken only when revisionST is "1"
                            // and the coupon id is non-empty and missing from topText.
                            if (cmdMsgBody.action() == "1" && topRightInfo?.topText?.contains(
                                    userEnter?.youHuiid
                                            ?: ""
                                ) == false && userEnter?.revisionST == "1"
                            ) {
                                val pice = if (userEnter?.youHuiid?.isNotEmpty() == true) topRightInfo.newPriceEnter else topRightInfo.priceEnter
                                checkBean?.topRightInfo?.priceEnter = userEnter?.dxPrice.toIntOrZero()
                                checkBean?.topRightInfo?.priceRndEnter = userEnter?.ptPrice ?: ""
                                checkBean?.topRightInfo?.priceIntroduction = userEnter?.yhBeizhu ?: ""
                                checkBean?.topRightInfo?.newPriceEnter = userEnter?.yhPrice.toIntOrZero()
                                getNoReadMsgCount(false)
                                target.messageList?.refresh()
                                setHasKidTitle()
                                // Leaves run so the price check below is skipped.
                                return
                            }
                        }
                    }

                    // Prices are overwritten only when dxPrice differs from the current
                    // priceEnter, both compared after toIntOrZero.
                    if (cmdMsgBody.action() == "1" && userEnter?.dxPrice.toIntOrZero() != checkBean?.topRightInfo?.priceEnter
                            .toIntOrZero()
                    ) {


                        checkBean?.topRightInfo?.priceEnter = userEnter?.dxPrice.toIntOrZero()
                        checkBean?.topRightInfo?.priceRndEnter = userEnter?.ptPrice ?: ""
                        checkBean?.topRightInfo?.priceIntroduction = userEnter?.yhBeizhu ?: ""
                        checkBean?.topRightInfo?.newPriceEnter = userEnter?.yhPrice.toIntOrZero()
                        getNoReadMsgCount(false)
                        target.messageList?.refresh()
                        setHasKidTitle()
                    }

                }
                "2" -> {
                    target.messageList?.refresh()
                }
                "5" -> {
                    target.messageList?.refresh()
                }
                "8" -> {
                }

                "9" -> {
                    target.messageList?.refresh()
                }
                "10" -> {
                    target.messageList?.refresh()
                }
                "11" -> {
                    target.messageList?.refresh()
                }
                "12" -> {
                    target.messageList?.refresh()
                }
                "13" -> {
                    // For the non-master side the list is redrawn and the count is taken with
                    // false; for the master side only the count is taken, with true.
                    if (!(checkBean?.isMaster ?: false)) {
                        target.messageList?.refresh()
                        getNoReadMsgCount(false)
                    } else getNoReadMsgCount(true)
                }
                "14" -> {
                }
                "15" -> {
                }
                "16" -> {
                    // Swaps the continue-order buttons: continueOrder1 shows the agreed state with
                    // a green color and a 20dp check icon. Action "17" reverses this.
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder).gone()
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder1).visible()
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder1).background =
                        mContext?.getDrawable(R.drawable.shape_code_listen)
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder1).text = "\u7528\u6237\u5df2\u540c\u610f"
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder1).setStartDrawableRight(
                        R.mipmap.gou_icon,
                        20.dp
                    )
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder1)
                        .setTextColor(getResColor(R.color.ly_67A543))
                    getNoReadMsgCount(false)
                }
                "17" -> {
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder).visible()
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder).setStartDrawableRight(
                        R.mipmap.gou_icon,
                        20.dp
                    )
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder).text = "\u6211\u540c\u610f"
                    requireView().findViewById<MyTextView>(R.id.re_master_continueOrder1).gone()
                }

                "18" -> {
                    // video request
                    val uid = message.getStringAttribute("VideoUserId","")
                    // Missing video attributes default to empty strings before they are passed to
                    // GUserProfile.
                    val roomId = message.getStringAttribute("VideoRoomId","")
                    val token = message.getStringAttribute("VideoToken","")
                    GUserProfile(uid,roomId,token)
                }
            }
        }
    }
}
