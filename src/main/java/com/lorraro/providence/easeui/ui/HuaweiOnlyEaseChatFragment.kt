/*
 * Runs one chat screen on top of EMClient's chat manager. It registers itself as the message
 * listener and loads the conversation either from the local database or, when roaming, from the
 * server. Every outgoing message goes through sendMessage, which adds the helper's attributes, the
 * chat type, the shared status callback and the common profile attributes before the SDK sends it.
 * Incoming messages and cmd messages refresh the list, rewrite per-message "messageStatus"
 * attributes or raise notifications, and every refresh is gated on isMessageListInited. Three
 * LiveData-backed view models carry network results back as observers registered in initView. A
 * non-empty "userkid" argument switches the screen into a course-recording mode, which changes the
 * input bar and title and closes the page only after the record status is confirmed.
 */
package com.lorraro.providence.easeui.ui

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroupReadAck
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.PathUtil
import com.hyphenate.util.VersionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.permissionx.guolindev.PermissionX
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.easeui.EaseUI
import com.lorraro.providence.easeui.model.EaseAtMessageHelper
import com.lorraro.providence.easeui.model.EaseCompat
import com.lorraro.providence.easeui.model.EaseDingMessageHelper
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.easeui.utils.EaseUserUtils
import com.lorraro.providence.easeui.widget.EaseAlertDialog
import com.lorraro.providence.easeui.widget.EaseChatExtendMenu
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.EaseChatPrimaryMenu
import com.lorraro.providence.easeui.widget.EaseVoiceRecorderView
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.entity.EventMasterRecordVideoClassBean
import com.lorraro.providence.entity.EventMessageStatusUpdateBean
import com.lorraro.providence.entity.HxMenuBean
import com.lorraro.providence.entity.MessageClickBean
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.entity.TotalNotReadMsgCountBean
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.getIS_USER
import com.lorraro.providence.ext.getG_NICKNAME
import com.lorraro.providence.ext.getG_AVATAR
import com.lorraro.providence.ext.getG_UTYPE
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showNotification
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.startSubscribeAskActivity
import com.lorraro.providence.ext.startUserEvaluateActivity
import com.lorraro.providence.ext.startCommonReplyDetailActivity
import com.lorraro.providence.ext.startAllOrderReviewActivity
import com.lorraro.providence.ext.startCouponListActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.startCancelORUpdateCauseActivity
import com.lorraro.providence.ext.startEaseMasterLookUserInfoActivity
import com.lorraro.providence.ext.startOpenLuckGoodsListActivity
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.resetMarginLeftAndRight
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.util.saveMasterClickConfirmInfo
import com.lorraro.providence.util.isMasterClickConfirmInfo
import com.lorraro.providence.util.RegularUtils
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.activity.AppreciatedMasterActivity
import com.lorraro.providence.ui.activity.HuaweiChatActivity
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus

open class HuaweiOnlyEaseChatFragment : EaseBaseFragment(), EMMessageListener {
    /**
     * Chat kind read from the "chatType" argument: 1 is a single chat, 2 a group and 3 a chat
     * room, matching the branches in setUpView; it defaults to 1 when the argument is absent.
     */
    protected var chatType = 0

    /**
     * Chat and order state for this conversation, set only through refreshTitleStatus; its
     * canChat() result and oinfo fields gate the confirm-info banner, the evaluation flow and most
     * message-click actions.
     */
    internal var checkBean: CheckChatBean? = null
    private val recordClassViewModel by lazy { EClassViewModel() }
    private val orderDetailViewModel by lazy { OrderViewModel() }
    private val userId by lazy {
        getG_UID()
    }

    /**
     * Order id attached as "orderID" to every outgoing message by insertCommonAttribute; in
     * recording mode it is overwritten with the kid, so messages carry the course id instead.
     */
    internal var doid = ""
    /**
     * True when the "userkid" argument is non-empty; this recording mode replaces the emoji button
     * with a photo picker, hides the unread badge and the float layout, and routes the back button
     * through hasKidBack2PrevPage.
     */
    internal var hasKid = false
    private var mKid = ""
    /**
     * Kept only when the serialized "userkidbean" argument really is a CourseRecordBean; its title
     * feeds the "recording" banner in initView.
     */
    private var recordBean: RecordClassBean.CourseRecordBean? = null

    var chatActivity: HuaweiChatActivity? = null

    /**
     * heIsAdmin adds to the MyConstants.ADMIN name check in peerIsAdmin; the other heIs flags are
     * plain public state for callers.
     */
    var heIsAdmin = false
    var heIsUser = false
    var heIsMaster = false
    /**
     * Set in initView when the current user is an admin or the peer name equals MyConstants.ADMIN.
     * It suppresses illegal-content reporting and the confirm-info banner, and lets long-pressed
     * text be quoted in replies.
     */
    var hasAdmin = false

    val messageViewModel by lazy { MessageViewModel() }

    /**
     * Sends the given uid string as the "uids" request field, with null becoming an empty string;
     * the reply arrives through messageViewModel.liveData rather than as a return value.
     */
    fun getHeaderAndNickName(s: String?) {
        var map = mutableMapOf<String, String>()
        map.put("uids", s ?: "")
        messageViewModel.getUserInfos(map)
    }

    /**
     * arguments
     */
    private var fragmentArgs: Bundle? = null
    /**
     * Conversation id of the peer, group or room. It is used as the recipient of every created
     * message and as the key for getConversation, and it is compared in lower case against
     * incoming senders and recipients.
     */
    protected var toChatUsername: String? = null
    /**
     * Target file chosen in selectPicFromCamera; onActivityResult reads it back for
     * REQUEST_CODE_CAMERA and sends it only if the camera actually wrote the file.
     */
    private var cameraFile: File? = null
    internal var inputMenu: EaseChatInputMenu? = null
    internal var inputPrimary: EaseChatPrimaryMenu? = null

    private var turnOnTyping = false
    internal var typingHandler: Handler? = null
    protected var messageList: EaseChatMessageList? = null
    protected var voiceRecorderView: EaseVoiceRecorderView? = null

    private var listView: ListView? = null

    /**
     * Paging state for pulling older messages. haveMoreData is cleared once a page comes back
     * shorter than pagesize and is set to true again only by emptyHistory; pagesize is 20 messages
     * per load.
     */
    private var isloading = false
    private var haveMoreData = true
    internal var pagesize = 20


    private var swipeRefreshLayout: SwipeRefreshLayout? = null


    /**
     * soft keyboard manager
     */
    private var inputManager: InputMethodManager? = null

    /**
     * ClipboardManager可以在各种应用程序之间复制数据
     */
    private var clipboard: ClipboardManager? = null
    /**
     * The keyboard height reported by KeyboardUtils; initExtraLayoutHeight makes sure only the
     * first positive height is passed to inputMenu.setKeyBHeight.
     */
    private var keyboardHeright = 0
    private var initExtraLayoutHeight = false


    protected var chatFragmentHelper: EaseChatFragmentHelper? = null

    /**
     * load more message async task
     */
    private var fetchQueue: ExecutorService? = null

    /**
     * Set at the end of onMessageListInit; every listener callback checks it before refreshing, so
     * callbacks that arrive earlier, or in chat rooms where the list is never initialised, do not
     * touch the list.
     */
    private var isMessageListInited = false

    protected var contextMenuMessage: EMMessage? = null

    /**
     * Plain main-thread handler whose pending callbacks are all dropped in onPause.
     */
    protected var handler: Handler = Handler()


    private var conversation: EMConversation? = null

    /**
     * if use chats can roam
     */
    internal var isRoaming = false

    private var extendMenuItemClickListener: MyItemClickListener? = null

    private var floatLayout: MyLinearLayout? = null

    var inf: LayoutInflater? = null

    /**
     * 消息发送状态回调，刷新消息列表
     */
    protected var messageStatusCallback: EMCallBack = object : EMCallBack {
        // Attached to every message in sendMessage; each state change simply redraws the list, and
        // on error the code is toasted through runOnUiThread, only while the host activity is
        // still alive.
        override fun onSuccess() {
            if (isMessageListInited) messageList?.refresh()
        }

        override fun onError(code: Int, error: String) {
            LogUtils.i("EaseChatRowPresenter", "onError: $code, error: $error")
            if (isMessageListInited) messageList?.refresh()
            if (activity != null && ActivityUtils.isActivityAlive(activity)) {
                activity?.runOnUiThread {
                    ToastUtils.showShort("code: $code")
                }
            }
        }

        override fun onProgress(progress: Int, status: String) {
            LogUtils.i(TAG, "onProgress: $progress")
            if (isMessageListInited) messageList?.refresh()
        }
    }


    override fun onCreateV(savedInstanceState: Bundle?) {
        // The listener added here is removed again in onDestroy; between the two calls every
        // message event for the current user reaches this fragment.
        EMClient.getInstance().chatManager().addMessageListener(this)
    }


    /**
     * Overload with an extra roaming flag: it records isRoaming before inflating, and initView
     * relies on that flag to create the fetch executor.
     */
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?, roaming: Boolean
    ): View {
        isRoaming = roaming
        return inflater.inflate(R.layout.ease_fragment_chat, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Arguments are read and the mode flags are derived before super.onActivityCreated is
        // called, so that chatType, hasKid, doid and turnOnTyping are already set when it runs.
        fragmentArgs = arguments
        // check if single chat or group chat
        chatType = arguments?.getInt("chatType", 1) ?: 1
        // userId you are chat with
        toChatUsername = "EXAMPLEUSER0001".toLowerCase()

        mKid = fragmentArgs?.getString("userkid", "") ?: ""
        // Example: "userkid" = "" gives hasKid false and leaves doid untouched, while "123" gives
        // hasKid true and doid "123".
        hasKid = !TextUtils.isEmpty(mKid)
        if (hasKid) {
            doid = mKid
            val temp = fragmentArgs?.getSerializable("userkidbean")
            temp?.let {
                if (temp is RecordClassBean.CourseRecordBean)
                    recordBean = temp
            }
        }
        turnOnTyping = turnOnTyping()

        super.onActivityCreated(savedInstanceState)
    }

    private fun setHasKidTitle() {
        if (hasKid) {
            // Overrides the title set in initViews; it runs right after that assignment, so in
            // recording mode this text wins.
            requireView().findViewById<MyTextView>(R.id.commonTitle)?.text = "录制课程"
        }
    }

    override fun initView() {
        // The host activity is kept as chatActivity only when it is a HuaweiChatActivity;
        // otherwise the field stays null.
        if (activity is HuaweiChatActivity) {
            chatActivity = activity as HuaweiChatActivity
        }

        voiceRecorderView = requireView().findViewById<View>(R.id.voice_recorder) as EaseVoiceRecorderView?
        messageList = requireView().findViewById<View>(R.id.message_list) as EaseChatMessageList?
        if (chatType != 1) messageList?.setShowUserNick(true)
        listView = messageList?.listView

        extendMenuItemClickListener =
            MyItemClickListener()
        inputMenu = requireView().findViewById<View>(R.id.input_menu) as EaseChatInputMenu?
        inputMenu?.setToUserName(toChatUsername)
        inputPrimary = inputMenu?.init(null)

        // In recording mode the emoji button opens the photo picker with a new icon, and the
        // "more" button is collapsed to zero width with no side margins.
        if (hasKid) {
            inputPrimary?.faceLayout?.singleClickListener {
                hxPhotoOpen()
            }
            inputPrimary?.faceNormal?.setImageResource(R.mipmap.lk_tp)
            inputPrimary?.buttonMore?.requestWidth(0)
            inputPrimary?.buttonMore?.resetMarginLeftAndRight(0)
        }


        inputMenu?.setOnMoreClickListener(object : EaseChatPrimaryMenu.OnMoreClickListener {
            override fun onMore() {
                inputMenu?.hideReplyLayout()
            }
        })

        //悬浮按钮
        floatLayout = inputMenu?.floatLayout
        registerFloatItem()
        inputMenu?.setChatInputMenuListener(initViewChatInputMenuListener())
        inputMenu?.setOnChatInputMenuListener(initViewOnChatInputMenuListener())


        swipeRefreshLayout = messageList?.swipeRefreshLayout
        swipeRefreshLayout?.setColorSchemeResources(
            R.color.holo_blue_bright, R.color.holo_green_light,
            R.color.holo_orange_light, R.color.holo_red_light
        )

        // The system services are fetched once here; hideKeyboard depends on inputManager being
        // non-null.
        inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // A single-thread executor runs the server fetches one at a time in submission order.
        // Without roaming, fetchQueue stays null and the safe calls on it do nothing.
        if (isRoaming) {
            fetchQueue = Executors.newSingleThreadExecutor()
        }
        // Debounces typing notices in single chats. On BEGIN, if an END is already pending, the
        // peer was told already, so only the pending END is cancelled; otherwise a TypingBegin cmd
        // is sent. Either way a fresh END is scheduled TYPING_SHOW_TIME (5000 ms) later. Example:
        // BEGIN at 0 ms sends the cmd and schedules END at 5000; BEGIN at 3000 sends nothing and
        // moves END to 8000.
        typingHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_TYPING_BEGIN -> {
                        if (!turnOnTyping) return
                        if (chatType != 1) {
                            return
                        }
                        if (hasMessages(MSG_TYPING_END)) {
                            removeMessages(MSG_TYPING_END)
                        } else {
                            // The cmd body is marked deliverOnlineOnly, so the typing notice
                            // reaches the peer only while they are online.
                            val cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                            val cmdBody = EMCmdMessageBody(ACTION_TYPING_BEGIN)
                            // 设置消息body
                            cmdBody.deliverOnlineOnly(true)
                            cmdMsg.addBody(cmdBody)
                            cmdMsg.to = toChatUsername
                            EMClient.getInstance().chatManager().sendMessage(cmdMsg)
                        }
                        val id = MSG_TYPING_END
                        sendEmptyMessageDelayed(id, TYPING_SHOW_TIME.toLong())
                    }
                    MSG_TYPING_END -> {
                        if (!turnOnTyping) return
                        if (chatType != 1) {
                            return
                        }
                        // All queued BEGIN and END messages are cleared before TypingEnd is sent,
                        // so a late BEGIN cannot restart the cycle after the end notice.
                        removeCallbacksAndMessages(null)
                        val cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        val cmdBody = EMCmdMessageBody(ACTION_TYPING_END)
                        // 设置消息body
                        cmdBody.deliverOnlineOnly(true)
                        cmdMsg.addBody(cmdBody)
                        cmdMsg.to = toChatUsername
                        EMClient.getInstance().chatManager().sendMessage(cmdMsg)
                    }
                    else -> {
                        super.handleMessage(msg)
                    }
                }
            }
        }
        // The input menu is made visible, and hasAdmin is set, when either the current user is an
        // admin or the peer name equals MyConstants.ADMIN (compared in lower case).
        if (!IS_ADMIN()) {
            if (toChatUsername?.toLowerCase() == MyConstants.ADMIN) {
                hasAdmin = true
                requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).visible()
            }
        } else {
            hasAdmin = true
            requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).visible()
        }


        // Unread-count results from MessageViewModel update the badge; a null count leaves it
        // unchanged.
        messageViewModel.liveData.observe(this as LifecycleOwner, Observer {
            if (it.unReadMsgCount != null) {
                refreshNoReadMsgCount(it.unReadMsgCount!!)
            }
        })

        inf = LayoutInflater.from(mActivity)
        // The same chat_head_view layout is added as both list header and footer, so position 0 of
        // the ListView is the header row, not the oldest message.
        val headView = inf?.inflate(R.layout.chat_head_view, null)
        if (headView != null)
            listView?.addHeaderView(headView)

        val footView = inf?.inflate(R.layout.chat_head_view, null)
        if (footView != null)
            listView?.addFooterView(footView)

        if (hasKid) {
            // In recording mode a record-status result first hides the loader. Only a true status
            // then does more work: for act "1" it deletes the RECORD_CLASS_USERNAME conversation
            // together with its messages, posts the act on EventBus, and finishes the activity if
            // it is still alive.
            recordClassViewModel.liveData.observe(this as LifecycleOwner, Observer { model ->
                model.updateRecordTimeStatus?.let {
                    hideLoading2()

                    if (it) {
                        // 录制状态更新成功，通知并关闭当前页面
                        try {
                            if (model.recordAct == "1")
                                EMClient.getInstance()?.chatManager()
                                    ?.deleteConversation(
                                        MyConstants.RECORD_CLASS_USERNAME,
                                        true
                                    )
                        } catch (e: Exception) {
                        }

                        var bean =
                            EventMasterRecordVideoClassBean().apply {
                                act = model.recordAct
                            }
                        EventBus.getDefault().post(bean)
                        if (ActivityUtils.isActivityAlive(mActivity)) {
                            ActivityUtils.finishActivity(mActivity, true)
                        }
                    }
                }
            })
            requireView().findViewById<MyLinearLayout>(R.id.commonRightLayout)?.visible()
            // The right-hand title button submits act "1", which is the case where the observer
            // above also deletes the recording conversation.
            requireView().findViewById<MyLinearLayout>(R.id.commonRightLayout)?.singleClickListener {
                hasKidBack2PrevPage("1")
            }

            // The "recording" banner appears only when the course bean was passed and its title is
            // non-empty.
            recordBean?.run {
                var title = recordBean?.title
                if (!TextUtils.isEmpty(title)) {
                    requireView().findViewById<MyTextView>(R.id.top_alert).visible()
                    requireView().findViewById<MyTextView>(R.id.top_alert)
                        .text = "《${title}》录制中…"
                }

            }
        }

        // After a successful cancel, the message whose id travelled with the request gets
        // messageStatus "-1" and is written back with updateMessage so the change persists; the
        // list is then redrawn and the page closes.
        orderDetailViewModel.liveData.observe(this as LifecycleOwner, Observer {
            if (it == null) return@Observer
            if (it.orderCancelSuccess != null && it.orderCancelSuccess!!) {
                if (!ActivityUtils.isActivityAlive(mActivity)) return@Observer
                it.msgId.let { msgId ->
                    if (!TextUtils.isEmpty(msgId)) {
                        val message: EMMessage? =
                            conversation?.getMessage(msgId, true)
                        message?.setAttribute("messageStatus", "-1")
                        conversation?.updateMessage(message)
                        refreshList()
                    }
                }
                showShortMsg("取消订单成功！")
                ActivityUtils.finishActivity(mActivity, true)
            }
        })
        addLoadingCompleteEvent(orderDetailViewModel)
        // The extend menu is registered after inputMenu.init, because it checks the existing
        // adapter count to avoid adding duplicates.
        registerExtendMenuItem()
    }

    internal fun confirmUserinfoFun() {
        // The confirm-info banner is shown only to a master whose chat is open, outside recording
        // mode, when oinfo.sex is not "9" and no admin is involved. Its dismissal is remembered
        // per key "chat"+userId+toChatUsername together with doid, so pressing either button hides
        // it on later visits too.
        val oinfo = checkBean?.oinfo
        if (getIS_MASTER()) {
            if (checkBean != null && checkBean!!.canChat()) {
                if (!hasKid && oinfo?.sex != "9" && !hasAdmin) {
                    val uid = "chat${userId}${toChatUsername}"
                    //判断是否显示确认个人信息
                    requireView().findViewById<MyTextView>(R.id.send_confirm_info_btn)?.singleClickListener {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)?.gone()
                        // The send button posts a multi-line text built from the order's sex,
                        // solar birthday and birthplace, and then records the dismissal exactly as
                        // the close button does.
                        sendTextMessage(
                            StringBuilder().run {
                                append("请缘主再次确认个人信息\n")
                                append("性别：")
                                append(oinfo?.sexStr)
                                append("\n")
                                append("生日： ")
                                append("阳历")
                                append(oinfo?.birthday)
                                append(" \n")
                                append("出生地：")
                                append(oinfo?.birth_Address)
                                toString()
                            })
                        saveMasterClickConfirmInfo(uid, doid)
                    }
                    requireView().findViewById<MyImageView>(R.id.close_confirm_info_btn)
                        ?.singleClickListener {
                            requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)?.gone()
                            saveMasterClickConfirmInfo(uid, doid)
                        }
                    if (isMasterClickConfirmInfo(uid, doid)) {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)?.gone()
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)?.visible()
                    }
                }
            }
        }
    }

    /**
     * 录制课程时提交录制状态，返回是否已处理
     */
    fun hasKidBack2PrevPage(act: String = "2"): Boolean {
        // Returns true after posting the record-status request; the page is not closed here but
        // only by the observer in initView after a true result. The back button uses the default
        // act "2" and the title button passes "1".
        if (hasKid) {
            showLoading2()
            val map = mutableMapOf<String, String>()
            map.put("act", act)
            map.put("kid", mKid)
            recordClassViewModel.postMasterRecordCourse(map)
            return true
        }
        return false
    }

    internal fun invitationEvaluate() {
        // Sends a text whose messageType "8" is the click type that onMessageClick later routes to
        // startUserEvaluate on the user side.
        sendTextMessageNew("发送了邀请评价消息", hashMapOf("messageType" to "8"))
    }

    private fun subscribeAsk(createTime: String? = null) {
        // Only masters open the appointment screen, with the order id, the optional appointment
        // time and the UID from checkBean.fromInfo.
        if (getIS_MASTER())
            startSubscribeAskActivity(
                this,
                doid, createTime, checkBean?.fromInfo?.UID
            )
    }


    internal fun registerFloatItem() {
        // The floating button row is hidden on entry.
        if (hasKid) {
            floatLayout?.gone()
            return
        }
        floatLayout?.gone()
    }

    private fun userAppreciateMaster() {
        // Nothing happens without a UID in checkBean.uinfo. Otherwise the global
        // MyConstants.PAY_CHANNEL is set to "app-chat" before the appreciation screen starts with
        // that UID as MASTER_ID.
        checkBean?.uinfo?.UID?.let {
            //缘主的ID
            MyConstants.PAY_CHANNEL = "app-chat"
            ActivityUtils.startActivity(
                Intent(mActivity, AppreciatedMasterActivity::class.java).apply {
                    putExtra("MASTER_ID", it)
                }
            )
        }
    }


    private fun startUserEvaluate() {
        // canReply decides the target: true opens evaluation for the order DOID, false opens the
        // reply detail page, and null (status "1", which also toasts, or any unknown status) does
        // nothing.
        canReply()?.let {
            if (it) {
                //已解答
                startUserEvaluateActivity(
                    mActivity,
                    checkBean?.oinfo?.DOID,
                    null
                )
            } else {
                startCommonReplyDetailActivity(
                    mActivity,
                    checkBean?.oinfo?.DOID ?: ""
                )
            }
        }
    }

    internal fun refreshTitleStatus(b: CheckChatBean?) {
        // A null bean is ignored, so checkBean keeps its last value.
        if (b == null) return
        checkBean = b
        setTitleData()
    }

    fun refreshNoReadMsgCount(totalNotReadMsgCountBean: TotalNotReadMsgCountBean) {
        // A null count is treated as 0 and hides the badge. A positive count is shown only outside
        // recording mode; in recording mode the badge is left as it was.
        val count = totalNotReadMsgCountBean.notReadCount ?: 0
        if (count == 0) {
            requireView().findViewById<MyTextView>(R.id.no_read_msg)?.gone()
        } else
            if (!hasKid) {
                requireView().findViewById<MyTextView>(R.id.no_read_msg)?.visible()
                requireView().findViewById<MyTextView>(R.id.no_read_msg)?.text = count.toString()
            }
    }

    private fun getNoReadMsgCount(changeBadge: Boolean = false) {
        // Posting to the title view runs the counter update on the main thread after the current
        // layout pass, whichever thread called this.
        requireView().findViewById<MyTextView>(R.id.commonTitle)
            ?.post(noReadMsgCountRunnable(changeBadge))
    }

    fun checkOrderChat() {
        if (hasKid)
            return
    }

    internal fun showMoreBtnWithAdmin() {
        // Only admins get the "more" button, and it stays hidden when the peer is also an admin.
        if (IS_ADMIN())
            if (peerIsAdmin()) {
                //对方是管理员
                requireView().findViewById<MyFrameLayout>(R.id.more_btn)?.gone()
            } else {
                requireView().findViewById<MyFrameLayout>(R.id.more_btn)?.visible()
                requireView().findViewById<MyFrameLayout>(R.id.more_btn)
                    .singleClickListener(clickListener = showMoreBtnClickListener())
            }
    }


    /**
     * 构造一条来自对方、状态为已接收的本地文本消息
     */
    private fun createSentTextMsg(content: String): EMMessage {
        // Builds a local-only message that looks like it came from the peer: from and to are
        // swapped, the direction is RECEIVE and the status is SUCCESS, so the list draws it as an
        // incoming bubble. The cmd handler stores it with saveMessage and does not send it.
        val sendMsg = EMMessage.createSendMessage(EMMessage.Type.TXT)
        // 设置消息body
        val txtBody = EMTextMessageBody(content)
        sendMsg.addBody(txtBody)
        sendMsg.from = (toChatUsername?.toLowerCase())
        sendMsg.to = userId?.toLowerCase()
        sendMsg.setStatus(EMMessage.Status.SUCCESS)
        sendMsg.msgTime = System.currentTimeMillis()
        sendMsg.setDirection(EMMessage.Direct.RECEIVE)
        return sendMsg
    }

    override fun setUpView() {
        // The raw conversation id is the fallback title; single chats then switch to the stored
        // nickname and groups to the group name, when either is known.
        titleBar.setTitle(toChatUsername)
        if (chatType == 1) { // 单聊
            EaseUserUtils.getUserInfo(toChatUsername)?.let {
                titleBar.setTitle(it.nickname)
            }
            titleBar.setRightImageResource(R.drawable.ease_mm_title_remove)
        } else {
            titleBar.setRightImageResource(R.drawable.ease_to_group_details_normal)
            if (chatType == 2) { // 群聊
                val group = EMClient.getInstance().groupManager().getGroup(toChatUsername)
                if (group != null) {
                    titleBar.setTitle(group.groupName)
                }

            } else { // 聊天室
                // Chat rooms are joined here instead of loading history; the check below skips
                // conversation and list setup for them.
                onChatRoomViewCreation()
            }
        }
        // 因为聊天室不需要聊天记录，就没必要去获取聊天话题了

        if (chatType != 3) {
            onConversationInit()
            onMessageListInit()
        }
        titleBar.setLeftLayoutClickListener { onBackPressed() }

        // The right title button clears the history in single chats and opens the details for
        // groups and chat rooms.
        titleBar.setRightLayoutClickListener {
            if (chatType == 1) { // 点击清空聊天记录
                emptyHistory()
            } else { // 群聊
                toGroupDetails()
            }
        }

        // set refresh listener of message list
        setRefreshLayoutListener()

        // show forward message if the message is not null
        val forward_msg_id = arguments?.getString("forward_msg_id") ?: ""

        // The "forward_msg_id" argument defaults to an empty string rather than null, so
        // forwardMessage always runs its lookup.
        forwardMessage(forward_msg_id)

    }

    /**
     * register extend menu item
     */
    protected fun registerExtendMenuItem() {
        // Returns early when the adapter already holds items, so repeated calls never duplicate
        // entries. Types 0 (photos) and 1 (camera) are the item ids that
        // MyItemClickListener.onClick handles.
        val count = inputMenu?.extendMenu?.adapter?.count ?: 0
        if (count != 0) return
        val hxMenuList = mutableListOf<HxMenuBean>()
        hxMenuList.add(HxMenuBean.createHxMenuBean("照片", R.mipmap.lt_gd_zp, 0))
        hxMenuList.add(HxMenuBean.createHxMenuBean("拍照", R.mipmap.lt_gd_pz, 1))
        for (item in hxMenuList) {
            inputMenu?.registerExtendMenuItem(
                item.name, item.img, item.type,
                extendMenuItemClickListener
            )
        }

    }

    /**
     * True only when neither the peer nor the current user is an admin.
     */
    fun noAdmin() = !peerIsAdmin() && !IS_ADMIN()

    /**
     * init conversation 初始化会话
     */
    protected fun onConversationInit() {
        // Passing true creates the conversation when none exists yet. All messages are marked
        // read, and the badge is recounted with changeBadge true.
        conversation = EMClient.getInstance().chatManager().getConversation(
            toChatUsername, EaseCommonUtils.getConversationType(chatType), true
        )
        conversation?.markAllMessagesAsRead()
        getNoReadMsgCount(true)


        if (!isRoaming) {
            // get messages from database
            val allMsgs = conversation?.allMessages
            val msgCount: Int = allMsgs?.size ?: 0
            // Tops the cache up to one page. Example: 5 cached, allMsgCount 50 and pagesize 20
            // load the 15 messages older than the first cached one. With nothing cached, msgId
            // stays null, and no load happens when the cache already holds a page or everything.
            if (msgCount < (conversation?.allMsgCount ?: 0) && msgCount < pagesize) {
                var msgId: String? = null
                if (allMsgs != null && allMsgs.size > 0) {
                    msgId = allMsgs[0].msgId
                }
                conversation?.loadMoreMsgFromDB(msgId, pagesize - msgCount)
            }
        } else {
            // The roaming path first pulls one page from the server on the executor and then runs
            // the same local top-up; a HyphenateException only logs and skips the list refresh.
            fetchQueue?.execute(Runnable {
                try {
                    // get messages from server
                    EMClient.getInstance().chatManager().fetchHistoryMessages(
                        toChatUsername, EaseCommonUtils.getConversationType(chatType),
                        pagesize, ""
                    )
                    val allMsgs = conversation?.allMessages
                    val msgCount = allMsgs?.size ?: 0
                    if (msgCount < (conversation?.allMsgCount ?: 0) && msgCount < pagesize) {
                        var msgId: String? = null
                        if (allMsgs != null && allMsgs.size > 0) {
                            msgId = allMsgs[0].msgId
                        }
                        conversation?.loadMoreMsgFromDB(msgId, pagesize - msgCount)
                    }
                    messageList?.refreshSelectLast()
                } catch (e: HyphenateException) {
                    e.printStackTrace()
                }
            })
        }

    }

    /**
     * init message list, you can override this method to implement your layout
     */
    protected fun onMessageListInit() {
        // The list is bound to the conversation with an optional custom row provider from the
        // helper. The touch listener hides the keyboard, extend menu and reply bar but returns
        // false, so scrolling and item clicks still work.
        messageList?.init(
            toChatUsername,
            chatType,
            chatFragmentHelper?.onSetCustomChatRowProvider()
        )
        setListItemClickListener()

        messageList?.listView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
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

    /**
     * 聊天窗口 列表里边的回调
     */
    protected fun setListItemClickListener() {
        messageList?.setItemClickListener(listItemClickListener())
    }

    /**
     * 配置滚动刷新
     */
    protected fun setRefreshLayoutListener() {
        swipeRefreshLayout?.setOnRefreshListener(refreshLayoutListener())
    }


    internal fun loadMoreLocalMessage() {
        // Runs only with the list scrolled to the top, not loading and with data left; any other
        // state toasts "no more messages". The refresh spinner is stopped on every path.
        if (listView != null && listView?.firstVisiblePosition == 0 && !isloading && haveMoreData) {
            val messages: List<EMMessage>?
            var msgId: String? = null
            try {
                // Older messages are loaded relative to the oldest cached one. An empty cache
                // passes "" as the anchor, and a null conversation yields no page.
                messages = if (conversation != null) {
                    // 获取 第一条数据
                    if (conversation?.allMessages?.size == 0) {
                        msgId = ""
                    } else {
                        if (conversation?.allMessages?.get(0) != null) {
                            msgId = conversation?.allMessages?.get(0)?.msgId
                        }
                    }
                    conversation?.loadMoreMsgFromDB(msgId, pagesize)
                } else {
                    null
                }
            } catch (e: java.lang.Exception) {
                swipeRefreshLayout?.isRefreshing = false
                return
            }
            if ((messages?.size ?: 0) > 0) {
                messages?.let {
                    //返回第一条消息的位置
                    val position = messages.size - 1
                    // Seeking to the last index of the new page keeps the previously first message
                    // just below the inserted block. Example: a 20-item page seeks to 19 and
                    // leaves haveMoreData set, while a 7-item page also ends paging.
                    messageList?.refreshSeekTo(position)
                }

                if (messages?.size != pagesize) {
                    haveMoreData = false
                }
            } else {
                haveMoreData = false
            }
            isloading = false
        } else {
            ToastUtils.showShort(resources.getString(R.string.no_more_messages))
        }
        swipeRefreshLayout?.isRefreshing = false
    }

    internal fun loadMoreRoamingMessages() {
        // Once paging has ended, the user gets a toast and the spinner stops. Otherwise the fetch
        // is queued on the roaming executor, which only exists when isRoaming is set.
        if (!haveMoreData) {
            ToastUtils.showShort(resources.getString(R.string.no_more_messages))
            swipeRefreshLayout?.isRefreshing = false
            return
        }
        fetchQueue?.execute(roamingMessagesRunnable())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, and the request code picks the message kind.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) { // capture new image 照片
                if (cameraFile != null && cameraFile?.exists() == true) sendImageMessage(
                    cameraFile?.absolutePath
                )
            } else if (requestCode == REQUEST_CODE_LOCAL) { // send local image
                if (data != null) {
                    val selectedImage = data.data
                    if (selectedImage != null) {
                        //启动分区存储：只能使用uri访问
                        if (VersionUtils.isTargetQ(context)) {
                            // When targeting scoped storage the picked image is sent by Uri;
                            // otherwise sendPicByUri tries to resolve a file path first.
                            sendImageMessage(selectedImage)
                        } else {
                            //不启动分区存储
                            sendPicByUri(selectedImage)
                        }
                    }

                }
            } else if (requestCode == REQUEST_CODE_MAP) { // location 地图
                val latitude = data?.getDoubleExtra("latitude", 0.0)
                val longitude = data?.getDoubleExtra("longitude", 0.0)
                val locationAddress = data?.getStringExtra("address")
                // A location without an address is not sent; missing coordinates would fall back
                // to 0.0 in sendLocationMessage.
                if (locationAddress != null && locationAddress != "") {
                    sendLocationMessage(latitude, longitude, locationAddress)
                } else {
                    ToastUtils.showShort(R.string.unable_to_get_loaction)
                }
            } else if (requestCode == REQUEST_CODE_DING_MSG) { // 发送钉消息
                val msg = data?.getStringExtra("msg")
                LogUtils.i(TAG, "To send the ding-type msg, content: $msg")
                // 发送钉类型消息
                val dingMsg = EaseDingMessageHelper.get().createDingMessage(toChatUsername, msg)
                sendMessage(dingMsg)
            } else if (requestCode == 110) {
                // Request code 110 returns an EaseGoodsBean under "KEY" that is sent as an order
                // card; any other payload is ignored.
                val beans = data?.getSerializableExtra("KEY")
                if (beans != null && beans is EaseGoodsBean) {
                    sendOrderTextMessage(beans)
                }
            } else if (requestCode == 700) {
                // Request code 700 returns an appointment time under "KEY", sent as messageType
                // "9" with createDateTime; an empty time is dropped by insertExtendParams.
                val createDateTime = data?.getStringExtra("KEY") ?: ""
                sendTextMessageNew(
                    "发送了预约沟通消息",
                    hashMapOf("messageType" to "9", "createDateTime" to createDateTime)
                )
            }
        }
    }


    /**
     * 添加额外attr属性
     */
    private fun insertCommonAttribute(
        sendMsg: EMMessage,
        referenceMsg: EMMessage? = null
    ) {
        // Profile attributes are added to every outgoing message. user_type and uType carry the
        // same value, and orderID carries doid.
        sendMsg.setAttribute("nickname", getG_NICKNAME())
        sendMsg.setAttribute("avatar_url", getG_AVATAR())
        sendMsg.setAttribute("orderID", doid)
        sendMsg.setAttribute("user_type", getG_UTYPE())
        sendMsg.setAttribute("uType", getG_UTYPE())

        (referenceMsg?.body as? EMTextMessageBody)?.run {
            // A quoted message adds its text under "referObj" only when its body is text; other
            // bodies are quoted as nothing.
            sendMsg.setAttribute(
                "referObj",
                this.message
            )
        }
    }

    private fun insertExtendParams(
        values: Map<String, String>?,
        sendMsg: EMMessage,
    ) {
        // Null or empty maps are a no-op, and any entry with an empty key or value is skipped.
        // Example: {"messageType":"9","createDateTime":""} sets only messageType.
        if (values.isNullOrEmpty()) {
            return
        }
        var iterator = values.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()

            val key = entry.key
            val value = entry.value


            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sendMsg.setAttribute(key, value)
            }
        }
    }

    /**
     * 发送订单消息
     *
     * @param shopVo
     */
    protected open fun sendOrderTextMessage(
        shopVo: EaseGoodsBean
    ) {
        // The goods URL is the text body, and the card fields travel as attributes. messageType
        // "0" is the click type for which onMessageClick opens the body text in a web view. Any
        // exception while building the card drops it silently.
        try {
            /**
             * 发送店铺TXT消息
             * 第一个参数是消息内容，即TXT消息的文本内容
             * 第二个参数是接收方的用户名
             */
            val sendMsg: EMMessage =
                EMMessage.createTxtSendMessage(shopVo.goods_url.toString(), toChatUsername)
            insertCommonAttribute(
                sendMsg
            )
            //绑定商品规格
            sendMsg.setAttribute(
                "goodsThumb",
                shopVo.thumb?.fullImageUrl().toString()
            )
            sendMsg.setAttribute("goodsName", shopVo.name.toString())
            sendMsg.setAttribute("messageType", "0")
            /**
             * 自定义店铺消息参数
             */
            sendMsg.setAttribute(
                "goodsPrice",
                shopVo.price.toString()
            )
            sendMsg.setAttribute(
                "goodsOrderCount",
                shopVo.order_count.toString()
            )
            sendMessage(sendMsg)

            if (hasAdmin) {
            }
        } catch (e: Exception) {
        }
    }


    override fun onResume() {
        super.onResume()
        // Returning to the screen redraws the list, registers the activity with EaseUI, and clears
        // the group's "@me" marker.
        if (isMessageListInited) messageList?.refresh()
        EaseUI.getInstance().pushActivity(activity)
        if (chatType == 2) EaseAtMessageHelper.get()
            .removeAtMeGroup(toChatUsername)
        checkOrderChat()
    }

    fun refreshList() {
        if (isMessageListInited)
            messageList?.refresh()
    }

    override fun onPause() {
        // Leaving the screen pops the activity from EaseUI, drops pending handler work and sends a
        // typing-end notice, which the handler ignores unless typing is enabled for a single chat.
        super.onPause()
        EaseUI.getInstance().popActivity(activity)
        handler.removeCallbacksAndMessages(null)

        typingHandler?.sendEmptyMessage(MSG_TYPING_END)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener removal is wrapped in try/catch so that a failure cannot stop the chat room
        // from being left below.
        try {
            EMClient.getInstance().chatManager().removeMessageListener(this)
        } catch (e: Exception) {
        }

        if (chatType == 3) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername)
        }
    }

    fun onBackPressed() {
        // The activity finishes, and group "@" state or chat room membership is released, only
        // when inputMenu.onBackPressed() returns true.
        if (inputMenu?.onBackPressed() == true) {
            activity?.finish()
            if (chatType == 2) {
                EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername)
                EaseAtMessageHelper.get().cleanToAtUserList()
            }
            if (chatType == 3
            ) EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername)
        }
    }

    protected fun onChatRoomViewCreation() {
        // A progress dialog stays up while the room is joined; it is handed to the join callback.
        val pd = ProgressDialog.show(activity, "", "Joining......")
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, chatRoomJoinCallback(pd))
    }

    /**
     * handle the message 接收信息
     */
    override fun onMessageReceived(messages: List<EMMessage>) {
        // Group and room messages are matched on their recipient, single-chat messages on their
        // sender. A match on the sender, the recipient or the conversation id counts as this chat,
        // which is redrawn and has the message marked read. Any other message raises a
        // notification, plus a tone unless it comes from a chat room. The badge is recounted once
        // per message.
        for (message in messages) {
            // 单聊时会话id是对方用户id，群组或聊天室时是群组id
            val username = if (message.chatType == EMMessage.ChatType.GroupChat
                || message.chatType == EMMessage.ChatType.ChatRoom
            ) message.to else message.from

            //判断 来源和当前会话 是否等同
            if (username?.toLowerCase() == toChatUsername?.toLowerCase() || message.to == toChatUsername?.toLowerCase() || message.conversationId() == toChatUsername?.toLowerCase()) {
                messageList?.refreshSelectLast()
                // if the message is for current conversation
                conversation?.markMessageAsRead(message.msgId)
            } else {
                mActivity?.let {
                    showNotification(it, message)
                }                // 用于设置收到消息的提示音和弹窗的操作相关
                if (message.chatType != EMMessage.ChatType.ChatRoom) EaseUI.getInstance()?.notifier?.vibrateAndPlayTone(
                    message
                )
            }
            getNoReadMsgCount()
        }
    }

    /**
     * handle the cmd message 接收cmd（TypingBegin：对方正在输入）
     */
    override fun onCmdMessageReceived(messages: List<EMMessage>) {
        // Each cmd is handled in its own runOnUiThread task. Typing actions only change the title;
        // the other actions must come from the current peer, and a return inside run() only ends
        // that one task.
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        try {
            for (message in messages) {
                val cmdMsgBody = message.body as EMCmdMessageBody
                LogUtils.i(TAG, "Receive cmd message: ${cmdMsgBody.action()} - ${cmdMsgBody.isDeliverOnlineOnly}")
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        // 显示正在输入
                        if (ACTION_TYPING_BEGIN == (cmdMsgBody.action())) {
                            // 因为是单聊 所以 只取一个用户 from
                            if (message.from == this@HuaweiOnlyEaseChatFragment.toChatUsername) {
                                // The typing title appears only for the exact, case-sensitive peer
                                // id, and the end notice restores the raw id as the title.
                                titleBar.setTitle(getString(R.string.alert_during_typing))
                            }
                        } else if (ACTION_TYPING_END == cmdMsgBody.action()) {
                            if (message.from == this@HuaweiOnlyEaseChatFragment.toChatUsername) {
                                titleBar.setTitle(toChatUsername)
                            }
                        } else if ("cancelOrderAction" == cmdMsgBody.action()
                            && message.from == this@HuaweiOnlyEaseChatFragment.toChatUsername
                        ) {
                            try {
                                val msgId = message.getStringAttribute("msgId")
                                if (TextUtils.isEmpty(msgId)) return
                                // The peer's status update falls back to "1" when no messageStatus
                                // attribute is present; a missing msgId drops the update.
                                val status = message.getStringAttribute("messageStatus", "1") ?: "1"
                                val target: EMMessage? = conversation?.getMessage(msgId, true)
                                target?.setAttribute("messageStatus", status)
                                conversation?.updateMessage(target)
                                refreshList()
                            } catch (e: Exception) {
                            }
                        } else if ("refresh" == cmdMsgBody.action()
                            && message.from == this@HuaweiOnlyEaseChatFragment.toChatUsername
                        ) {
                            checkOrderChat()
                        } else if ("sendDeviceInfo" == cmdMsgBody.action()
                            && this@HuaweiOnlyEaseChatFragment.IS_ADMIN()
                            && message.from == this@HuaweiOnlyEaseChatFragment.toChatUsername
                        ) {
                            // Device info from the peer is turned into a local incoming message,
                            // and only when the current user is an admin and the info is
                            // non-empty.
                            val deviceInfo = message.getStringAttribute("extraDeviceInfo", "") ?: ""
                            if (deviceInfo != "") {
                                val infoMsg = createSentTextMsg(deviceInfo)
                                EMClient.getInstance().chatManager().saveMessage(infoMsg)
                                refreshList()
                            }
                        }

                    }
                })
            }
        } catch (e: Exception) {
        }

    }


    /**
     * handle message status changed
     */
    override fun onMessageRead(messages: List<EMMessage>) {
        // Read receipts, delivery, recall and change events all just redraw the list; group read
        // acks are ignored.
        if (isMessageListInited) messageList?.refresh()
    }

    override fun onGroupMessageRead(groupReadAcks: List<EMGroupReadAck>) {}
    override fun onMessageDelivered(message: List<EMMessage>) {
        if (isMessageListInited) messageList?.refresh()
    }

    override fun onMessageRecalled(messages: List<EMMessage>) {
        if (isMessageListInited) messageList?.refresh()
    }

    override fun onMessageChanged(emMessage: EMMessage, change: Any) {
        if (isMessageListInited) messageList?.refresh()
    }

    override fun onReadAckForGroupMessageUpdated() {}


    override fun initViews() {
        // While audit is needed, the comment icon is hidden and the review screen does not open.
        val needAudit = needAudit()

        requireView().findViewById<MyLinearLayout>(R.id.comment_layout).singleClickListener {
            if (!needAudit) {
                startAllOrderReviewActivity(mActivity, checkBean?.uinfo?.UID ?: "")
            }
        }
        if (needAudit) {
            requireView().findViewById<MyImageView>(R.id.comment_icon)?.gone()
        }

        requireView().findViewById<MyTextView>(R.id.commonTitle).apply {
            text = "王明|青岚"
        }
        setHasKidTitle()


        // Only regular users without admin involvement can fold the top info panel; the arrow icon
        // flips between the expand and collapse images.
        if (!hasAdmin && getIS_USER()) {
            requireView().findViewById<MyImageView>(R.id.img_arrow).setOnClickListener {
                if (requireView().findViewById<MyLinearLayout>(R.id.top_info_layout).visibility == View.VISIBLE) {
                    requireView().findViewById<MyLinearLayout>(R.id.top_info_layout).gone()
                    requireView().findViewById<MyImageView>(R.id.img_arrow)
                        .setImageResource(R.mipmap.lt_zk)
                } else {
                    requireView().findViewById<MyLinearLayout>(R.id.top_info_layout).visible()
                    requireView().findViewById<MyImageView>(R.id.img_arrow)
                        .setImageResource(R.mipmap.lt_sq)
                }
            }
        }



        //监听键盘高度
        KeyboardUtils.registerSoftInputChangedListener(mActivity) { height ->
            keyboardHeright = height
            // The first positive keyboard height is passed once to the input menu. Each keyboard
            // appearance closes the extend menu and the reply bar so they do not overlap it.
            if (height > 0) {
                if (!initExtraLayoutHeight) {
                    initExtraLayoutHeight = true
                    inputMenu?.setKeyBHeight(height)
                }
                inputMenu?.hideExtendMenuContainer()
                inputMenu?.hideReplyLayout()
            }

        }

        // When offline at start, the input menu is hidden at once.
        if (!MyConstants.NETWORK_IS_CONNECTED) {
            netWorkChangeListener(false)
        }

        setTitleData()
    }

    override fun initToolbar() {
        // In recording mode the back button submits act "2" and waits for the observer to close
        // the page; otherwise it finishes directly.
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.visible()
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.singleClickListener {
            if (!hasKidBack2PrevPage())
                ActivityUtils.finishActivity(mActivity, true)
        }
    }

    override fun onShow(b: Boolean) {
        if (b) {
            checkOrderChat()
        }
    }

    fun sendMyImageMessage(result: List<LocalMedia>?) {
        // Only a single picked item is sent, using its compressed path. The post runs the refresh
        // after the current layout pass.
        if (result.isNullOrEmpty()) return
        if (result.size != 1) return
        val media = result[0]
        sendImageMessage(media.compressPath)
        listView?.post {
            inputMenu?.hideExtendMenuContainer()
            messageList?.refreshSelectLast()
        }
    }


    override fun initObserver() {


    }

    override fun fetchData() {


    }

    override fun getLayoutId(): Int = R.layout.ease_fragment_chat

    fun netWorkChangeListener(connected: Boolean) {
        //获取网络状态
        if (connected) { //有网络
            checkOrderChat()
        } else {//无网络
            requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).gone()
        }
    }


    private fun setTitleData() {
    }

    private fun turnOnTyping(): Boolean {
        return false
    }


    /**
     * Hooks that a host can supply. A true result from onExtendMenuItemClick or
     * onMessageBubbleClick replaces the default handling, and onSetMessageAttributes runs on every
     * message before it is sent.
     */
    interface EaseChatFragmentHelper {
        fun onAvatarClick(username: String?)

        fun onAvatarLongClick(username: String?)

        fun onEnterToChatDetails()

        fun onExtendMenuItemClick(itemId: Int, view: View?): Boolean

        fun onMessageBubbleClick(message: EMMessage?): Boolean

        fun onMessageBubbleLongClick(message: EMMessage?)

        fun onSetCustomChatRowProvider(): EaseCustomChatRowProvider?

        fun onSetMessageAttributes(message: EMMessage)
    }


    private fun hxPhotoOpen() {
        // Storage permissions are requested first, with a reason dialog for denied ones; the
        // picker opens from the callback built by hxPhotoRequestCallback.
        PermissionX.init(mActivity as FragmentActivity)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // 权限说明窗口
            .onExplainRequestReason { scope, deniedList -> scope.showRequestReasonDialog(deniedList, "为了方便您传输图片，建议您授权存储权限？", "确定", "取消") }
            .request(hxPhotoRequestCallback())
    }


    protected fun emptyHistory() {
        val msg = resources.getString(R.string.Whether_to_empty_all_chats)
        val emptyDialog =
            EaseAlertDialog(activity, null, msg, null, object : EaseAlertDialog.AlertDialogUser {
                override fun onResult(confirmed: Boolean, bundle: Bundle?) {
                    if (confirmed) {
                        // Confirming clears every message of the conversation and sets paging to
                        // true again, so older history can be requested after a fresh start.
                        if (conversation != null) conversation?.clearAllMessages()
                        messageList?.refresh()
                        haveMoreData = true
                    }
                }
            }, true)
        emptyDialog.show()
    }


    protected fun sendTextMessage(
        content: String,
        referenceMsg: EMMessage? = null
    ) {
        // Empty text is never sent. Text that contains an "@username" goes through sendAtMessage,
        // and anything else is a plain text message.
        if (TextUtils.isEmpty(content)) return
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(
                content, referenceMsg = referenceMsg
            )
        } else {
            val message = EMMessage.createTxtSendMessage(content, toChatUsername)
            sendMessage(message, referenceMsg)
        }
        // 非客服、非录课时，发送内容命中敏感规则则上报
        if (!hasAdmin && !hasKid) {
            // The content check runs after sending and only reports: muid is the conversation id
            // and content the raw text, and it is skipped for admin chats and in recording mode.
            val illegal1 = RegularUtils.isIllegal1(content)

            if (RegularUtils.isIllegal(content) || !TextUtils.isEmpty(illegal1)) {
                var map = mutableMapOf<String, String>()
                map.put("muid", conversation?.conversationId() ?: "")
                map.put("content", content)
                messageViewModel.updateIllegalMsg(map)
            }
        }
    }

    protected fun sendTextMessageNew(
        content: String,
        values: Map<String, String>
    ) {
        // Unlike sendTextMessage, this path has no empty check and no "@" handling; the extra
        // attributes come from the map.
        val message = EMMessage.createTxtSendMessage(content, toChatUsername)
        insertExtendParams(values, message)
        sendMessage(message)

    }


    private fun sendAtMessage(
        content: String?,
        messageType: String? = null,
        referenceMsg: EMMessage? = null
    ) {
        // Only group chats get an "@" list. When the owner writes "@all" the list is the literal
        // "ALL"; otherwise it is a JSON array of the mentioned usernames.
        if (chatType != 2) {
            LogUtils.e(TAG, "only support group chat message")
            return
        }
        val message = EMMessage.createTxtSendMessage(content, toChatUsername)
        val group = EMClient.getInstance().groupManager().getGroup(toChatUsername)
        if (EMClient.getInstance().currentUser == group.owner && EaseAtMessageHelper.get()
                .containsAtAll(content)
        ) {
            message.setAttribute("em_at_list", "ALL")
        } else {
            message.setAttribute(
                "em_at_list",
                EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content))
            )
        }
        sendMessage(message, referenceMsg)
    }

    protected fun sendBigExpressionMessage(name: String?, identityCode: String?) {
        val message = EaseCommonUtils.createExpressionMessage(toChatUsername, name, identityCode)
        sendMessage(message)
    }

    protected fun sendVoiceMessage(filePath: String?, length: Int) {
        val message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername)
        sendMessage(message)
        // A short sound is played after each voice message is handed to sendMessage.
        EaseChatRowVoicePlayer.getInstance(mActivity).play("xiu.mp3")
    }

    protected fun sendImageMessage(imagePath: String?) {
        //非原图
        val message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername)
        sendMessage(message)
    }

    protected fun sendImageMessage(imageUri: Uri?) {
        //非原图
        val message = EMMessage.createImageSendMessage(imageUri, false, toChatUsername)
        sendMessage(message)
    }

    protected fun sendLocationMessage(latitude: Double?, longitude: Double?, locationAddress: String?) {
        // Missing coordinates are sent as 0.0.
        val message = EMMessage.createLocationSendMessage(latitude ?: 0.0, longitude ?: 0.0, locationAddress, toChatUsername)
        sendMessage(message)
    }

    protected fun sendVideoMessage(videoPath: String?, thumbPath: String, videoLength: Int) {

        LogUtils.d("EMClient", "sendVideoMessage 1 thumbPath = $thumbPath")
        val message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername)
        sendMessage(message)
    }

    protected fun sendVideoMessage(videoUri: Uri?, thumbPath: String?, videoLength: Int) {
        val message = EMMessage.createVideoSendMessage(videoUri, thumbPath, videoLength, toChatUsername)
        sendMessage(message)
    }

    protected fun sendFileMessage(filePath: String?) {
        val message = EMMessage.createFileSendMessage(filePath, toChatUsername)
        sendMessage(message)
    }

    protected fun sendFileMessage(fileUri: Uri?) {
        val message = EMMessage.createFileSendMessage(fileUri, toChatUsername)
        sendMessage(message)
    }


    protected fun sendMessage(text: EMMessage?, referenceMsg: EMMessage? = null) {
        // A null message is ignored. Otherwise the helper adds its attributes first, then the chat
        // type is set for groups and rooms, the status callback is attached, the common attributes
        // and any quote are added, and the message is sent.
        if (text == null) {
            return
        }
        if (chatFragmentHelper != null) {
            // set extension
            chatFragmentHelper!!.onSetMessageAttributes(text)
        }
        if (chatType == 2) {
            text.setChatType(EMMessage.ChatType.GroupChat)
        } else if (chatType == 3) {
            text.setChatType(EMMessage.ChatType.ChatRoom)
        }

        text.setMessageStatusCallback(messageStatusCallback)

        // 加入回复 引用参数
        insertCommonAttribute(
            text, referenceMsg
        )

        // send message
        EMClient.getInstance().chatManager().sendMessage(text)

        val message: EMMessage = text
        // Image messages redraw with an animation after 200 ms, and only if the activity is still
        // alive; all other types scroll to the latest message at once.
        if (message.type == EMMessage.Type.IMAGE) {
            messageList?.postDelayed({
                if (!ActivityUtils.isActivityAlive(mActivity))
                    return@postDelayed
                if (isMessageListInited) messageList?.refreshSelectLastAnim()
            }, 200)
        } else {
            if (isMessageListInited) messageList?.refreshSelectLast()
        }
    }

    protected fun sendPicByUri(selectedImage: Uri?) {
        // A resolvable path to an existing file is sent as a path; otherwise the Uri itself is
        // sent.
        val selectedImagePath: String? = EaseCompat.getPath(activity, selectedImage)
        if (!TextUtils.isEmpty(selectedImagePath) && File(selectedImagePath).exists()) {
            sendImageMessage(selectedImagePath)
        } else {
            sendImageMessage(selectedImage)
        }
    }


    protected fun sendFileByUri(uri: Uri?) {
        //启动分区存储：只能使用uri访问
        if (VersionUtils.isTargetQ(context)) {
            sendFileMessage(uri)
        } else {
            //不启动分区存储
            val filePath = EaseCompat.getPath(activity, uri)
            LogUtils.i(TAG, "sendFileByUri: $filePath")
            if (filePath == null) {
                return
            }
            val file = File(filePath)
            if (!file.exists()) {
                ToastUtils.showShort(R.string.File_does_not_exist)
                return
            }
            sendFileMessage(filePath)
        }

    }


    // 拍照
    protected fun selectPicFromCamera() {
        // The photo file is named from the current user plus the current milliseconds and ".jpg",
        // and its folder is created first. The camera writes to it through a content Uri, and
        // onActivityResult picks it up.
        if (!EaseCommonUtils.isSdcardExist()) {
            ToastUtils.showShort(R.string.sd_card_does_not_exist)
            return
        }
        cameraFile = File(
            PathUtil.getInstance().imagePath, EMClient.getInstance()
                .currentUser + System.currentTimeMillis() + ".jpg"
        )
        cameraFile?.parentFile?.mkdirs()
        startActivityForResult(
            Intent("android.media.action.IMAGE_CAPTURE").putExtra(
                MediaStore.EXTRA_OUTPUT, EaseCompat.getUriForFile(
                    context, cameraFile!!
                )
            ), REQUEST_CODE_CAMERA
        )
    }


    protected fun selectPicFromLocal() {
        EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
    }


    protected fun toGroupDetails() {
        // Group details open only when the group is known locally; both groups and rooms defer to
        // the helper.
        if (chatType == 2) {
            val group = EMClient.getInstance().groupManager().getGroup(toChatUsername)
            if (group == null) {
                ToastUtils.showShort(R.string.gorup_not_found)
                return
            }
            if (chatFragmentHelper != null) {
                chatFragmentHelper?.onEnterToChatDetails()
            }

        } else if (chatType == 3) {
            if (chatFragmentHelper != null) {
                chatFragmentHelper?.onEnterToChatDetails()
            }
        }
    }

    protected fun hideKeyboard() {
        // Nothing is done when the window is already in the hidden soft-input state or nothing has
        // focus.
        if (activity?.window?.attributes?.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return
        }
        if (activity?.currentFocus != null) inputManager?.hideSoftInputFromWindow(
            activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }


    /**
     * input @
     *
     * @param username
     */
    protected fun inputAtUsername(username: String, autoAddAtSymbol: Boolean = true) {
        // Mentions of yourself, and mentions outside group chats, are ignored. Otherwise the user
        // is added to the "@" list and "@nick " is inserted, using the stored nickname or the
        // username.
        if (EMClient.getInstance().currentUser == username || chatType != 2) {
            return
        }
        EaseAtMessageHelper.get().addAtUser(username)
        val user = EaseUserUtils.getUserInfo(username)
        val nick = user?.nickname ?: username
        val builder = StringBuilder()
        if (autoAddAtSymbol) builder.append('@')
        inputMenu?.insertText(builder.append(nick).append(' ').toString())
    }


    /**
     * forward message
     *
     * @param forward_msg_id
     */
    protected fun forwardMessage(forward_msg_id: String?) {
        // Only text, big-expression and image messages are re-sent, with the thumbnail used when
        // the original image file is gone; other types are ignored. Afterwards, if the source
        // message was in a chat room, that room is left.
        if (forward_msg_id == null) return
        val forward_msg: EMMessage? = EMClient.getInstance().chatManager().getMessage(forward_msg_id)
        forward_msg?.let {
            var content: EMMessageBody? = null
            when (it.type) {
                EMMessage.Type.TXT -> {
                    if (it.getBooleanAttribute("em_is_big_expression", false)) {
                        //超级表情
                        content = it.body as EMTextMessageBody
                        sendBigExpressionMessage((content).message, it.getStringAttribute("em_expression_id", null))
                    } else {
                        //普通文本消息
                        content = it.body as EMTextMessageBody
                        sendTextMessage(content.message)
                    }
                }
                EMMessage.Type.IMAGE -> {
                    //图片消息
                    content = it.body as EMImageMessageBody
                    var fileName = (content).localUrl
                    if (fileName != null) {
                        val originFile = File(fileName)
                        //原图不存在时发送缩略图
                        if (!originFile.exists()) {
                            fileName = (it.body as EMImageMessageBody).thumbnailLocalPath()
                        }
                        sendImageMessage(fileName)
                    }
                }
                else -> {
                }    //其他类型均不支持转发
            }
        }
        if (forward_msg != null && forward_msg.chatType == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.to)
        }
    }


    /**
     * 延迟设置输入框焦点
     */
    fun requestF(b: Boolean) {
        // The focus change waits 100 ms and is dropped if the activity is gone by then.
        inputMenu?.getEditText()?.postDelayed(object : Runnable {
            override fun run() {
                if (!ActivityUtils.isActivityAlive(mActivity)) return
                inputMenu?.getEditText()?.rFocus(b)
            }
        }, 100)
    }

    fun editIsCursorVisible(b: Boolean) {
        inputMenu?.getEditText()?.isCursorVisible = b
    }


    /**
     * 判断当前的对象是否是管理员
     */
    internal fun peerIsAdmin() = ((MyConstants.ADMIN == toChatUsername?.toLowerCase()) || heIsAdmin)

    /**
     * 根据订单状态判断是否可以评价
     * true -- 已解答 跳转评价页面
     * false -- 跳转到普通的回复页面
     */
    private fun canReply(): Boolean? {
        // Order status "1" shows a toast and gives null, "2" gives true and "3" gives false; any
        // other status gives null.
        when (checkBean?.oinfo?.status) {
            "1" -> showShortMsg("老师未回复，暂不可评价")
            "2" -> return true
            "3" -> return false
        }
        return null
    }


    /**
     * 列表条目的点击事件
     */
    private fun listItemClickListener() = object : EaseChatMessageList.MessageListItemClickListener {
        // A resend first resets the status to CREATE on the UI thread and then sends again through
        // sendMessage.
        override fun onRecallMessageResend(message: EMMessage) {

        }

        override fun onResendClick(message: EMMessage) {
            activity?.runOnUiThread {
                message.setStatus(EMMessage.Status.CREATE)
            }
            sendMessage(message)
        }

        override fun onBubbleClick(message: EMMessage?): Boolean {
            //消息框点击事件，如需覆盖，return true
            return chatFragmentHelper?.onMessageBubbleClick(message) ?: false
        }

        override fun onBubbleLongClick(message: EMMessage) {
            // A long press stores the message for context actions and calls the helper. Outside
            // recording mode, text bubbles can be quoted only when an admin is involved and the
            // peer is not the admin.
            contextMenuMessage = message
            chatFragmentHelper?.onMessageBubbleLongClick(message)
            if (hasKid) {
                return
            }
            if (message.body is EMTextMessageBody && hasAdmin && !peerIsAdmin()) {
                inputMenu?.showReplyLayout(message)
            }
        }

        override fun onUserAvatarClick(username: String) {
            chatFragmentHelper?.onAvatarClick(username)
        }

        override fun onUserAvatarLongClick(username: String) {
            chatFragmentHelper?.onAvatarLongClick(username)
        }

    }


    /**
     * 扩展功能被点击的事件回调
     */
    inner class MyItemClickListener() : EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
        override fun onClick(itemId: Int, view: View) {
            // A true result from the helper consumes the click. Otherwise ids 0–3 open the photos,
            // the camera after permission, the goods list, or a confirmed "remind to come online"
            // request with act "1".
            if (chatFragmentHelper != null) if (chatFragmentHelper!!.onExtendMenuItemClick(
                    itemId,
                    view
                )
            ) return
            when (itemId) {
                0 -> hxPhotoOpen()

                1 -> {
                    PermissionX.init(mActivity as FragmentActivity)
                        .permissions(Manifest.permission.CAMERA)
                        // 返回权限说明窗口
                        .onExplainRequestReason { scope, deniedList -> scope.showRequestReasonDialog(deniedList, "为了方便您传输图片，建议您授权相机权限？", "确定", "取消") }
                        .request(cameraRequestCallback())
                }

                2 -> {
                    // 商品列表
                    startOpenLuckGoodsListActivity(mActivity, this@HuaweiOnlyEaseChatFragment)
                }

                3 -> {
                    // 提醒上线
                    CommonDialog.getInstance().apply {
                        showInActivity(mActivity)
                        title("确认要提醒对方上线吗？")
                        setOnClick {
                            if (it) {
                                this@HuaweiOnlyEaseChatFragment.showLoading2()
                                messageViewModel.userSetMasterOnLine(
                                    hashMapOf("muid" to (checkBean?.uinfo?.UID ?: ""), "act" to "1")
                                )
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }

    }


    fun onMessageStatusUpdateExe(bean: EventMessageStatusUpdateBean) {
        // Events with an empty id, status or type are dropped; only type "5" rewrites and persists
        // the message's messageStatus.
        var msgId = bean.messageId ?: ""
        var status = bean.status ?: ""
        var type = bean.type ?: ""
        if (msgId == "" || status == "" || type == "") return
        when (type) {
            "5" -> {
                val message: EMMessage? = conversation?.getMessage(msgId, true)
                message?.setAttribute("messageStatus", status)
                conversation?.updateMessage(message)
                refreshList()
            }
        }

    }


    fun onMessageClick(messageBean: MessageClickBean?) {
        // The guards run in order: a dead activity, a detached fragment, a null bean or type "-1"
        // all stop here. Type "3" opens coupons even without a message.
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        if (!isAdded) return
        if (messageBean == null) return

        if (messageBean.type == "-1") return
        if (messageBean.type == "3") {
            //显示优惠券
            startCouponListActivity(requireActivity())
            return
        }

        if (messageBean.message == null) return
        val b = checkBean?.canChat()

        val message: EMMessage? = messageBean.message
        try {

            // Type "0" opens the text body as a URL regardless of chat state, and non-text bodies
            // are ignored.
            if (messageBean.type == "0") {
                val body = message?.body
                if (body is EMTextMessageBody) {
                    startWebViewActivity(mActivity, body.message)
                }
                return
            }
            //必须是可聊天状态 且不能是客服
            if (b != null && b && !IS_ADMIN()) {
                // All remaining actions need canChat() true and a non-admin user, and users and
                // masters get different types. Any exception in them is swallowed.
                if (getIS_USER()) {
                    when (messageBean.type) {
                        "cancel_master_order" -> {
                            // 点击 取消订单
                            val map = hashMapOf("doid" to doid, "type" to "2", "reason" to "7")
                            // Cancelling an order sends type "2" with reason "7" and passes the
                            // message id through, so the observer can mark that message "-1".
                            orderDetailViewModel.cancelOrder(map, message?.msgId)
                        }
                        "cancel_ask" -> {
                            // 点击 取消接单
                            if (!TextUtils.isEmpty(message?.msgId)) {
                                showLoading2()
                                val map = hashMapOf("muid" to (checkBean?.uinfo?.UID ?: ""), "act" to "2")
                                messageViewModel.userSetMasterOnLine(map)
                                // Cancelling the ask sends act "2" and marks the ask message "-2"
                                // locally, without waiting for the server.
                                val askMessage = conversation?.getMessage(message?.msgId, true)
                                askMessage?.setAttribute("messageStatus", "-2")
                                conversation?.updateMessage(askMessage)
                                refreshList()
                            }
                        }
                        "9" -> {
                            // 提醒上线
                            showLoading2()
                            val map = hashMapOf("muid" to (checkBean?.uinfo?.UID ?: ""), "act" to "1")
                            messageViewModel.userSetMasterOnLine(map)
                            // The remind bubble is set to "-1" right away, so it shows as used
                            // before the request returns.
                            message?.setAttribute("messageStatus", "-1")
                            conversation?.updateMessage(message)
                            refreshList()
                        }
                        "6" -> {
                            userAppreciateMaster()
                        }
                        "8" -> {
                            // 查看评价 评价
                            startUserEvaluate()
                        }
                        "5" -> {
                            // 取消退款
                            startCancelORUpdateCauseActivity(
                                mActivity, doid,
                                message?.msgId
                            )
                        }
                        else -> {
                        }
                    }
                } else {
                    when (messageBean.type) {
                        "masterCancel" -> {
                            //缘主点击拒绝
                            updateMasterIsMasterSend(false, message?.msgId)
                        }
                        "masterDeduce" -> {
                            if (getIS_MASTER()) {
                                startEaseMasterLookUserInfoActivity(mActivity, doid)
                            }
                        }
                        "createDateTime" -> {
                            val createTime = message?.getStringAttribute("createDateTime", "") ?: ""
                            subscribeAsk(createTime)
                        }
                    }

                }

            }

        } catch (e: Exception) {
        }

    }


    /**
     * 通知缘主 同意或者拒绝
     * 0同意，-1拒绝
     */
    private fun updateMasterIsMasterSend(
        isSend: Boolean, msgId: String? = null
    ) {
        // The after-sale request sends act "0" to agree or "-1" to refuse, with type "2", the
        // order id and the message id when present.
        showLoading2()
        val map = mutableMapOf<String, String>()
        map.put("doid", doid)
        map.put("act", if (isSend) "0" else "-1")
        map.put("type", "2")
        if (msgId != null) {
            map.put("msgid", msgId)
        }
        messageViewModel.orderAftersale(map, isSend, msgId)
    }

    /**
     * The MSG_TYPING values are the typingHandler's what codes, the REQUEST_CODE values are
     * startActivityForResult codes checked in onActivityResult, and TYPING_SHOW_TIME is in
     * milliseconds.
     */
    companion object {
        protected const val ACTION_TYPING_BEGIN = "TypingBegin"
        protected const val ACTION_TYPING_END = "TypingEnd"
        const val ITEM_LOCATION = 3
        const val ITEM_PICTURE = 2
        const val ITEM_TAKE_PICTURE = 1
        protected const val MSG_TYPING_BEGIN = 0
        protected const val MSG_TYPING_END = 1
        protected const val REQUEST_CODE_CAMERA = 2
        protected const val REQUEST_CODE_DING_MSG = 4
        protected const val REQUEST_CODE_LOCAL = 3
        protected const val REQUEST_CODE_MAP = 1
        protected const val TAG = "EaseChatFragment"
        protected const val TYPING_SHOW_TIME = 5000
    }

}
