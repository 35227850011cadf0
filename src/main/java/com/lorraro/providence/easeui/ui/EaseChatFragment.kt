/*
 * Runs the conversation screen on the Hyphenate chat SDK for one-to-one chats, groups and chat
 * rooms. Arguments give the peer, the order and an optional course-recording key. setUpView opens
 * or creates the conversation, loads the first page and initialises EaseChatMessageList. Every
 * outgoing message passes through sendMessage, which stamps shared attributes and a shared status
 * callback. The fragment is also the client-wide EMMessageListener: onCreateV registers it,
 * onDestroy removes it, and the message, cmd, read and delivery callbacks re-render the list.
 * Server state arrives as a CheckChatBean through checkOrderChat and the view-model observers, and
 * that bean decides the menus, the voice-call button, the confirm-info panel, prices and payment.
 */
package com.lorraro.providence.easeui.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.MyApplication
import com.lorraro.providence.R
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatPrimaryMenu
import com.lorraro.providence.easeui.widget.EaseVoiceRecorderView
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.LoginHxBean
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.entity.VirtualTelephoneBean
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ui.activity.ChatActivity
import com.lorraro.providence.util.ClickIntervalUtilNew
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import java.io.File
import java.util.concurrent.ExecutorService
import org.greenrobot.eventbus.EventBus
import android.os.Message
import android.view.WindowManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.lorraro.providence.MyConstants
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.entity.EventMasterRecordVideoClassBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.resetMarginLeftAndRight
import com.lorraro.providence.util.ClipboardUtils
import com.lorraro.providence.util.GlideEngine
import java.util.Locale
import java.util.concurrent.Executors
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.GsonUtils
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.ConversationExtBean
import com.lorraro.providence.entity.VoiceChatClickRenewBean
import com.lorraro.providence.ext.CHAT_VOICE_LAST_TIME
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.checkOne2oneVoiceChatPermission
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.isLiveVoiceChatServiceRunning
import com.lorraro.providence.ext.unBindLiveRoomVoiceChatPure
import com.lorraro.providence.view.MyImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.lorraro.providence.entity.HxMenuBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.startCommonReplyDetailActivity
import com.lorraro.providence.ext.startSubscribeAskActivity
import com.lorraro.providence.ext.startUserEvaluateActivity
import com.lorraro.providence.ui.activity.AppreciatedMasterActivity
import com.lorraro.providence.ui.activity.ReplacementOrderActivity
import com.lorraro.providence.util.findHxUserFirstData
import com.lorraro.providence.util.isMasterClickConfirmInfo
import com.lorraro.providence.util.saveMasterClickConfirmInfo
import android.view.MotionEvent
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.exceptions.HyphenateException
import com.lorraro.providence.easeui.domain.EaseUser
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.easeui.utils.EaseUserUtils
import com.lorraro.providence.entity.TotalNotReadMsgCountBean
import com.lorraro.providence.entity.UserInfoBean
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.view.MyFrameLayout
import android.app.Activity
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMPresence
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.util.VersionUtils
import com.lorraro.providence.easeui.EaseUI
import com.lorraro.providence.easeui.model.EaseAtMessageHelper
import com.lorraro.providence.easeui.model.EaseDingMessageHelper
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.entity.EaseActionBean
import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.ext.G_AVATAR
import com.lorraro.providence.ext.G_NICKNAME
import com.lorraro.providence.ext.G_UTYPE
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.util.RegularUtils
import android.animation.ObjectAnimator
import android.app.ProgressDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.hyphenate.chat.EMMessage.ChatType
import com.lorraro.providence.easeui.EaseConstant
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.showNotification
import com.lorraro.providence.ext.startAllOrderReviewActivity
import com.lorraro.providence.ext.startCancelORUpdateCauseActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.util.isStatusSave
import com.lorraro.providence.util.saveKeyTrue
import android.Manifest
import android.widget.FrameLayout
import androidx.core.view.postDelayed
import com.hyphenate.util.EMLog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.lorraro.providence.easeui.model.EaseCompat
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import android.provider.MediaStore
import com.google.gson.JsonObject
import com.hyphenate.util.PathUtil
import com.lorraro.providence.easeui.utils.Base64Util
import com.lorraro.providence.easeui.utils.ConnUtil
import com.lorraro.providence.easeui.widget.EaseAlertDialog
import com.lorraro.providence.entity.EventMessageStatusUpdateBean
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.util.HttpManager
import com.lorraro.providence.util.HttpManagerCallback
import java.io.FileInputStream
import java.io.IOException
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.MessageClickBean
import com.lorraro.providence.ext.startCouponListActivity
import com.lorraro.providence.ext.startEaseMasterLookUserInfoActivity
import com.lorraro.providence.ext.startGoodsOrderDetailActivity
import com.lorraro.providence.ext.startModel1Activity
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ui.activity.CommonReplyActivity
import com.lorraro.providence.ui.activity.VoiceChatRenewActivity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ThreadUtils
import com.hyphenate.chat.EMGroupReadAck
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.lorraro.providence.easeui.widget.EaseChatExtendMenu
import com.lorraro.providence.entity.AdminOnlyRMasterBean
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.MasterOnlyUpdateReason
import com.lorraro.providence.entity.MessageUserEvaluateKFClickBean
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.activity.AdminOnlySearchChat
import com.lorraro.providence.ui.activity.CouponOneActivity
import com.lorraro.providence.ui.activity.SendActionActivity
import java.math.BigDecimal
import java.util.HashMap

/**
 * Because this class is itself the EMMessageListener, every incoming callback for the whole client
 * lands here whatever the open conversation, and onMessageReceived sorts each message into this
 * chat or a notification.
 */
open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    /**
     * Conversation kind as used throughout: 1 one-to-one, 2 group, 3 chat room; sendMessage maps 2
     * and 3 to GroupChat and ChatRoom. It defaults to 1 when the "chatType" argument is absent.
     */
    protected var chatType: Int = 0
    /**
     * Peer user id, or group or room id, from the "userId" argument; most comparisons lower-case
     * it first, because incoming ids, presence publishers and MyConstants.ADMIN are matched
     * case-insensitively.
     */
    internal var toChatUsername: String? = null
    /**
     * Only initialised by onMessageListInit, so every refresh through it is guarded by
     * isMessageListInited.
     */
    protected var messageList: com.lorraro.providence.easeui.widget.EaseChatMessageList? = null
    internal var voiceRecorderView: EaseVoiceRecorderView? = null
    /**
     * onPause drops everything still pending on this handler.
     */
    protected var handler = Handler()
    internal var inputMenu: EaseChatInputMenu? = null
    private var inputManager: InputMethodManager? = null
    internal var contextMenuMessage: EMMessage? = null
    private var fragmentArgs: Bundle? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var listView: ListView? = null
    /**
     * Paging guard read by loadMoreLocalMessage, which loads only while it is false and sets it
     * back to false after each page.
     */
    private var isloading: Boolean = false
    /**
     * Cleared when a database page comes back shorter than pagesize or empty, which stops further
     * pull-to-refresh loads; emptyHistory sets it back to true.
     */
    private var haveMoreData = true
    /**
     * Set at the end of onMessageListInit; every refresh path checks it, so SDK callbacks that
     * arrive before the list exists change nothing.
     */
    private var isMessageListInited: Boolean = false
    /**
     * Messages per database page and per roaming fetch; onConversationInit also tops the first
     * screen up to this many.
     */
    private var pagesize = 20
    /**
     * Created only for roaming chats; a single thread keeps server fetches and the refresh task of
     * loadMoreRoamingMessages in submission order and off the UI thread.
     */
    private var fetchQueue: ExecutorService? = null
    /**
     * Lets the input menu learn the keyboard height only from the first positive height reported.
     */
    private var initExtraLayoutHeight = false
    /**
     * Last height reported by the soft-input listener; 0 while the keyboard is closed.
     */
    private var keyboardHeright = 0
    /**
     * Row of quick-action chips above the input box, rebuilt by registerFloatItem.
     */
    private var floatLayout: MyLinearLayout? = null

    /**
     * Copy of turnOnTyping(), which returns false, so both branches of typingHandler return before
     * any cmd message is built.
     */
    private var turnOnTyping: Boolean = false
    /**
     * Turns message 0 (typing began) and message 1 (typing ended) into online-only TypingBegin and
     * TypingEnd cmd messages; onPause posts message 1.
     */
    internal var typingHandler: Handler? = null
    /**
     * Course being recorded, passed as "userkidbean"; kept only when it really is a
     * CourseRecordBean, and its title feeds the recording banner in initView.
     */
    private var recordBean: RecordClassBean.CourseRecordBean? = null

    /**
     * Created in initView and used there for the list's header and footer rows.
     */
    var inf: LayoutInflater? = null
    private var qfGid = "ZD573338333"
    /**
     * Marks a grab-order chat: it blocks inviting evaluations and booking consultations, drops the
     * reminder and booking entries from the menus, colours the rank line red and makes
     * robChannelSet choose the "app-grab" pay channel.
     */
    internal var isRobOrderStatus = false
    /**
     * Set by the onCreateView overload; roaming chats fetch their first page from the server on
     * fetchQueue instead of reading only the local database.
     */
    internal var isRoaming = false
    private val clickIntervalUtil = ClickIntervalUtilNew()
    /**
     * Latest order and chat state from the server, installed by refreshTitleStatus; menus, the
     * voice button, the confirm panel, prices and payments read it and must cope with it being
     * null until the first check returns.
     */
    internal var checkBean: CheckChatBean? = null
    /**
     * When set, its sbmid is added to the payment request in getPayMsg.
     */
    internal var coupon: ConfirmOrderBean.CouponBean? = null
    /**
     * The four enterInfo fields hold the profile a user confirms: confirmUserinfoFun seeds them
     * from checkBean, the pickers in initEnterInfoListener overwrite them, and the send button
     * joins them into one text message.
     */
    private var enterInfoSex = ""
    private var enterInfoName = ""
    private var enterInfoBirthday = ""
    private var enterInfoAddress = ""
    internal var pvTime: TimePickerView? = null

    /* city data start */
    private var areaListData = ArrayList<CitysBean>()
    private lateinit var pvOptions: OptionsPickerView<String>
    /**
     * First level of the birthplace picker, one province name per areaListData entry;
     * options2Items and options3Items are index-aligned with it and filled by initAreaBean.
     */
    private var options1Items: MutableList<String> = ArrayList()
    private var options2Items: MutableList<List<String>> = ArrayList()
    private var options3Items: MutableList<List<List<String>>> = ArrayList()
    /* city data end */
    private var oldClickConfirmContinueTime: Long = 0
    private var currentOrderCanConfirmContinue = true

    // login user id
    private val userId: String by lazy { this.getG_UID() }
    /**
     * Order id passed as "DOID"; when non-empty, checkOrderChat sends it as "orderid" together
     * with the peer's online flag.
     */
    private var lastPageDoid = ""
    /**
     * Course key from "userkid"; a non-empty value switches the screen into recording mode
     * (hasKid) and also becomes doid.
     */
    private var mKid = ""
    /**
     * Message id from the "messageId" argument, handed to messageList.setSelection in initView.
     */
    private var msgId = ""
    /**
     * Order id stamped on every outgoing message as "orderID" and sent with the aftersale,
     * continue-order and cancel requests; an AT_MSG cmd carrying "doid" replaces it.
     */
    internal var doid = ""
    val messageViewModel: MessageViewModel by lazy { MessageViewModel() }
    private val recordClassViewModel: EClassViewModel by lazy { EClassViewModel() }
    internal val orderDetailViewModel: OrderViewModel by lazy { OrderViewModel() }
    /**
     * A second EClassViewModel instance used only for speech-to-text, so the observer in initView
     * sees transcription results and never the record-course results of recordClassViewModel.
     */
    private val voice2textViewModel: EClassViewModel by lazy { EClassViewModel() }
    /**
     * True in recording mode: the float menu is hidden, order checks and the unread badge are
     * skipped, the text-content report is skipped, and back becomes a finish-recording request.
     */
    internal var hasKid: Boolean = false

    var heIsMaster:Boolean = false
    var heIsUser:Boolean = false
    /**
     * True when the logged-in user is an admin or the peer is the admin account; it suppresses the
     * confirm-info panel and the illegal-content report in sendTextMessage.
     */
    var hasAdmin:Boolean = false
    var hasVoiceChat:Boolean = false
    var heIsAdmin:Boolean = false

    /**
     * Created lazily the first time a payment result or getPayMsg touches it, bound to the host
     * activity.
     */
    internal val payDialog: PayDialog by lazy { PayDialog.getInstance(mActivity as Context)}
    /**
     * Optional host hooks; sendMessage, the extend menu, group details and the list's row provider
     * consult it only when it is set.
     */
    internal var chatFragmentHelper: EaseChatFragmentHelper? = null
    /**
     * Assigned in onConversationInit; message lookups and attribute updates go through it, so
     * those calls do nothing before setUpView.
     */
    var conversation: EMConversation? = null
    internal var virtualTelephoneBean:VirtualTelephoneBean? = null
    /**
     * Set only when the host activity is a ChatActivity; stays null otherwise.
     */
    var chatActivity: ChatActivity? = null

    private var extendMenuItemClickListener: MyItemClickListener? = null
    internal var inputPrimary:EaseChatPrimaryMenu? = null
    private var clipboard:ClipboardManager? = null

    /**
     * Target file for the camera intent; the request-2 result sends it only if the file exists.
     */
    private var cameraFile: File? = null
    /**
     * Shared by every outgoing message through sendMessage; each status change re-renders the list
     * so bubbles show progress, success or failure. setMessageStatusCallback swaps it for later
     * sends only.
     */
    internal var messageStatusCallback: EMCallBack = object : EMCallBack {
        override fun onSuccess() {
            if (isMessageListInited) {
                messageList?.refresh()
            }
        }

        override fun onError(code: Int, error: String) {
            LogUtils.i("EaseChatRowPresenter", "onError: " + code + ", error: " + error)
            if (isMessageListInited) {
                messageList?.refresh()
            }
            // The callback can arrive after the screen closed, so toasts need a live activity.
            if (activity != null) {
                if (ActivityUtils.isActivityAlive(activity)) {
                    // Code 1200 (image) and 303 (text) mean rejected content and only show a
                    // toast; every other code is treated as a broken IM login: the privacy
                    // agreement is re-initialised and LoginHxBean is posted before the error
                    // toast.
                    when (code) {
                        1200 -> {
                            showShortMsg( "图片可能涉及违规内容")
                        }
                        303 -> {
                            showShortMsg("请勿发送违规内容")
                        }
                        else -> {
                            appInstance().initPrivacyAgreement()
                            EventBus.getDefault().post(LoginHxBean())
                            showShortMsg( "登录即时通讯异常，请与官方联系。code："+code+",msg："+error)
                        }
                    }
                }
            }
        }

        override fun onProgress(progress: Int, status: String) {
            LogUtils.i("EaseChatFragment", "onProgress: " + progress)
            if (isMessageListInited) {
                messageList?.refresh()
            }
        }
    }

    // removes a fast reply entry on the server
    private val fastReplyClickListener = object : EaseChatInputMenu.FastReplyClickListener {
        // Deletes a saved quick reply by posting its ID with act "del"; a null bean sends an empty
        // id.
        override fun remove(replyBean: CheckChatBean.ReplyBean?) {
            val map: MutableMap<String, String> = HashMap()
            map["id"] = replyBean?.ID ?: ""
            map["act"] = "del"
            messageViewModel.masterFastreply(map)
        }
    }

    /**
     * Overload taking the roaming flag, not an override; it only stores the flag and inflates the
     * layout, leaving all view wiring to initView.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, roaming: Boolean): View {
        isRoaming = roaming
        val view = inflater.inflate(R.layout.ease_fragment_chat, container, false)


        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Every argument-derived field is filled before super.onActivityCreated runs, so the base
        // class's hooks already see the chat type, peer and order ids.
        fragmentArgs = arguments

        chatType = fragmentArgs?.getInt("chatType", 1) ?: 1
        toChatUsername = fragmentArgs?.getString("userId")
        Log.e("toChatUsername", toChatUsername.toString())
        mKid = fragmentArgs?.getString("userkid","") ?: ""
        lastPageDoid = fragmentArgs?.getString("DOID","") ?: ""

        // Example: "userkid" = "K12" gives hasKid true and doid "K12"; an absent or empty key
        // leaves doid as it is.
        hasKid = !TextUtils.isEmpty(mKid)
        if (hasKid) {
            doid = mKid
            val bean = fragmentArgs?.getSerializable("userkidbean")
            if (bean is RecordClassBean.CourseRecordBean) {
                recordBean = bean
            }

        }
        msgId = fragmentArgs?.getString("messageId") ?: ""

        // Read once here; the typing handler only consults the cached value.
        turnOnTyping = turnOnTyping()
        super.onActivityCreated(savedInstanceState)
    }

    private fun setHasKidTitle() {
        // In recording mode the title is forced to the recording label; setTitleData and initViews
        // call this after writing a name, so the label wins.
        if (hasKid) {
            //修改标题
            val commonTitle = requireView().findViewById<MyTextView>(R.id.commonTitle)
            commonTitle?.text = "录制课程"
        }
    }


    /**
     * Host hooks for customising the chat; every call site checks chatFragmentHelper for null
     * first.
     */
    interface EaseChatFragmentHelper {

        fun onSetMessageAttributes(message: EMMessage)

        fun onEnterToChatDetails()

        fun onAvatarClick(username: String)

        fun onAvatarLongClick(username: String)

        fun onMessageBubbleClick(message: EMMessage): Boolean

        fun onMessageBubbleLongClick(message: EMMessage)

        fun onExtendMenuItemClick(itemId: Int, view: View): Boolean

        fun onSetCustomChatRowProvider(): EaseCustomChatRowProvider
    }

    /**
     * onActivityResult and the typing handler use literals equal to these request codes and
     * message ids (1 map, 2 camera, 3 gallery, 4 ding, 5 action, 6 coupon, 7 relay; 0 and 1
     * typing), so changing a constant here does not change those branches.
     */
    companion object {

        protected const val TAG = "EaseChatFragment"


        protected const val REQUEST_CODE_MAP = 1
        protected const val REQUEST_CODE_CAMERA = 2
        protected const val REQUEST_CODE_LOCAL = 3


        protected const val REQUEST_CODE_DING_MSG = 4

        protected const val ACTION_TYPING_BEGIN = "TypingBegin"
        protected const val ACTION_TYPING_END = "TypingEnd"
        /**
         * Same 5000 ms that the typing handler waits before sending TypingEnd.
         */
        protected const val TYPING_SHOW_TIME = 5000
        internal const val MSG_TYPING_BEGIN = 0
        protected const val MSG_TYPING_END = 1


        protected const val SEND_ACTION = 5
        protected const val SEND_COUPON = 6
        protected const val SEND_RELAY = 7

        /**
         * MyItemClickListener switches on the ids registered in registerExtendMenuItem (0 photo, 1
         * camera, 2 shop and so on), not on these values.
         */
        const val ITEM_TAKE_PICTURE = 1
        const val ITEM_PICTURE = 2
        const val ITEM_LOCATION = 3
    }
    override fun initView() {
        if(activity is ChatActivity){
            chatActivity = activity as ChatActivity
        }
        showSearchChatBtn()
        // Transcription results: the first recognised string becomes the text; an empty result
        // shows the error message and stores it as the text. Either way the status becomes "2", so
        // the row leaves its in-progress state.
        voice2textViewModel.liveData.observe(this){
            val baiduVoice2TextBean = it.baiduVoice2TextBean
            baiduVoice2TextBean?.let {
                val result = baiduVoice2TextBean.result
                val text = if(result!=null&&result.size>0) result[0]else ""
                if(text!=""){
                    updateVoice2TextStatus(baiduVoice2TextBean.msgId?:"" ,"2",text)
                }else{
                    showShortMsg(baiduVoice2TextBean.err_msg.toString())
                    updateVoice2TextStatus(baiduVoice2TextBean.msgId?:"" ,"2",baiduVoice2TextBean.err_msg.toString())
                }
            }
        }

        voiceRecorderView = view?.findViewById<EaseVoiceRecorderView>(R.id.voice_recorder)
        messageList = view?.findViewById<EaseChatMessageList>(R.id.message_list)
        // Group and room rows show sender nicknames; one-to-one rows do not.
        if (chatType != 1)
            messageList?.setShowUserNick(true)
        messageList?.setSelection(msgId)

        listView = messageList?.listView
        extendMenuItemClickListener = MyItemClickListener()
        inputMenu = requireView().findViewById<EaseChatInputMenu>(R.id.input_menu) as EaseChatInputMenu?
        inputMenu?.setFastReplyClickListener(this.fastReplyClickListener)
        inputMenu?.setToUserName(toChatUsername)
            // init returns the primary menu (text box, face and more buttons) that the
            // recording-mode changes below modify.
            inputPrimary = inputMenu?.init(null)
            // Recording mode turns the emoji button into a photo picker with a picture icon and
            // collapses the more button to zero width and margins, leaving text and pictures as
            // the only inputs.
            if (hasKid && inputPrimary != null) {
                inputPrimary?.faceLayout?.singleClickListener {
                    hxPhotoOpen()
                }
                inputPrimary?.faceNormal?.setImageResource(R.mipmap.lk_tp)
                inputPrimary?.buttonMore?.requestWidth(0)
                inputPrimary?.buttonMore?.resetMarginLeftAndRight(0)
            }
            // Opening the more panel closes the quick-reply list, so the two panels never show
            // together.
            inputMenu?.setOnMoreClickListener(object : EaseChatPrimaryMenu.OnMoreClickListener{
                override fun onMore() {
                    inputMenu?.hideReplyLayout()
                }
            })
        floatLayout = inputMenu?.floatLayout
        // Built now while checkBean may still be null, so entries that depend on order data are
        // absent at this point.
        registerFloatItem()
        inputMenu?.setChatInputMenuListener(ChatInputListener(this))
        inputMenu?.setOnChatInputMenuListener(InitView5())
        swipeRefreshLayout = messageList?.swipeRefreshLayout
        swipeRefreshLayout?.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light)
        inputManager = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        clipboard = getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        getActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Outside roaming, fetchQueue stays null and loadMoreRoamingMessages returns at its null
        // check.
        if (isRoaming) {
            fetchQueue = Executors.newSingleThreadExecutor()
        }
        // 输入中提示
        typingHandler = object : Handler() {
            // The begin path debounces: if an end is already scheduled the user is still typing,
            // so only the end timer moves; otherwise one TypingBegin goes out. Example: keys at 0
            // s and 2 s send Begin once and TypingEnd at 7 s.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // 开始输入
                    0 -> {
                        // Both branches need typing hints switched on and a one-to-one chat.
                        if (!turnOnTyping) return
                        if (chatType != 1) return
                        if (hasMessages(1)) {
                            removeMessages(1)
                        } else {
                            val beginMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                            val cmdBody = EMCmdMessageBody("TypingBegin")
                            // Online-only delivery keeps typing hints out of the peer's offline
                            // messages.
                            cmdBody.deliverOnlineOnly(true)
                            beginMsg.addBody(cmdBody)
                            beginMsg.to = toChatUsername
                            EMClient.getInstance().chatManager().sendMessage(beginMsg)
                        }
                        // Each begin message restarts the 5000 ms end timer.
                        sendEmptyMessageDelayed(1, 5000L)
                    }
                    // 停止输入
                    1 -> {
                        if (!turnOnTyping) return
                        if (chatType != 1) return
                        // Clears any still-pending end message first, so TypingEnd goes out once
                        // per burst.
                        removeCallbacksAndMessages(null)
                        val endMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        val cmdBody = EMCmdMessageBody("TypingEnd")
                        cmdBody.deliverOnlineOnly(true)
                        endMsg.addBody(cmdBody)
                        endMsg.to = toChatUsername
                        EMClient.getInstance().chatManager().sendMessage(endMsg)
                    }
                    else -> super.handleMessage(msg)
                }
            }
        }
        // The input bar is made visible when the logged-in user is an admin or the peer is the
        // admin account; both cases also set hasAdmin.
        if(!IS_ADMIN()){
            if(toChatUsername?.lowercase(Locale.getDefault()) == MyConstants.ADMIN){
                hasAdmin = true
                requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).visible()
            }
        }else{
            hasAdmin = true
            requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).visible()
        }

        messageViewModel.liveData.observe(this, ChatModelObserver(this))

        inf = LayoutInflater.from(mActivity)
        var headView = inf?.inflate(R.layout.chat_head_view, null)
        headView?.let {
            // Header and footer rows count as list positions, so position 0 in
            // loadMoreLocalMessage is this header row.
            listView?.addHeaderView(it)
        }
        var footerView = inf?.inflate(R.layout.chat_head_view, null)
        footerView?.let {
            listView?.addFooterView(it)
        }
        if(hasKid){
            // Record-course result: on success, act "1" deletes the record conversation with its
            // messages (errors ignored), an EventMasterRecordVideoClassBean carrying the act is
            // posted and the activity finishes; a failed result only hides the loading.
            recordClassViewModel.liveData.observe(this) {
                val updateRecordTimeStatus = it.updateRecordTimeStatus
                if (updateRecordTimeStatus != null) {
                    val result = updateRecordTimeStatus
                    hideLoading2()
                    if (result) {
                        try{
                            if(it.recordAct == "1"){
                                EMClient.getInstance()?.chatManager()?.deleteConversation(MyConstants.RECORD_CLASS_USERNAME,true)
                            }
                        }catch (e:Exception){

                        }
                        var masterRecord = EventMasterRecordVideoClassBean()
                        masterRecord.act = it.recordAct
                        EventBus.getDefault().post(masterRecord)
                        if (ActivityUtils.isActivityAlive(mActivity)) {
                            ActivityUtils.finishActivity(mActivity, true)
                        }
                    }
                }
            }
            // The top-right button ends the recording with act "1"; the back button uses the
            // default "2".
            requireView().findViewById<MyLinearLayout>(R.id.commonRightLayout)?.visible()
            requireView().findViewById<MyLinearLayout>(R.id.commonRightLayout)?.singleClickListener {
                hasKidBack2PrevPage("1")
            }
            recordBean?.title?.let {
                // The banner appears only when the course title is non-empty.
                if(TextUtils.isEmpty(it).not()){
                    requireView().findViewById<MyTextView>(R.id.top_alert).visible()
                    requireView().findViewById<MyTextView>(R.id.top_alert).text = "《${it}》录制中…"
                }
            }
        }
        orderDetailViewModel.liveData.observe(this) {
            // Each field of the order model is null unless its request produced it, so one
            // emission normally runs only its own branch.
            it?.let { model ->
                val orderCancelSuccess = model.orderCancelSuccess
                orderCancelSuccess?.let {
                    if (it) {
                        // The activity may be finishing when the result arrives; nothing is
                        // touched then.
                        if (!ActivityUtils.isActivityAlive(mActivity)) return@observe
                        // 设置消息为取消，并刷新chatList
                        val messageId = model.msgId
                        // The id is looked up as a message in this conversation. It is marked with
                        // messageStatus "-1" and written back before the list refreshes.
                        messageId?.let{ conversationId ->
                            if(TextUtils.isEmpty(conversationId).not()){
                                var consultMsg = conversation?.getMessage(conversationId,true)
                                consultMsg?.setAttribute("messageStatus","-1")
                                conversation?.updateMessage(consultMsg)
                                refreshList()
                            }
                        }
                        showShortMsg("取消订单成功！")
                        ActivityUtils.finishActivity(mActivity, true)
                    }
                }
                // 转单
                val baseBean = model.userAccountReplaceResult
                // Transfer result: code200 shows success; otherwise the server's errmsg, or a
                // default text when it is empty.
                baseBean?.let {
                    if (!ActivityUtils.isActivityAlive(mActivity)) return@observe
                    if(code200(it)){
                        showShortMsg("转单成功！")
                    }else{
                        val msg = if(it.errmsg.isNullOrEmpty()) "转单失败" else it.errmsg
                        showShortMsg(
                            msg
                        )
                    }
                }

                val payBalanceSuccess = model.payBalanceSuccess
                // Balance payment needs no outside channel: success calls paySuccess directly with
                // platform "YE".
                payBalanceSuccess?.let {
                    hideLoading2()
                    if (it) {
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                    }
                }
                val payResultDataVoNew = model.payResultDataVoNew
                // Failures inside payNew and pay become a payment-failed toast instead of an
                // uncaught exception.
                payResultDataVoNew?.let {
                    hideLoading2()
                    try {
                        payDialog?.payNew(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                val payResultDataVo = model.payResultDataVo
                payResultDataVo?.let {
                    hideLoading2()
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                val fastPayResultDataVo = model.fastPayResultDataVo
                fastPayResultDataVo?.let {
                    hideLoading2();
                    payDialog?.fastPay(it)
                }
                val quickPayResult = model.quickPayResult
                // The quick-pay result closes the dialog whatever the outcome; only success
                // continues into paySuccess, with a null bean.
                quickPayResult?.let { data ->
                    hideLoading2()
                    payDialog?.dismiss()
                    if (data) {
                        paySuccess(null)
                    }
                }
            }
        }
        addLoadingCompleteEvent(orderDetailViewModel)

        // Admins can long-press the title to copy it; returning true consumes the press.
        if(IS_ADMIN()){
            requireView().findViewById<MyTextView>(R.id.commonTitle)?.let{
                it.setOnLongClickListener(object : View.OnLongClickListener{
                    override fun onLongClick(v: View?): Boolean {
                        ClipboardUtils.copyText(requireView().findViewById<MyTextView>(R.id.commonTitle).text.toString())
                        showShortMsg("复制成功")
                        return true
                    }
                })
            }
        }
    }


    internal fun startWxAdmin() {
        // The link comes from checkBean.serviceWeCom; with no link nothing opens and the chat
        // stays open, otherwise the chat closes after handing the link to ACTION_VIEW.
        val url = checkBean?.serviceWeCom?:""

        if (url.isNotEmpty()){
            val action = Intent()
            action.action = "android.intent.action.VIEW"
            val contentUrl = Uri.parse(url)
            action.data = contentUrl
            ActivityUtils.startActivity(action)
            ActivityUtils.finishActivity(mActivity, true)
        }
    }

    /**
     * 会话是否置顶
     */
    fun chatIsTop(): Boolean {
        // True only when the conversation's extField JSON parses to a ConversationExtBean whose
        // isTop is true.
        val extBeanStr = conversation?.extField?:""
        val extBean = GsonUtils.fromJson(extBeanStr, ConversationExtBean::class.java)
        return extBean != null && extBean.isTop==true
    }

    internal fun setChatTop() {
        // Flips the pin by writing a fresh ConversationExtBean, so extField afterwards holds only
        // isTop; checkOrderChat then asks the server for the current state.
        val extBeanStr = conversation?.extField?:""
        val extBean = GsonUtils.fromJson(extBeanStr, ConversationExtBean::class.java)
        if (extBean != null && extBean.isTop==true) {
            val toSetExtBean = ConversationExtBean()
            toSetExtBean.isTop=false
            conversation?.extField = GsonUtils.toJson(toSetExtBean)
        } else {
            val toSetExtBean = ConversationExtBean()
            toSetExtBean.isTop=true
            conversation?.extField = GsonUtils.toJson(toSetExtBean)
        }
        checkOrderChat()
    }



    /**
     * Also called directly from the order observer with a "YE" bean or null; it closes the pay
     * dialog and shows the same toast whatever platform is passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        payDialog?.dismiss()
        showShortMsg("拉黑成功")

    }

    /**
     * 更新语音转文字状态
     */
    private fun updateVoice2TextStatus(msgId: String, status: String, resultStr: String = "") {
        // Status values used by callers: "0" download failed, "1" request sent, "2" finished with
        // text or error. A blank id is ignored; otherwise both attributes are written to the
        // stored message and the list re-renders, e.g. ("m1", "1") marks m1 in progress with empty
        // text.
        if (msgId == "") {
            return
        }
        val msg = conversation?.getMessage(msgId, true)
        msg?.setAttribute("voice2textStr", resultStr)
        msg?.setAttribute("voice2textStatus", status)
        conversation?.updateMessage(msg)
        refreshList()
    }



    /**
     * 初始话语音聊天
     */
    fun initVoiceChat() {
        // The floating button shows only when voice chat is enabled, checkBean allows chatting and
        // no one-to-one call is active (no binder, or binder status -3); the listener is cleared
        // before being set again, so repeated calls leave one handler.
        val checkBean=checkBean



        val one2oneVoiceChatBinder=appInstance().one2oneVoiceChatBinder

        if ( hasVoiceChat &&checkBean!=null&&checkBean.canChat()&&
            (one2oneVoiceChatBinder==null || one2oneVoiceChatBinder.voiceChatStatus==-3)){
            //显示
            requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.visible()
        }else{
            requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.gone()

            when(one2oneVoiceChatBinder?.voiceChatStatus){
                -1->{
                }
                else->{
                }
            }
        }

        requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.setOnClickListener(null)
        //监听事件
        requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.singleClickListener {
            //进入语音聊天
            startVoiceChat()
        }
        //非单聊时隐藏
        if (chatType!= 1){
            // Group and room chats never show the button, whatever the checks above decided.
            requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.gone()
        }

    }

    /**
     * The bean's content is not read; any renew click opens the package list.
     */
    fun voiceChatClickRenew(voiceChatClickRenewBean: VoiceChatClickRenewBean) {

        //显示购买界面
        showVoiceOrderRenewalsList()
    }



    /**
     * 语音聊天状态改变
     */
    fun voiceChatStatusChangeListener(status:Int) {
        // Binder status -3 brings the button back, -1 and -2 hide it, and any other status leaves
        // it as it is.
        when(status){
            -3->{
                //显示
                requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.visible()
            }
            -2,
            -1->{
                requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.gone()
            }
        }

    }

    internal fun startCommonDialog(doid: String) {
        // Confirming (button 0) requests a type "25" order carrying this order id as "extra";
        // cancelling sends nothing.
        val commonDialog=CommonDialog.getInstance()
        commonDialog.showInFragment(this)
        commonDialog.titleTop("拉黑")
        commonDialog.title("即将拉黑该用户，需花费100元\n拉黑后将不可再进行沟通\n若有在进行的订单将全部自动取消")
        commonDialog.enterText("确定")
        commonDialog.cancelText("取消")
        commonDialog.setOnClick {
            if (it==0){
                val map = HashMap<String, String>()
                map["m"] = "Divine"
                map["c"] = "Bmorders"
                map["a"] = "createOrder"

                map["type"] = "25"
                map["extra"] = doid
                messageViewModel.createOrder(map)
            }
        }
    }

    private fun startVoiceChat(){
        // Masters are exempt; for others a call within 5 minutes of the last confirmed call is
        // refused. Example: last call at 0 ms, an attempt at 240000 ms is refused, at 300001 ms
        // the dialog opens. CHAT_VOICE_LAST_TIME is global and updated only after confirming.
        val now =System.currentTimeMillis()
        //5分钟内只能拨打一次
        if ((now- CHAT_VOICE_LAST_TIME<=1000*60*5)&&!IS_MASTER){
            showShortMsg("五分钟内只可拨打一次电话")
        }else{

            val commonDialog=CommonDialog.getInstance()
            commonDialog.showInFragment(this)
            commonDialog.title("确定拨打语音吗？")
            commonDialog.enterText("确定")
            commonDialog.cancelText("取消")
            commonDialog.setOnClick {
                if (it==0){
                    startVoiceChatPure()
                    CHAT_VOICE_LAST_TIME=now
                }
            }
        }
    }

    private fun startVoiceChatPure() {
        //可以开始

        val voiceCount= checkBean?.oinfo?.voiceDuration?.toIntOrNull()?:0
        // voiceDuration parses to 0 when missing or not a number, which counts as used up; users
        // are then offered renewal packages, while other roles only get the toast.
        if (voiceCount==0){
            showShortMsg("语音沟通时长已用完")
            if (IS_USER){
                showVoiceOrderRenewalsList()
            }
        }else{
            // A running live-room voice service is unbound before the one-to-one call is
            // requested.
            if (isLiveVoiceChatServiceRunning()){
                //直播语音服务在运行时先解绑
                unBindLiveRoomVoiceChatPure()
            }
            // The permission check receives a StartVoiceChatPure built on this fragment.
            checkOne2oneVoiceChatPermission(mActivity,StartVoiceChatPure(
                this
            ))
        }
    }


    /**
     * 组装数据
     */
    private fun initAreaBean() {
        // Flattens areaListData into the three index-aligned picker levels: options2Items[p] holds
        // province p's cities and options3Items[p][c] city c's areas. It appends, so the lists
        // must start empty for indexes to match. Example: one province with two cities gives
        // options2Items[0] of size 2.
        for (i in 0 until areaListData.size) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in 0 until areaListData.size) {               //遍历 省级列表
            val cityList = ArrayList<String>()               // 该省的城市列表（第二级）
            val area = ArrayList<MutableList<String>>()        // 该省的所有地区列表（第三级）
            val city = areaListData[i].city ?: listOf()
            for (c in city.indices){    //遍历 该省级的所有城市
                // Missing names become empty strings so positions stay aligned with the source
                // lists.
                cityList.add(areaListData[i].city?.get(c)?.name ?: "")                  // 添加城市
                val cityArea = ArrayList<String>()                                                                          // 该城市的所有地区列表
                cityArea.addAll( areaListData[i].city?.get(c)?.area ?: arrayListOf())
                area.add(cityArea)                                                                                              // 添加该省所有地区数据
            }
            options2Items.add(cityList)
            options3Items.add(area)
        }
    }
    private fun initEnterInfoListener(){
        // Each sex option sets its own image selected, resets the other and writes enterInfoSex,
        // so exactly one shows selected.
        requireView().findViewById<MyLinearLayout>(R.id.sex_man_layout)?.singleClickListener {
            enterInfoSex="男"
            requireView().findViewById<MyImageView>(R.id.sex_man_img).setBackgroundResource(R.drawable.select_information_sex_selected)
            requireView().findViewById<MyImageView>(R.id.sex_woman_img).setBackgroundResource(R.drawable.select_information_sex_normal)
        }
        requireView().findViewById<MyLinearLayout>(R.id.sex_woman_layout)?.singleClickListener {
            requireView().findViewById<MyImageView>(R.id.sex_woman_img).setBackgroundResource(R.drawable.select_information_sex_selected)
            requireView().findViewById<MyImageView>(R.id.sex_man_img).setBackgroundResource(R.drawable.select_information_sex_normal)
            enterInfoSex="女"
        }
        requireView().findViewById<MyTextView>(R.id.enter_time)?.singleClickListener{
            //选择器
            val timePickerView = TimePickerBuilder(requireContext()) { date, v ->
                    enterInfoBirthday= timeStamp2Date(date.time)
                    requireView().findViewById<MyTextView>(R.id.enter_time).text= enterInfoBirthday
                }
                .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)
                .setTitleText("出生日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(getColorMy(R.color.choose))//标题文字颜色
                .setCancelColor(getColorMy(R.color.choose))//取消按钮文字颜色
                .setSubmitColor(getColorMy(R.color.choose))//确定按钮文字颜色
                .isDialog(true)//是否显示为对话框样式
                .build()
            // A new picker showing only year, month and day is built on every tap; its callback
            // formats the date with timeStamp2Date into enterInfoBirthday and shows it.
            timePickerView.show()
        }
        requireView().findViewById<MyTextView>(R.id.enter_address)?.singleClickListener{
            // The address picker only opens once city data is present; otherwise the tap does
            // nothing.
            if (areaListData.isNotEmpty()){
                val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(requireContext()) { options1, options2, options3, v ->
                    enterInfoAddress="${options1Items[options1]}${options2Items[options1][options2]}${options3Items[options1][options2][options3]}"
                    // The address joins the three chosen names with no separator; indexes (1, 0,
                    // 2) give options1Items[1] + options2Items[1][0] + options3Items[1][0][2].
                    requireView().findViewById<MyTextView>(R.id.enter_address).text= enterInfoAddress
                }
                    .setOutSideCancelable(false)// default is true
                    .isDialog(true)
                    .setDividerColor(Color.TRANSPARENT)//设置分割线的颜色
                    .setTextColorCenter(getColorMy(R.color.choose)) //设置选中项的颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setContentTextSize(16)
                    .setTitleSize(20)
                    .setTitleText("出生地点")//标题文字
                    .setTitleColor(getColorMy(R.color.choose))//标题文字颜色
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(getColorMy(R.color.choose))//确定按钮文字颜色
                    .setCancelColor(getColorMy(R.color.choose))//取消按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .build<String>()
                // The three levels must stay aligned, as initAreaBean builds them.
                pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
                pvOptions.show()
            }
        }

        // Preselects through performClick so the images and enterInfoSex change together; any
        // value other than the male string, including empty, selects female.
        if (enterInfoSex=="男"){
            requireView().findViewById<MyLinearLayout>(R.id.sex_man_layout).performClick()
        }else{
            requireView().findViewById<MyLinearLayout>(R.id.sex_woman_layout).performClick()
        }
        // The visible fields are then filled from checkBean's order info rather than from the
        // enterInfo values.
        requireView().findViewById<MyTextView>(R.id.enter_time)?.text= checkBean?.oinfo?.birthday.toString()
        requireView().findViewById<MyTextView>(R.id.enter_nick)?.text= checkBean?.oinfo?.DOName.toString()
        requireView().findViewById<MyTextView>(R.id.enter_address)?.text= checkBean?.oinfo?.birth_Address.toString()

    }
    fun confirmUserinfoFun() {
        // Shown only to users in a chat they may use, outside recording and admin chats, when sex
        // is not "9" and a non-empty birthday exists. The key "chat" + userId + peer, stored with
        // doid, remembers the choice per order, so a new order shows the panel again.
        val user = checkBean?.oinfo
        if (IS_USER) {
            if (checkBean?.canChat() == true && !hasKid && user?.sex != "9" && !hasAdmin && user?.birthday != null) {
                // Elvis binds tighter than !=, so this reads (birthday ?: "") != "".
                if (user?.birthday ?: "" != "") {
                    val saveKey = "chat" + this.userId + toChatUsername
                    enterInfoSex = user?.sexStr ?: ""
                    enterInfoName = user?.dOName ?: ""
                    enterInfoBirthday = user?.birthday ?: ""
                    enterInfoAddress = user?.birth_Address ?: ""
                    // Sending hides the panel, sends the summary as a normal text message and
                    // records the choice for this order.
                    requireView().findViewById<MyTextView>(R.id.send_confirm_info_btn)?.singleClickListener {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.gone()
                        var text = "老师您好，我已确认信息"
                        text += "\n昵称：" + enterInfoName
                        text += "\n性别：" + enterInfoSex
                        text += "\n生日：" + enterInfoBirthday + " "
                        text += "\n出生地：" + enterInfoAddress
                        sendTextMessage(text)
                        saveMasterClickConfirmInfo(saveKey, doid)
                    }
                    // Closing also records the choice, so a dismissed panel does not come back for
                    // the same order.
                    requireView().findViewById<MyImageView>(R.id.close_confirm_info_btn)?.singleClickListener {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.gone()
                        saveMasterClickConfirmInfo(saveKey, doid)
                    }
                    // initEnterInfoListener only runs when the panel is actually shown.
                    if (isMasterClickConfirmInfo(saveKey, doid)) {
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.gone()
                    } else {
                        initEnterInfoListener()
                        requireView().findViewById<ConstraintLayout>(R.id.confirm_user_info_layout)
                            ?.visible()
                    }
                }
            }
        }
    }
    fun hasKidBack2PrevPage(act: String = "2"): Boolean {
        // Recording mode ends through postMasterRecordCourse with act "2" (back) or "1" (top-right
        // button); the record observer finishes the activity on success. Returning true tells
        // initToolbar not to finish immediately.
        if (hasKid) {
            showLoading2(this)
            val obv: MutableMap<String, String> = HashMap()
            obv["act"] = act
            obv["kid"] = mKid
            recordClassViewModel.postMasterRecordCourse(obv)
            return true
        }
        return false
    }
    fun invitationEvaluate() {
        // Grab-order chats cannot invite evaluation; otherwise a messageType "8" text is sent.
        if (isRobOrderStatus) {
            showShortMsg("抢单聊天不可邀请评价")
            return
        }
        sendTextMessageNew("发送了邀请评价消息", hashMapOf("messageType" to "8"))
    }
    internal fun subscribeAsk(createTime: String? = null) {
        // Masters only: opens the booking screen with this order, an optional prefilled time and
        // the user's uid; its result (request 700) sends a messageType "9" text.
        if (IS_MASTER) {
            if (isRobOrderStatus) {
                showShortMsg("抢单聊天不可预约咨询")
                return
            }
            startSubscribeAskActivity(
                this,
                this,
                this.doid,
                createTime,
                this.checkBean?.fromInfo?.uid
            )
        }
    }
    fun registerFloatItem() {
        // Recording mode hides the row and builds nothing.
        if (hasKid) {
            floatLayout?.gone()
            return
        } else {
            floatLayout?.visible()
        }
        // Each entry carries a type code that the click handler below dispatches on.
        val dataList: MutableList<HxMenuBean?> = mutableListOf()
        val fromInfo = checkBean?.fromInfo
        // Only one-to-one chats get entries; other chat types end with an empty row.
        if (chatType == 1) {
            if (IS_ADMIN()) {
                // Admin talking to admin: the row is hidden but still cleared below.
                if (heIsAdmin) {
                    floatLayout?.gone()
                } else {
                    dataList.add(HxMenuBean.createHxMenuBean("快捷回复", -1, 6))
                    dataList.add(HxMenuBean.createHxMenuBean("稍后处理", -1, 12))
                }
            } else if (IS_USER) {
                // On the user side an admin peer gets service entries and a master peer gets
                // appreciation and review entries; shop and archive entries need the app not to be
                // under audit, and changing teacher needs order status "1".
                when {
                    peerIsAdmin() -> {
                        dataList.add(HxMenuBean.createHxMenuBean("意见反馈", -1, 9))
                        if (!TextUtils.isEmpty(fromInfo?.serviceWeChat)) {
                            dataList.add(HxMenuBean.createHxMenuBean("专属客服微信", -1, 11))
                        }
                        dataList.add(HxMenuBean.createHxMenuBean("赞赏客服", -1, 4))
                        dataList.add(HxMenuBean.createHxMenuBean("拨打客服电话", -1, 13))
                    }
                    heIsMaster -> {
                        if (!MyConstants.NEED_AUDIT) {
                            dataList.add(HxMenuBean.createHxMenuBean("赞赏补单", -1, 4))
                        }
                        // Review stage: isReviews "0" offers evaluation; "1" with isShare "0"
                        // offers sharing the order; "1" otherwise shows that it was shared.
                        if (checkBean?.oinfo?.isReviews == "0") {
                            dataList.add(HxMenuBean.createHxMenuBean("评价订单", -1, 5))
                        } else if (checkBean?.oinfo?.isReviews == "1" && checkBean?.oinfo?.isShare == "0") {
                            dataList.add(HxMenuBean.createHxMenuBean("我要晒单", -1, 16))
                        } else if (checkBean?.oinfo?.isReviews == "1") {
                            dataList.add(HxMenuBean.createHxMenuBean("已晒单", -1, 17))
                        }
                    }
                }
                if (!needAudit()) {
                    dataList.add(HxMenuBean.createHxMenuBean("进入商城", -1, 22))
                }
                if (!needAudit()) {
                    dataList.add(HxMenuBean.createHxMenuBean("档案信息", -1, 23))
                }
                if (checkBean?.oinfo?.status == "1") {
                    dataList.add(HxMenuBean.createHxMenuBean("更换老师", -1, 19))
                }
            } else {
                when {
                    peerIsAdmin() -> {
                        dataList.add(HxMenuBean.createHxMenuBean("意见反馈", -1, 9))
                        if (!TextUtils.isEmpty(fromInfo?.serviceWeChat)) {
                            dataList.add(HxMenuBean.createHxMenuBean("专属客服微信", -1, 11))
                        }
                    }
                    heIsUser -> {
                        dataList.add(HxMenuBean.createHxMenuBean("快捷回复", -1, 6))
                        if (!isRobOrderStatus) {
                            dataList.add(HxMenuBean.createHxMenuBean("预约咨询时间", -1, 7))
                        }
                        dataList.add(HxMenuBean.createHxMenuBean("稍后处理", -1, 12))
                    }
                }
            }
            // Masters also get the appreciation-invite entry, last in the row.
            if (IS_MASTER) {
                dataList.add(HxMenuBean.createHxMenuBean("邀请赞赏", -1, 15))
            }
        }
        floatLayout?.apply {
            // Old chips are removed, so repeated calls replace the row instead of appending.
            if (childCount > 0) {
                removeAllViews()
            }
            dataList.forEach {
                it ?: return
                val tv = MyTextView(mActivity as Context)
                // Added before reading layoutParams: the linear row gives the child
                // LinearLayout.LayoutParams on addView, which the cast below relies on.
                addView(tv)
                tv.isEnabled = it.isEnable
                tv.text = it.name.toString()
                tv.textSize = 12f
                // Disabled entries get the second background and do not react to taps.
                if (it.isEnable) {
                    tv.setBackgroundResource(R.drawable.float_tv_bg)
                } else {
                    tv.setBackgroundResource(R.drawable.float_tv_bg2)
                }
                tv.setTextColor(
                    ActivityCompat.getColor(mActivity as Context, R.color.black333)
                )
                tv.setPadding(8.getDp(), 4.getDp(), 8.getDp(), 4.getDp())
                val lp = tv.layoutParams as LinearLayout.LayoutParams
                lp.rightMargin = 12.getDp()
                tv.layoutParams = lp
                // dispatch the click by menu id
                tv.singleClickListener { _ ->
                    when (it.type) {
                        // Type 4 is both "赞赏客服" and "赞赏补单"; the peer type picks the screen.
                        // Type 6 opens the quick-reply list; types other than 4, 5, 6 and 7 do
                        // nothing here.
                        4 -> if (peerIsAdmin()) userAppreciateAdmin() else userAppreciateMaster()
                        6 -> inputMenu?.showReplyLayout()
                        5 -> startUserEvaluate()
                        7 -> subscribeAsk()
                    }
                }
            }
        }
    }
    internal fun robChannelSet() {
        // Writes the global MyConstants.PAY_CHANNEL, so any payment started afterwards uses
        // "app-grab" in grab-order chats and "app-chat" otherwise.
        MyConstants.PAY_CHANNEL = if (isRobOrderStatus) {
            "app-grab"
        } else {
            "app-chat"
        }
    }
    fun userAppreciateAdmin() {
        // Appreciating the admin account opens the appreciation screen with the peer id as
        // MASTER_ID.
        ActivityUtils.startActivity(
            Intent(
                mActivity as Context,
                AppreciatedMasterActivity::class.java
            ).apply {
                putExtra("MASTER_ID", toChatUsername)
            })
    }
    fun userAppreciateMaster() {
        // Does nothing without a master uid in checkBean; after the pay channel is set, grab-order
        // chats open the replacement-order screen and others the appreciation screen.
        checkBean?.uinfo?.uid?.let { masterId ->
            robChannelSet()
            if (isRobOrderStatus) {
                startActivity(
                    Intent(
                        mActivity as Context,
                        ReplacementOrderActivity::class.java
                    ).apply {
                        putExtra("MASTER_ID", masterId)
                    })
            } else {
                ActivityUtils.startActivity(
                    Intent(
                        mActivity as Context,
                        AppreciatedMasterActivity::class.java
                    ).apply {
                        putExtra("MASTER_ID", masterId)
                    })
            }
        }
    }
    fun startUserEvaluate() {
        // canReply decides: true opens the evaluation screen for the order, false opens the reply
        // detail, null (status "1" or anything unknown) opens nothing.
        canReply()?.let {
            if (it) {
                startUserEvaluateActivity(this, mActivity as Context, checkBean?.oinfo?.dOID, null)
            } else {
                startCommonReplyDetailActivity(this, mActivity as Context, checkBean?.oinfo?.dOID ?: "")
            }
        }
    }
    fun refreshTitleStatus(b: CheckChatBean?) {
        // A null bean returns before anything changes, keeping the previous state; otherwise the
        // stored user is looked up and a user-info request goes out.
        this.checkBean = b ?: return
        findHxUserFirstData(toChatUsername)
        getHeaderAndNickName(toChatUsername)
    }

    override fun setUpView() {
        // The raw id is the title until a nickname or group name replaces it.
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
                // Chat rooms must be joined first; the join callback gets this fragment and the
                // progress dialog.
                onChatRoomViewCreation()
            }
        }
        // Rooms skip conversation and list setup here.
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
                // The right title button clears history in one-to-one chats and opens details for
                // groups and rooms.
                if (chatType == 1) emptyHistory()
                else toGroupDetails()
            }
        })
        setRefreshLayoutListener()
    }

    internal fun setTitleData(userInfo: UserInfoBean, userData: HXUser?) {
        // Masters see their own remark name for the peer when one is set; everyone else sees the
        // stored user name.
        if (userInfo.remarkName.isNullOrEmpty() || !IS_MASTER) {
            requireView().findViewById<MyTextView>(R.id.commonTitle).text = userData?.name.toString()
        } else {
            requireView().findViewById<MyTextView>(R.id.commonTitle)?.text = userInfo.remarkName
        }
        // Recording mode overrides the name just written.
        setHasKidTitle()
        // The rank line shows only with a rank name; grab-order chats show it in red.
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
        // Users never see the title divider.
        if (IS_USER) {
            requireView().findViewById<View>(R.id.title_line)?.gone()
        } else {
            requireView().findViewById<View>(R.id.title_line)?.visible()
        }
    }


    fun getHeaderAndNickName(uid: String?) {
        val map = hashMapOf<String, String>()
        // A null id sends an empty "uids"; the reply arrives through messageViewModel.
        map["uids"] = uid ?: ""
        messageViewModel.getUserInfos(map)
    }

    fun refreshNoReadMsgCount(totalNotReadMsgCountBean: TotalNotReadMsgCountBean) {
        // A null count counts as 0 and hides the badge; in recording mode a non-zero count is
        // never shown.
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
        // Posting on the title view runs the request on the UI thread after current work,
        // whichever thread called; changeBadge is passed through unchanged.
        requireView().findViewById<MyTextView>(R.id.commonTitle)?.post(object : Runnable {
            override fun run() {
                messageViewModel.getTotalNotReadMsgCount(changeBadge)
            }

        })
    }

    fun checkOrderChat() {
        // Recording mode has no order to check.
        if (hasKid) {
            return
        };
        val map = hashMapOf<String, String>()
        map["muid"] = toChatUsername ?: ""
        // Example: lastPageDoid "D9" with the online view visible and reading 在线 sends muid,
        // orderid "D9" and online "1"; a hidden view or offline text sends "0".
        if (!lastPageDoid.isEmpty()) {
            map["orderid"] = lastPageDoid
            val online =
                requireView().findViewById<MyTextView>(R.id.online_view)?.text == "在线" && requireView().findViewById<MyTextView>(R.id.online_view)?.visibility == View.VISIBLE;
            map["online"] = if (online) "1" else "0"
        }
        // The reply arrives through the messageViewModel observer, not here.
        messageViewModel.checkOrderChat(map)
    }

    internal fun showMoreBtnWithAdmin() {
        // Only admins see the more button, and only in one-to-one chats with a non-admin peer.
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
            requireView().findViewById<MyFrameLayout>(R.id.more_btn).singleClickListener { ShowMoreBtnWithAdmin(this)(it) }
        }
    }


    internal fun onConversationInit() {
        // Passing true creates an empty local conversation when none exists; all messages are then
        // marked read and the unread count refreshed with the badge.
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
            // Tops the first screen up to pagesize from the database, reading messages older than
            // the oldest one in memory. Example: 5 in memory and 100 stored loads 15 before
            // msgs[0]; with 20 already in memory nothing loads.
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
            // Roaming: a blocking server fetch of one page runs on fetchQueue, then the same
            // top-up and a scroll to the last message; a failed fetch is only printed.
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

    internal fun onMessageListInit() {
        // The row provider comes from the helper when one is set.
        messageList?.init(
            toChatUsername, chatType, chatFragmentHelper?.onSetCustomChatRowProvider()
        )
        setListItemClickListener()
        // Touching the list closes the keyboard, the extend menu and quick replies; returning
        // false lets the list still scroll.
        messageList?.listView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                hideKeyboard()
                inputMenu?.hideExtendMenuContainer()
                inputMenu?.hideReplyLayout()
                return false
            }
        })
        // From here on, refresh calls take effect.
        isMessageListInited = true
    }

    internal fun hideMenu() {
        inputMenu?.hideExtendMenuContainer()
    }

    internal fun registerExtendMenuItem() {
        // Registers only while the extend menu is empty, so items are added once; the type ids
        // here are what MyItemClickListener switches on.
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
            // The reminder item needs a non-admin chat with a non-admin peer outside grab-order
            // chats.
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
        // True only when neither side is an admin.
        return !(peerIsAdmin()) && !IS_ADMIN()
    }

    // Local text message that appears as received from the chat partner
    internal fun createSentTextMsg(content: String): EMMessage {
        // Builds a message that looks received from the peer: direction RECEIVE, status SUCCESS,
        // from peer to user in lower case. It is returned without going through sendMessage.
        val message: EMMessage = EMMessage.createSendMessage(EMMessage.Type.TXT)
        val txtBody: EMTextMessageBody = EMTextMessageBody(content)
        message.addBody(txtBody)
        message.setFrom(toChatUsername?.toLowerCase())
        message.setTo(userId.toLowerCase())
        message.setStatus(EMMessage.Status.SUCCESS)
        message.msgTime = System.currentTimeMillis()
        message.setDirection(EMMessage.Direct.RECEIVE)
        return message
    }

    private fun createISentTextMsg(content: String): EMMessage {
        // Same as createSentTextMsg but marked as sent by the user, again without calling
        // sendMessage.
        val message: EMMessage = EMMessage.createSendMessage(EMMessage.Type.TXT)
        val txtBody: EMTextMessageBody = EMTextMessageBody(content)
        message.addBody(txtBody)
        message.setTo(toChatUsername?.toLowerCase())
        message.setFrom(userId.toLowerCase())
        message.setStatus(EMMessage.Status.SUCCESS)
        message.msgTime = System.currentTimeMillis()
        message.setDirection(EMMessage.Direct.SEND)
        return message
    }


    internal fun createLocalSystemMsg(content: String): EMMessage {
        // Like createSentTextMsg plus messageType "7", the attribute the list uses for local
        // notices.
        val message: EMMessage = EMMessage.createSendMessage(EMMessage.Type.TXT)
        val txtBody: EMTextMessageBody = EMTextMessageBody(content)
        message.addBody(txtBody)
        message.setAttribute("messageType", "7")
        message.setFrom(toChatUsername?.toLowerCase())
        message.setTo(userId.toLowerCase())
        message.setStatus(EMMessage.Status.SUCCESS)
        message.msgTime = System.currentTimeMillis()
        message.setDirection(EMMessage.Direct.RECEIVE)
        return message
    }

    //endregion

    //region 常用 初始化
    protected fun setListItemClickListener() {
        // Row clicks go to a MessageItemClickListener built on this fragment.
        messageList?.setItemClickListener(MessageItemClickListener(this))
    }

    //endregion

    //region 常用初始化 刷新

    protected fun setRefreshLayoutListener() {
        // Pull-to-refresh loads older local messages; any exception is dropped.
        swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                try {
                    loadMoreLocalMessage()
                } catch (e: java.lang.Exception) {
                }
            }
        })
    }

    //加载本地历史数据
    internal fun loadMoreLocalMessage() {
        // Loads only when the header row is visible, no load runs and more data is expected; else
        // it shows the no-more toast. It reads one page older than the oldest message and seeks so
        // the old top stays in place: 20 loaded seeks to 19; 12 seeks to 11 and ends paging.
        if (listView?.firstVisiblePosition == 0 && !isloading && haveMoreData){
            // Any failure while finding the anchor or reading the database stops the spinner and
            // returns.
            val msgId = try {
                if (conversation?.allMessages != null && conversation?.allMessages!!.size == 0){
                    ""
                }else{
                    var result: String? = null
                    if (conversation != null){
                        result = if (conversation!!.allMessages != null){
                            conversation!!.allMessages!![0]?.msgId
                        }else{
                            null
                        }
                    }
                    result
                }
            }catch (e:Exception){
                swipeRefreshLayout?.isRefreshing = false
                return
            }
            val messages = try {
                conversation?.loadMoreMsgFromDB( msgId, pagesize)
            }catch (e:Exception){
                swipeRefreshLayout?.isRefreshing = false
                return
            }


            // Elvis binds tighter than >, so this reads (size ?: 0) > 0.
            if (messages?.size ?:0 > 0){
                if (messages != null){
                    messageList?.refreshSeekTo(messages.size -1 )
                }
                // A short page is taken to be the last one.
                if (messages == null || messages.size != pagesize) {
                    haveMoreData = false
                }
            }else{
                haveMoreData = false
            }

            isloading = false
        } else {
            ToastUtils.showShort(resources.getString(R.string.no_more_messages))
        }
        // The spinner stops on every path that reaches here.
        swipeRefreshLayout?.isRefreshing = false

    }

    internal fun loadMoreRoamingMessages(){
        // Once local paging has run out, the roaming path stops too.
        if (!haveMoreData) {
            ToastUtils.showShort(resources.getString(R.string.no_more_messages))
            swipeRefreshLayout?.isRefreshing = false
            return
        }
        if (fetchQueue == null) {
            return
        }
        // The task only clears the indicator on the UI thread; queueing it keeps it behind any
        // fetch still running on fetchQueue.
        fetchQueue!!.execute(object : Runnable {
            override fun run() {
                activity?.runOnUiThread { swipeRefreshLayout?.isRefreshing = false }
            }
        })
    }

    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results act; cancelled screens do nothing.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //发送照片
                2 -> {
                    // The camera result carries no data; the file set up in selectPicFromCamera
                    // must exist.
                    if (cameraFile != null && cameraFile!!.exists())
                        sendImageMessage(cameraFile?.absolutePath)
                }

                //点击发送活动
                5 -> {
                    // Sent only when extra KEY really is an EaseActionBean.
                    val couponVo = data?.getSerializableExtra("KEY")
                    if (couponVo != null && couponVo is EaseActionBean) {
                        sendActionTextMessage(couponVo)
                    }
                }

                //点击发送生日申请
                112 -> {
                    // Gender 1 reads as male, anything else female; birth_type "2" uses the lunar
                    // date, otherwise the solar one. The text goes out as a confirmation and the
                    // same per-order key as the confirm panel is recorded.
                    val saveKey = "chat" + userId +  toChatUsername
                    val applyInfo = data?.getSerializableExtra("data") as BirthInfoListBean.BirthItemBean
                    val gender = if (applyInfo.gender == 1 ) "男" else "女"
                    val birthDay = if (applyInfo.birth_type == "2") {"农历 ${applyInfo.birthday_lunar}"}else {"阳历 ${applyInfo.birthday}"}
                    val applyMsg = "老师您好，我已确认信息\n" +
                            "昵称：${applyInfo.name}\n" +
                            "性别：$gender\n" +
                            "生日：$birthDay" +
                            " \n" +
                            "出生地：${applyInfo.birth_addr}"
                    sendTextMessage(applyMsg)
                    saveMasterClickConfirmInfo(saveKey, doid)
                }

                //点击发送优惠券信息
                6 -> {
                    val couponVo = data?.getSerializableExtra("KEY")
                    if (couponVo != null && couponVo is EaseActionBean) {
                        sendCouponTextMessage(couponVo)
                    }
                }

                //商品
                110 -> {
                    val shopVo = data?.getSerializableExtra("KEY")
                    if (shopVo != null && shopVo is EaseGoodsBean) {
                        sendOrderTextMessage(shopVo)
                    }
                }

                //相册照片
                3 -> {
                    // On target Q the Uri is sent directly; older targets resolve a file path
                    // first through sendPicByUri.
                    if (null != data) {
                        val selectedImage = data.data
                        if (null != selectedImage) {
                            if (VersionUtils.isTargetQ(context)) {
                                sendImageMessage(selectedImage)
                            } else {
                                sendPicByUri(selectedImage)
                            }
                        }
                    }
                }

                //地址
                1 -> {
                    // Missing coordinates read as 0.0; only the address decides whether anything
                    // is sent.
                    val latitude = data?.getDoubleExtra("latitude", 0.0)
                    val longitude = data?.getDoubleExtra("longitude", 0.0)
                    val locationAddress = data?.getStringExtra("address")
                    if (locationAddress != null && locationAddress != "") { //定位失败可能没有地址
                        sendLocationMessage(latitude, longitude, locationAddress)
                    } else {
                        Toast.makeText(activity, R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show()
                    }

                }

                4 -> {// To send the ding-type msg.
                    // The ding helper builds the message for the peer from the returned text.
                    val content: String? = data?.getStringExtra("msg")
                    LogUtils.i("EaseChatFragment","To send the ding-type msg, content: $content")
                    sendMessage(
                        EaseDingMessageHelper.get().createDingMessage(toChatUsername, content))
                }

                //转发
                7 -> {
                    // The stored message is looked up by id and its text sent to each name in
                    // relayList; its body has to be a text body.
                    val relayList = data?.getSerializableExtra("relayList") as ArrayList<String>
                    val forward_msg_id = data?.getSerializableExtra("forward_msg_id").toString()
                    val forwardMsg: EMMessage? = EMClient.getInstance().chatManager().getMessage(forward_msg_id?:"")

                    relayList.map {
                        relayTextMessage((forwardMsg?.body as EMTextMessageBody).message, toUsername = it)
                    }
                    ToastUtils.showShort("转发成功")
                }

                //预约沟通
                700 -> {
                    // The returned KEY goes out as "createDateTime" in a messageType "9" text.
                    val orderID = data?.getStringExtra("KEY")?: ""
                    sendTextMessageNew("发送了预约沟通消息",hashMapOf("messageType" to "9","createDateTime" to orderID))
                }


            }

        }
    }

    //region 都要公共属性

    /** 拼接常见attr */
    private fun insertCommonAttribute(message: EMMessage, referemsg: EMMessage? = null) {
        // Stamps nickname, avatar, order id and user type (under two keys) on every outgoing
        // message. A referenced message adds "referObj" as "name:text": images become [图片], voice
        // [语音] plus its length, and text is masked when it matches illegal patterns unless an
        // admin is involved or the sender type is "3".
        message.setAttribute("nickname", G_NICKNAME)
        message.setAttribute("avatar_url", G_AVATAR)
        message.setAttribute("orderID", doid)
        //自己的类型
        message.setAttribute("user_type", G_UTYPE)
        message.setAttribute("uType", G_UTYPE)
        //引用消息
        if (referemsg != null){
            var name  = referemsg.getStringAttribute("nickname","")
            val type = referemsg.getStringAttribute("user_type","1") ?: "1"
            var text: String = when(val body = referemsg.body){
                is EMImageMessageBody -> {
                    "[图片]"
                }

                is EMVoiceMessageBody -> {
                    "[语音]${body.length}\""
                }

                is EMTextMessageBody -> {
                    if(referemsg.to != MyConstants.ADMIN && referemsg.from != MyConstants.ADMIN){
                        if (RegularUtils.isIllegal(body.message?:"") && type != "3"){
                            RegularUtils.replaceSensitiveStr(body.message ?:"")
                        }else{
                            body.message ?: ""
                        }
                    }else{
                        body.message ?: ""
                    }
                }

                else -> ""
            }

            // A second pass replaces profanity, with the same admin and type "3" exemptions.
            // Example: a 7-second voice from sender "nick" gives "nick:[语音]7\"".
            if(referemsg.to != MyConstants.ADMIN && referemsg.from != MyConstants.ADMIN && type != "3"){
                text = RegularUtils.replaceFuckText(text)
            }
            message.setAttribute("referObj","$name:$text")
        }
    }

    /** 拼接其他attr */
    private fun insertExtendParams(map: Map<String,String>?, message: EMMessage) {
        // Adds only pairs whose key and value are both non-empty.
        if (map != null && map.isNotEmpty()){
            map.map {
                val key = it.key
                val value = it.value
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    message.setAttribute(key,it.value)
                }
            }
        }
    }
    //endregion

    //region 发送

    protected open fun sendOrderTextMessage(shopVo: EaseGoodsBean) {
        // Goods card: the body is the goods URL with messageType "0"; a tap on such a card later
        // looks for "/gid/" in that URL. Exceptions are swallowed and nothing is sent.
        try {
            val message = EMMessage.createTxtSendMessage(shopVo.goods_url.toString(), toChatUsername)
            insertCommonAttribute(message)
            message.setAttribute("goodsThumb", shopVo.thumb?.fullImageUrl().toString())
            message.setAttribute("goodsName", shopVo.name.toString())
            message.setAttribute("messageType","0")
            message.setAttribute("goodsPrice", shopVo.price.toString())
            message.setAttribute("goodsOrderCount", shopVo.order_count.toString())
            message.setAttribute("url", shopVo.url ?: "")
            sendMessage(message)
        }catch (e :Exception){}


    }

    protected open fun sendActionTextMessage(actionVo: EaseActionBean) {
        // An empty activity address shows a toast instead; any exception while building, including
        // one from a null address, is swallowed and nothing is sent.
        try {

            if (actionVo.jumpAddressUrl?.isEmpty()!!){
                ToastUtils.showShort("活动地址为空，不可发送")
                return
            }

            val message = EMMessage.createTxtSendMessage(actionVo.jumpAddressUrl.toString(), toChatUsername)
            insertCommonAttribute(message)
            message.setAttribute("PhotoUrl", actionVo.images?.fullImageUrl().toString())
            message.setAttribute("Title", actionVo.titles.toString())
            message.setAttribute("Summary", actionVo.introduction.toString())
            message.setAttribute("id", actionVo.id.toString())
            message.setAttribute("messageType","2")
            sendMessage(message)
        }catch (e : Exception){}


    }

    protected open fun sendCouponTextMessage(actionVo: EaseActionBean) {
        // Coupon card with messageType "3"; exceptions are swallowed.
        try {
            val message = EMMessage.createTxtSendMessage("发送了优惠券", toChatUsername)
            insertCommonAttribute(message)
            message.setAttribute("Title", actionVo.titles.toString())
            message.setAttribute("Summary", actionVo.introduction.toString())
            message.setAttribute("images", actionVo.images.toString())
            message.setAttribute("messageType","3")
            sendMessage(message)
        }catch (e : Exception){}


    }

    //endregion

    //region 回到聊天，更新
    override fun onResume() {
        // Each resume re-renders the list, registers the activity with EaseUI, clears the group
        // @-me mark, refreshes the peer's presence and re-checks the order.
        super.onResume()
        if (isMessageListInited) {
            messageList?.refresh()
        }
        EaseUI.getInstance().pushActivity(activity)
        //群聊
        if (chatType == 2) {
            EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername)
        }
        //单聊
        if (chatType == 1) {
            //判断单聊用户是否在线
            EMClient.getInstance().presenceManager().fetchPresenceStatus(arrayListOf(toChatUsername?.lowercase(Locale.getDefault()) ?:""), object : EMValueCallBack<List<EMPresence>>{
                // A presence counts as online when any status entry equals 1; the result is cached
                // in MyConstants.MY_ONLINE_MAP under the publisher id and then applied to the
                // title.
                override fun onSuccess(value: List<EMPresence>?) {
                    if (value == null){
                        return
                    }
                    value.forEachIndexed { index, emPresence ->
                        var flag = false
                        emPresence?.statusList?.entries?.forEach {
                            if (it.value?.toInt() == 1){
                                flag = true
                            }
                        }
                        val ob = OnLineStatusBean()
                        ob.uid = emPresence?.publisher
                        ob.onLineStatus = flag
                        MyConstants.MY_ONLINE_MAP[ob.uid ?:""] = ob
                        onLineStatusChange(ob)
                    }
                }

                override fun onError(error: Int, errorMsg: String) {
                    LogUtils.e("ChatFragment","$error---$errorMsg")
                }

            })
        }
        checkOrderChat()
    }

    fun refreshList() {
        if (isMessageListInited) messageList?.refresh()
    }

    override fun onPause() {
        super.onPause()

        EaseUI.getInstance().popActivity(activity)
        // Pending handler work is dropped, TypingEnd is requested and any recording still held is
        // finished.
        handler.removeCallbacksAndMessages(null)
        typingHandler?.sendEmptyMessage(1)
        // if a voice recording is still in progress, finish it manually
        autoTouch()
    }

    private fun autoTouch() {
        // If the record button is still pressed, a synthetic ACTION_UP is dispatched to it, ending
        // the recording as if the finger lifted.
        if (voiceRecorderView?.onDownTouch == true) {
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
            // Removes the listener added in onCreateV; exceptions are ignored. Rooms are also
            // left.
            EMClient.getInstance().chatManager().removeMessageListener(this)
        } catch (e: Exception) {

        }

        // chat room
        if (chatType == 3) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername)
        }
    }

    fun onBackPressed() {
        // Closing only happens when the input menu returns true from its own back handling; groups
        // then clear their @ state and rooms are left.
        if (inputMenu?.onBackPressed() == true) {
            activity?.finish()

            // group chat
            if (chatType == 2) {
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
        // The dialog is passed to ChatRoomJoinCallback along with this fragment; nothing here
        // dismisses it.
        val pd = ProgressDialog.show(activity, "", "Joining......")
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, ChatRoomJoinCallback(this, pd))
    }

    /**
     * Handles received chat messages: refreshes the current conversation or
     * notifies about messages of other conversations.
     *
     * @param messages
     */
    override fun onMessageReceived(messages: List<EMMessage>) {
        // For group and room messages the conversation id is "to", for single chats the sender. A
        // match scrolls to the end and marks it read; others show a notification and, except
        // rooms, vibrate and play a tone. The unread count is refreshed once per message.
        for (message in messages) {
            if (message.type == EMMessage.Type.VOICE) {
            }
            val username =
                    if (message.chatType == ChatType.GroupChat || message.chatType == ChatType.ChatRoom)
                        message.to
                    else
                        message.from
            val cur = toChatUsername?.toLowerCase()

            if (username?.toLowerCase() == cur || message.to == cur || message.conversationId() == cur) {
                messageList?.refreshSelectLast()

                //by default, we consider message is not null, otherwise this callback will not be called
                conversation?.markMessageAsRead(message.msgId)
            } else {
                // the message belongs to another conversation
                mActivity?.showNotification(message)

                if (message.chatType != ChatType.ChatRoom){
                    EaseUI.getInstance()?.notifier?.vibrateAndPlayTone(message)
                }
            }
            getNoReadMsgCount()
        }
    }

    /**
     * get cmd message received
     */
    override fun onCmdMessageReceived(messages: List<EMMessage>) {
        // Ignored once the activity is gone. The cast expects cmd bodies; any exception ends
        // handling of the rest of the batch.
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return
        }
        try {
            for (message in messages) {
                val cmdMsgBody = message.body as EMCmdMessageBody
                val action = cmdMsgBody.action()// custom action identifying the command
                LogUtils.i("EaseChatFragment", "Receive cmd message: " + action + " - " + cmdMsgBody.isDeliverOnlineOnly)
                Log.e("\u6253\u5370\u72b6\u6001", "messages: $action---${message.from}")
                Log.e("\u6253\u5370\u72b6\u6001", "messages: ${message.getStringAttribute("doid", "")}")
                // Each command is handled on the UI thread, since it changes views: first
                // CmdMessageRunnable (typing, cancel, continue, refresh, device info), then
                // CmdMessageTask (the numbered actions).
                activity?.runOnUiThread(CmdMessageRunnable(this, message, cmdMsgBody))
                activity?.runOnUiThread(CmdMessageTask(this, message, cmdMsgBody))
            }
        } catch (e: Exception) {

        }
    }

    internal fun receiveMasterEnterAction() {
        // Users only, with a non-empty order id and a saved "userenter"+doid status. Agree hides
        // the panel, saves "2" for that key, sends a messageType "7" text with continueChat "1"
        // and confirms the order with utype "1"; the other button opens the change-cause screen
        // with code "13".
        if (!TextUtils.isEmpty(doid) && isStatusSave("userenter$doid") && IS_USER) {
            requireView().findViewById<ConstraintLayout>(R.id.re_master_send_enter_layout)?.visible()
            requireView().findViewById<MyTextView>(R.id.re_master_enter)
                    .singleClickListener {
                        requireView().findViewById<ConstraintLayout>(R.id.re_master_send_enter_layout)?.gone()
                        saveKeyTrue("userenter$doid", "2")
                        sendTextMessageNew("\u7528\u6237\u5df2\u540c\u610f\u7ee7\u7eed\u6c9f\u901a", hashMapOf("messageType" to "7", "continueChat" to "1"))
                        Log.e("\u6253\u5370\u72b6\u6001", "confirmContinueOrder1221: $doid")
                        messageViewModel.confirmContinueOrder(mapOf("doid" to doid, "utype" to "1"))
                    }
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
        // Read receipts, deliveries, recalls and changes all just re-render the list once it
        // exists.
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
        // Under audit the comment layout does nothing and its icon is hidden; the flag is read
        // once here.
        val needAudit = needAudit()
        requireView().findViewById<MyLinearLayout>(R.id.comment_layout).singleClickListener {
            if (!needAudit) {
                startAllOrderReviewActivity(mActivity, checkBean?.uinfo?.uid ?: "")
            }
        }
        if (needAudit) requireView().findViewById<MyImageView>(R.id.comment_icon)?.gone()
        // A group title comes from the server through GroupInfoCallback; any other chat takes the
        // locally stored user name, or an empty title if none is found.
        if (chatType == 2) {
            // group chat
            EMClient.getInstance().groupManager().asyncGetGroupFromServer(toChatUsername, GroupInfoCallback(this))
        } else {
            val user = findHxUserFirstData(toChatUsername)
            requireView().findViewById<MyTextView>(R.id.commonTitle).text = user?.name ?: ""
            requireView().findViewById<MyTextView>(R.id.commonTitle).singleClickListener {
                if (needAudit) return@singleClickListener
                if (IS_USER && heIsMaster) startMasterActivity(requireContext(), user?.uid ?: "")
            }
        }

        setHasKidTitle()
        // Users outside admin chats can collapse and expand the top info bar, swapping the arrow
        // icon.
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
                        // The first positive height goes to the input menu once; every opening
                        // also closes the menus and slides the voice button 83 dp right over 500
                        // ms, and closing slides it back to 0.
                        keyboardHeright = height
                        if (height > 0) {
                            if (!initExtraLayoutHeight) {
                                initExtraLayoutHeight = true
                                inputMenu?.also {
                                    it.setKeyBHeight(height)
                                }
                            }
                            inputMenu?.hideExtendMenuContainer()  // hide the extend menu while the keyboard is shown
                            inputMenu?.hideReplyLayout()// and hide the reply layout if it is shown
                            if (requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.visibility == View.VISIBLE) {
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

        // Offline at setup hides the input bar through netWorkChangeListener(false).
        if (!MyConstants.NETWORK_IS_CONNECTED) netWorkChangeListener(false)
    }

    /**
     * Handles a received cmd message on the UI thread.
     */
    internal inner class CmdMessageTask constructor(private val target: EaseChatFragment, val message: EMMessage, val cmdMsgBody: EMCmdMessageBody) : Runnable {
        override fun run() {
            // AT_MSG carrying "doid" replaces the order id; EASE_CLEAR_HISTROY re-renders. The
            // action is then matched again below, where most numbered actions only re-render.
            if (cmdMsgBody.action() == EaseConstant.AT_MSG) {
                if (!TextUtils.isEmpty(message.getStringAttribute("doid", ""))) {
                    doid = message.getStringAttribute("doid", "")
                }
            } else if (cmdMsgBody.action() == EaseConstant.EASE_CLEAR_HISTROY) {
                target.messageList?.refresh()
            }
            Log.e("\u6253\u5370\u5f85", "cmdMsgBody.action() ${cmdMsgBody.action()}")
            when (cmdMsgBody.action()) {
                EaseConstant.EASE_MASTER_ENTER -> {
                    target.receiveMasterEnterAction()
                }
                "0" -> {

                }

                "1" -> {
                    // Action "1" updates the entry prices from the EaseUserEnter parsed from
                    // "ext".
                    val type = message.getStringAttribute("type", "0")
                    val content = message.getStringAttribute("content", "")
                    val ext = message.getStringAttribute("ext", "")
                    val userEnter: EaseUserEnter? = optBeanL(ext)
                    if (checkBean != null) {
                        val topRightInfo = checkBean?.topRightInfo
                        topRightInfo?.let {
                            // When topText lacks the coupon id and revisionST is "1", the four
                            // price fields are copied, the list re-renders and handling stops.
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
                                return
                            }
                        }
                    }

                    // Otherwise prices change only when dxPrice differs from priceEnter as
                    // integers: "99" against 88 updates, "88" against 88 does not.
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
                    // Action "13": non-masters re-render and refresh the count without the badge;
                    // masters refresh the count with the badge only.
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
                    // Action "16" replaces the agree button with the green agreed label; "17"
                    // brings the button back and hides the label.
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
                    // The three video attributes are read with empty defaults and handed to
                    // GUserProfile.
                    val roomId = message.getStringAttribute("VideoRoomId","")
                    val token = message.getStringAttribute("VideoToken","")
                    GUserProfile(uid,roomId,token)
                }
            }
        }
    }
    fun userFollowMasterStatus() {
        // Already a fan: grey followed state, and a tap sends act "1"; otherwise red follow button
        // with act "0". Both send type "99" with the peer id, and the button changes only after
        // the server reply is applied elsewhere.
        if (checkBean?.uinfo?.isFans == "1") {
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.setTextColor(Color.parseColor("#a7a7a7"))
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.text = "已关注"
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.setBackgroundResource(R.drawable.gray_button_90)
            requireView().findViewById<MyTextView>(R.id.user_follow_master)?.singleClickListener {
                val map = HashMap<String, String>()
                map["act"] = "1"
                map["type"] = "99"
                map["did"] = toChatUsername ?: ""
                messageViewModel.postFans(map)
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
                messageViewModel.postFans(map)
            }
        }

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Paired with removeMessageListener in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(this)
    }

    override fun initToolbar() {
        // Back in recording mode waits for the record request; otherwise the activity finishes at
        // once.
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.visible()
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.singleClickListener {
            if(!hasKidBack2PrevPage()){
                ActivityUtils.finishActivity(mActivity, true)
            }
        }
    }

    override fun onShow(show: Boolean) {
        // Each time the screen is shown again, the order state is re-checked.
        if(show){
            checkOrderChat()
        }
    }

    fun sendMyImageMessage(result: List<LocalMedia>?) {
        // Sends only when exactly one item is picked; after sending, the next frame closes the
        // extend menu and scrolls to the last message.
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
                    } else {
                        PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .isCompress(true)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    sendMyImageMessage(result)
                                }

                                override fun onCancel() {
                                }
                            })
                    }
                }
    }

    /**
     * 在群聊时，点击用户头像实现"@"某人功能
     *
     */
    protected fun inputAtUsername(username: String, autoAddAtSymbol: Boolean = true) {
        // Works only in group chats and never for yourself: the id joins the @ list and its
        // nickname, when known, is inserted with an optional @ and a trailing space.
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

    internal fun sendTextMessage(content: String, referenceMsg: EMMessage?=null) {
        // Empty text is ignored. Content with @ names goes through sendAtMessage, which sends only
        // in groups. Outside admin and recording chats, content matching the illegal or
        // advertisement patterns is reported with the conversation id after it has been sent.
        if (TextUtils.isEmpty(content)) {
            return
        }

        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content,referenceMsg = referenceMsg)
        } else {
            val message = EMMessage.createTxtSendMessage(content, toChatUsername)
            sendMessage(message,referenceMsg)
        }

        if(!hasAdmin&&!hasKid){
            val advertisementReg = RegularUtils.isIllegal1(content)
            if(RegularUtils.isIllegal(content) || !TextUtils.isEmpty(advertisementReg)) {
                val iMap = HashMap<String, String>()
                iMap["muid"] =  conversation?.conversationId()?:""
                iMap["content"] =  content
                TextUtils.isEmpty(advertisementReg)
                messageViewModel.updateIllegalMsg(iMap)

            }
        }
    }


    protected fun relayTextMessage(content: String, referenceMsg: EMMessage?=null,toUsername:String) {
        // Like sendTextMessage but the plain path goes to toUsername, while the @ path and the
        // report use the current chat.
        if (TextUtils.isEmpty(content)) {
            return
        }

        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content,referenceMsg = referenceMsg)
        } else {
            val message = EMMessage.createTxtSendMessage(content, toUsername)
            sendMessage(message,referenceMsg)
        }

        if(!hasAdmin&&!hasKid){
            val advertisementReg = RegularUtils.isIllegal1(content)
            if(RegularUtils.isIllegal(content) || !TextUtils.isEmpty(advertisementReg)) {
                val iMap = HashMap<String, String>()
                iMap["muid"] =  conversation?.conversationId()?:""
                iMap["content"] =  content
                TextUtils.isEmpty(advertisementReg)
                messageViewModel.updateIllegalMsg(iMap)

            }
        }
    }

    internal fun sendTextMessageNew(content: String, map: Map<String, String>): EMMessage {
        // The extra pairs go in before sendMessage adds the common attributes, so keys such as
        // nickname or orderID in the map are overwritten.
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
        // The group owner's @all is stored as "ALL"; otherwise the mentioned names go in as a JSON
        // array.
        val message = EMMessage.createTxtSendMessage(content, toChatUsername)
        val group: EMGroup = EMClient.getInstance().groupManager().getGroup(toChatUsername)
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
    internal fun sendBigExpressionMessage(name: String?, identityCode: String?) {
        val message = EaseCommonUtils.createExpressionMessage(toChatUsername, name, identityCode)
        sendMessage(message)
    }

    internal fun sendVoiceMessage(filePath: String?, length: Int) {
        // A local sound plays right after the voice message is handed off.
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, toChatUsername))
        EaseChatRowVoicePlayer.getInstance(mActivity).play("xiu.mp3")
    }

    protected fun sendImageMessage(imagePath: String?) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername))
    }

    protected fun sendImageMessage(media: LocalMedia) {
        // Videos are sent with an empty thumbnail path; images use the original path when the
        // original was chosen and the compressed one otherwise.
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

    internal fun sendMessage(message: EMMessage?, referenceMsg: EMMessage?=null) {
        // Null is ignored. Order: helper attributes, chat type, status callback, common
        // attributes, send, so common attributes override the helper's. Images re-render after 200
        // ms with animation if the activity is alive; others re-render immediately.
        if (message == null) {
            return
        }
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
        // Affects only messages sent after the swap.
        this.messageStatusCallback = messageStatusCallback
    }

    protected fun sendPicByUri(selectedImage: Uri?) {
        // An existing file path is preferred; otherwise the Uri is sent as is.
        val path = EaseCompat.getPath(activity, selectedImage)
        if (!TextUtils.isEmpty(path) && File(path).exists()) {
            sendImageMessage(path)
        } else {
            sendImageMessage(selectedImage)
        }
    }

    protected fun sendFileByUri(uri: Uri?) {
        // On target Q the Uri is sent; older targets need a resolvable, existing file, else
        // nothing or a toast.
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

    /**
     * capture new image
     */
    protected fun selectPicFromCamera() {
        // Needs external storage; the file is named current user + milliseconds + ".jpg" in the
        // SDK image folder, and the result returns as request 2.
        if (!EaseCommonUtils.isSdcardExist()) {
            ToastUtils.showShort(R.string.sd_card_does_not_exist)
            return
        }
        cameraFile = File(
                PathUtil.getInstance().imagePath,
                EMClient.getInstance().currentUser + System.currentTimeMillis() + ".jpg"
        )
        cameraFile?.apply {
            parentFile?.mkdirs()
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
        // The result returns as request 3.
        EaseCompat.openImage(this, 3)
    }

    /**
     * clear the conversation history
     */
    protected fun emptyHistory() {
        // Confirming clears all local messages, re-renders and allows paging again.
        val msg = resources.getString(R.string.Whether_to_empty_all_chats)
        EaseAlertDialog(activity, null, msg, null, object : EaseAlertDialog.AlertDialogUser {
            override fun onResult(confirmed: Boolean, bundle: Bundle?) {
                if (confirmed) {
                    if (conversation != null) {
                        conversation?.clearAllMessages()
                    }
                    messageList?.refresh()
                    haveMoreData = true
                }
            }

        }, true).show()
    }

    /**
     * open group detail page
     */

    protected fun toGroupDetails() {
        // Group details open only for a group known locally; rooms always open them; one-to-one
        // chats open nothing.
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
        // Skips when the window's soft-input state is hidden, and hides only when a view has
        // focus.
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
        // An unknown id returns. Text is re-sent (big expressions keep their id); an image is sent
        // from its local file or thumbnail, and one without a local url sends nothing; other types
        // send nothing. A forwarded room message also leaves that room.
        val forward_msg: EMMessage? = forward_msg_id?.let { EMClient.getInstance().chatManager().getMessage(it) }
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
                if (imgBody.localUrl != null) {
                    filePath = imgBody.localUrl
                    val file = File(filePath)
                    if (!file.exists()) {
                        filePath = (forward_msg.body as EMImageMessageBody).thumbnailLocalPath()
                    }
                    sendImageMessage(filePath)
                }
            }
            else -> {
            }
        }

        if (forward_msg.chatType == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.to)
        }
    }

    fun requestF(isF: Boolean) {
        inputMenu?.editText?.apply {
            // Delayed 100 ms and skipped if the activity is gone by then.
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
        // True when the peer id equals MyConstants.ADMIN in lower case or heIsAdmin is set.
        return MyConstants.ADMIN == toChatUsername?.lowercase(Locale.getDefault()) || heIsAdmin
    }

    private fun canReply(): Boolean? {
        // Order status "2" means evaluate, "3" means view the reply, "1" shows a toast and gives
        // null, and anything else gives null.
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
        // Only type "5" with all three fields non-empty writes messageStatus to the stored message
        // and re-renders.
        val messageId = bean.messageId ?: ""
        val status = bean.status ?: ""
        val type = bean.type ?: ""
        if (messageId == "" || status == "" || type == "") {
            return
        }
        when (type) {
            "5" -> {
                val msg = conversation?.getMessage(messageId, true)
                msg?.setAttribute("messageStatus", status)
                conversation?.updateMessage(msg)
                refreshList()
            }
        }
    }

    fun base64Encode(content: ByteArray): String {
        return String(Base64Util.encode(content))
    }

    fun requestVoice2Text(body: EMVoiceMessageBody?, message: EMMessage) {
        // Downloads the voice file to the voice folder under a name built from the message id;
        // success points the body's local url at it and continues, failure sets status "0".
        val url = body?.remoteUrl ?: ""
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
                        updateVoice2TextStatus(message.msgId ?: "", "0", "")
                    }
                })
    }

    @Throws(IOException::class)
    fun requestVoice2Text2(body: EMVoiceMessageBody?, message: EMMessage) {
        // Reads the file (getFileContent deletes it afterwards), Base64-encodes it and builds an
        // AMR 16 kHz request with the token from checkBean, the user id and the raw byte count;
        // status "1" is set before sending, and the result returns to the observer in initView
        // keyed by msgId.
        val localUrl = body?.localUrl ?: ""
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
            model.addProperty("len", bytes.size)
            model.addProperty("speech", voiceStr)
            updateVoice2TextStatus(message.msgId ?: "", "1", "")
            voice2textViewModel.voice2text2("https://vop.baidu.com/pro_api", model, message.msgId)
        }
    }

    @Throws(IOException::class)
    internal fun getFileContent(filename: String): ByteArray? {
        var fileInputStream: FileInputStream? = null
        var data: ByteArray
        val file = File(filename)
        if (!file.canRead()) {
            LogUtils.e("TAGERROR", "文件不存在或者不可读: " + file.absolutePath)
            return null
        }
        try {
            fileInputStream = FileInputStream(file)
            data = ConnUtil.getInputStreamContent(fileInputStream)
            return data
        } finally {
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
        // The user's own messages are not batch-transcribed. From the tapped message to the end of
        // the list, every peer voice message with no text or status "0" is requested: in [v1
        // tapped, text, v2 done, v3] with v1 and v3 untranscribed, v1 and v3 go.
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


    fun onMessageClick(messageBean: MessageClickBean?) {
        // Leaves early if the screen is gone or detached, for a null bean or type "-1"; type "3"
        // opens the coupon list without needing a message.
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        if (!this.isAdded) return
        if (messageBean == null) return
        if (messageBean.type == "-1") return
        if (messageBean.type == "3") {
            startCouponListActivity(requireActivity())
            return
        }
        if (messageBean.message == null) return
        val chatBean = checkBean
        val canChat = chatBean?.canChat()
        val message = messageBean.message
        // Masters tapping a type "15" card send an aftersale request of type "4" for the card's
        // orderID, store the chosen value as "status" on the message and re-check the order.
        if ("15" == messageBean.type && IS_MASTER) {
            val voiceType =
                messageBean.message?.getStringAttribute("orderID", "") ?: ""
            val params = hashMapOf<String, String>()
            params["doid"] = voiceType
            params["act"] = "${messageBean.value ?: "0"}"
            params["type"] = "4"
            orderDetailViewModel.postOrderAftersale(params)
            if (messageBean.message != null) {
                messageBean.message?.setAttribute("status", "${messageBean.value ?: "0"}")
                val tempEmMessage =
                    EMClient.getInstance().chatManager().getConversation(toChatUsername)
                if (tempEmMessage != null) {
                    tempEmMessage.updateMessage(messageBean.message)
                    messageList?.refreshSelectLast()
                    checkOrderChat()
                }
            }
        }

        // Every remaining branch runs inside one try whose exceptions are dropped.
        try {
            // Type "12" is the recommended-master card sent by adminOnlyRMaster; its "mid" opens
            // that master.
            if (messageBean.type == "12") {

                startMasterActivity(
                    mActivity,
                    message?.getStringAttribute("mid", "") ?: ""
                )
            } else if (messageBean.type == "MESSAGE_ADMIN_QA_CLICK") {
                val params = HashMap<String, String>()
                params["id"] = "${messageBean.key}"
                params["service"] = "${toChatUsername}"
                messageViewModel.commonProblem(params)
            } else if (messageBean.type == "1") {
                // Progress notices carry the id after "ID:": "…ID:123" opens goods order 123.
                if (messageBean.value!!.indexOf("您的饰品有最新进度") != -1) {
                    val id =
                        messageBean.value?.substring(messageBean.value!!.indexOf("ID:") + 3)
                    startGoodsOrderDetailActivity(mActivity, id)
                }

            } else if (messageBean.type == "0") {
                if (message == null) return
                if (message.body is EMTextMessageBody) {
                    var messageContent = (message.body as EMTextMessageBody).message
                    MyConstants.GOODS_PAY_SOURCE = "${toChatUsername}"
                    MyConstants.GOODS_PAY_SOURCE_DOID = doid
                    // With no value, the text is searched for "/gid/": ".../gid/55/x" opens goods
                    // 55, otherwise a web URL opens. A non-empty value opens only if it is a web
                    // URL. The pay-source globals are set first.
                    if (messageBean.value.isNullOrEmpty()) {
                        if (messageContent.split("/gid/").size > 1) {
                            val gid = messageContent.split("/gid/")[1].split("/")
                            if (gid.size > 0) {
                                startStoreGoodsDetailActivity(
                                    mActivity,
                                    gid[0]
                                )
                            } else if (isWebUrl(messageContent)) {
                                startWebViewActivity(mActivity, messageContent)
                            }
                        } else if (isWebUrl(messageContent)) {
                            startWebViewActivity(mActivity, messageContent)
                        }

                    } else if (isWebUrl(messageBean.value)) {
                        startWebViewActivity(
                            mActivity,
                            messageBean.value
                        )
                    }
                }
            } else if (messageBean.type == "VOICE2TEXT") {
                // Transcribes the tapped voice message, then every untranscribed peer voice
                // message after it.
                if (messageBean.message != null && messageBean.message!!.body is EMVoiceMessageBody) {
                    val body = messageBean.message!!.body as EMVoiceMessageBody;

                    requestVoice2Text(body, messageBean.message!!)
                    currentPositionStartVoice2Text(messageBean.message)
                }
            } else {
                // All other types need checkBean to allow chatting; type "11" starts a call, type
                // "16" (non-admins) opens the model screen, and the rest split into user and
                // master actions.
                if (canChat == true) {
                    if ("11" == messageBean.type) {
                        startVoiceChat()
                    } else {
                        if (!IS_ADMIN()) {
                            if (messageBean.type == "16") {
                                if (messageBean.message != null) {
                                    val soid = message?.getStringAttribute("soid", "") ?: ""
                                    val gid = message?.getStringAttribute("gid", "") ?: ""
                                    val solid = message?.getStringAttribute("solid", "") ?: ""
                                    startModel1Activity(mActivity, soid, gid, solid)
                                }
                            } else if (IS_USER) {
                                //user click
                                when (messageBean.type) {
                                    "5" -> {//user cancel order
                                        startCancelORUpdateCauseActivity(
                                            mActivity,
                                            doid,
                                            message?.msgId
                                        )
                                    }

                                    "6" -> {//user appreciate master
                                        val customAmount =
                                            message?.getIntAttribute("customAmount", 0) ?: 0
                                        // A custom amount of at least 60 opens the
                                        // replacement-order screen with that price; 50 or 0 falls
                                        // back to userAppreciateMaster.
                                        if (customAmount != 0 && customAmount >= 60) {
                                            val intent = Intent()
                                            intent.setClass(
                                                mActivity,
                                                ReplacementOrderActivity::class.java
                                            )
                                            intent.putExtra("MASTER_ID", toChatUsername)
                                            intent.putExtra("customPrice", true)
                                            intent.putExtra("Price", "${customAmount}")
                                            startActivity(intent)
                                        } else {
                                            userAppreciateMaster()
                                        }
                                    }

                                    "8" -> {//user evaluate master
                                        startUserEvaluate()
                                    }

                                    "9" -> {
                                        // Types "9" and "cancel_ask" send act "1" or "2" for the
                                        // master's uid and mark the card "-1" or "-2" locally, so
                                        // it re-renders as handled.
                                        showLoading2()
                                        val params = hashMapOf<String, String>()
                                        params["muid"] = checkBean?.uinfo?.UID ?: ""
                                        params["act"] = "1"
                                        messageViewModel.userSetMasterOnLine(params)
                                        message?.setAttribute("messageStatus", "-1")
                                        conversation?.updateMessage(message)
                                        refreshList()
                                    }

                                    "7voiceOrderRenewals" -> {
                                        showVoiceOrderRenewalsList()
                                    }

                                    "7initiateVoiceCall" -> {
                                        startVoiceChat()
                                    }
                                    "cancel_ask" -> {
                                        if (!TextUtils.isEmpty(message?.msgId)) {
                                            showLoading2()
                                            val params = hashMapOf<String, String>()
                                            params["muid"] = checkBean?.uinfo?.UID ?: ""
                                            params["act"] = "2"
                                            messageViewModel.userSetMasterOnLine(params)
                                            var messsage =
                                                conversation?.getMessage(message?.msgId, true)
                                            messsage?.setAttribute("messageStatus", "-2")
                                            conversation?.updateMessage(messsage)
                                            refreshList()
                                        }
                                    }
                                    "cancel_master_order" -> {
                                        // Cancels with type "2" and reason "7"; the order observer
                                        // marks the card "-1" and closes the screen on success.
                                        val params = hashMapOf<String, String>()
                                        params["doid"] = doid ?: ""
                                        params["type"] = "2"
                                        val msgId = message?.msgId
                                        params["reason"] = "7"
                                        orderDetailViewModel?.cancelOrder(params, msgId)
                                    }

                                    else -> {
                                    }
                                }
                            } else {
                                //master click
                                when (messageBean.type) {
                                    "masterDeduce" -> {//master look userinfo
                                        if (IS_MASTER) {
                                            startEaseMasterLookUserInfoActivity(
                                                mActivity,
                                                doid
                                            )
                                        }

                                    }

                                    "masterCancel" -> {//master send accompany over
                                        // Sends aftersale act "-1" for this card's message id.
                                        updateMasterIsMasterSend(false, message?.msgId)
                                    }

                                    "createDateTime" -> {
                                        val createTime =
                                            message?.getStringAttribute("createDateTime", "")
                                                ?: ""
                                        subscribeAsk(createTime)
                                    }

                                    "7viewOrderReview" -> {
                                        val intent = Intent(
                                            requireContext(),
                                            CommonReplyActivity::class.java
                                        )
                                        intent.putExtra("DOID", doid)
                                        startActivity(intent)
                                    }

                                    "7userShareOrder" -> {
                                        ToastUtils.showShort("用户申请评价晒单")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (   e:Exception){

        }

    }

    private fun isWebUrl(url: String?): Boolean {
        // Only http and https count, after trimming and case-insensitively; a value starting with
        // "HTTPS:" passes, "mailto:" does not.
        if (url.isNullOrBlank()) return false
        val scheme = Uri.parse(url.trim()).scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }

    private fun showVoiceOrderRenewalsList() {
        // Nothing shows for an empty list. Each package lists its title and "price元"; a pick
        // passes name, photo, text, price text, duration and doid as one map to the renew screen.
        val voicecallPriceList = this.checkBean?.oinfo?.voicecallPriceList
        if (voicecallPriceList != null && voicecallPriceList.size > 0) {
            val datas: ArrayList<ItemBean> = arrayListOf()
            voicecallPriceList.forEachIndexed { index, it ->
                val item = ItemBean(it?.title ?: "", index, "${it?.price}元", R.color.holo_red_light)
                item.duration = it.duration
                datas.add(item)
            }
            val iChatMenuSelect = ItemSelectDialog.getInstance(mActivity)
            iChatMenuSelect?.show()
            iChatMenuSelect?.setItems(datas) { position, itemBean ->
                val params = hashMapOf<String, String?>()
                params["name"] = checkBean?.fromInfo?.nickName ?: ""
                params["photo"] = checkBean?.fromInfo?.photoURL ?: ""
                params["info"] = itemBean.text ?: ""
                params["price"] = itemBean.colorText ?: ""
                params["duration"] = itemBean.duration ?: ""
                params["doid"] = doid
                val intent = Intent(
                    mActivity, VoiceChatRenewActivity::class.java
                )
                intent.putExtra("KEY", params)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    private fun updateMasterIsMasterSend(isSend: Boolean, msgId: String? = null) {
        // act "0" marks sending and "-1" cancelling, type "2"; msgid is added only when given, and
        // the result returns through messageViewModel.
        showLoading2()
        val params = hashMapOf<String, String>()
        params["doid"] = doid
        params["act"] = if (isSend) "0" else "-1"
        params["type"] = "2"

        if (msgId != null) {
            params["msgid"] = msgId
        }

        messageViewModel.orderAftersale(params, isSend, msgId)
    }

    private fun updateMasterIsMasterSendPure(isSend: Boolean, msgId: String? = null) {
        // Same parameters as updateMasterIsMasterSend; only the view-model call differs.
        showLoading2()
        val params = hashMapOf<String, String>()
        params["doid"] = doid
        params["act"] = if (isSend) "0" else "-1"
        params["type"] = "2"

        if (msgId != null) {
            params["msgid"] = msgId
        }

        messageViewModel.orderAftersalePure(params, isSend, msgId)
    }

    fun netWorkChangeListener(isLinked: Boolean) {
        // Reconnecting re-checks the order; losing the network hides the input bar, which needs
        // the view to exist.
        if (isLinked) {
            checkOrderChat()
        } else {
            gone(view!!.findViewById<EaseChatInputMenu>(R.id.input_menu))
        }
    }

  //更新对方在线状态
  fun onLineStatusChange(statusBean: OnLineStatusBean?) {
    // One-to-one chats only, run on the UI thread: null hides the label, another uid (compared
    // ignoring case) is ignored, and users have it hidden again after it is set.
    if (conversation?.type == EMConversation.EMConversationType.Chat) {
      mActivity?.runOnUiThread {
        statusBean ?: kotlin.run {
          view?.findViewById<MyTextView>(R.id.online_view)?.gone()
          return@runOnUiThread
        }
        if (!statusBean.uid.equals(conversation!!.conversationId(), true)) return@runOnUiThread

        view?.findViewById<MyTextView>(R.id.online_view)?.visible()
        if (statusBean.onLineStatus == true) {
          view?.findViewById<MyTextView>(R.id.online_view)?.setBackgroundResource(R.drawable.chat_online_true_single)
          view?.findViewById<MyTextView>(R.id.online_view)?.setText("在线")
        } else {
          view?.findViewById<MyTextView>(R.id.online_view)?.setBackgroundResource(R.drawable.chat_online_false_single)
          view?.findViewById<MyTextView>(R.id.online_view)?.setText("离线")
        }

        if (IS_USER) {
          view?.findViewById<MyTextView>(R.id.online_view)?.gone()
        }
      }
    } else {
      view?.findViewById<MyTextView>(R.id.online_view)?.gone()
    }
  }

  fun masterOnlyUpdateReason(reasonBean: MasterOnlyUpdateReason) {
    // Marks the aftersale as sent (act "0") and sends the reason as text 1000 ms later; an empty
    // reason is skipped by sendTextMessage.
    val reason = reasonBean.reason ?: ""
    updateMasterIsMasterSend(true)
    ThreadUtils.runOnUiThreadDelayed({
      sendTextMessage(reason)
      refreshList()
    }, 1000)
  }

  //admin推荐大师消息
  fun adminOnlyRMaster(adminOnlyRMasterBean: AdminOnlyRMasterBean) {
    // Sends a messageType "12" card; tapping it opens the master page through "mid".
    val fullImageUrl = adminOnlyRMasterBean.avatar?.fullImageUrl()
    sendTextMessageNew(
      "向您推荐了${adminOnlyRMasterBean.name}大师", hashMapOf(
        "messageType" to "12",
        "mid" to "${adminOnlyRMasterBean.mid}",
        "avatar" to "$fullImageUrl",
        "name" to "${adminOnlyRMasterBean.name}",
        "score" to "${adminOnlyRMasterBean.score}",
        "title" to "${adminOnlyRMasterBean.title}"
      )
    )
  }

  //点击卡片评价后的数据插入
  fun onMessageUserEvaluateKFClick(messageBean: MessageUserEvaluateKFClickBean) {
    // Marks the card evaluated in storage, re-renders, then submits the three ratings and text for
    // the peer's uid; checkBean must be set by then.
    messageBean.message?.apply msg@{
      setAttribute("evaluated", true)

      EMClient.getInstance().chatManager().getConversation(conversationId())?.apply {
        updateMessage(this@msg)
        messageList?.refreshSelectLast()
      }
      messageViewModel.userEvaluateKf(
        checkBean!!.fromInfo?.uid ?: "", messageBean.quality.toString(), messageBean.manner.toString(),
        messageBean.respond.toString(),
        messageBean.content,
      )
    }
  }

  //虚拟电话
  internal fun virtualTelephone() {
    // Admins only, with a logged-in email and a non-empty phone for the peer.
    if (IS_ADMIN()) {
      if (G_USER_EMAIL.length > 0 && checkBean != null && checkBean!!.fromInfo != null && checkBean!!.fromInfo!!.cellPhone != null && checkBean!!.fromInfo!!.cellPhone!!.length > 0) {
        messageViewModel.virtualTelephone(G_USER_EMAIL, checkBean!!.fromInfo!!.cellPhone!!)
      }
    }
  }

  //评价卡片插入成功
  fun insertKfEvaluateMessageSuccess() {
    messageList?.refreshSelectLast()
  }

  //展示搜索聊天按钮
  private fun showSearchChatBtn() {
    // Does nothing before the view exists; otherwise the search button always shows.
    view?.findViewById<MyFrameLayout>(R.id.sy_ss)?.visible()
    view?.findViewById<MyFrameLayout>(R.id.sy_ss)?.singleClickListener {
      ActivityUtils.startActivity(
        Intent(
          context,
          AdminOnlySearchChat::class.java
        )
      )
    }
  }

  fun getCountDownTime(time: String) {
  }

  /**
   * Same layout as the onCreateView overload inflates.
   */
  override fun getLayoutId(): Int = R.layout.ease_fragment_chat


  internal fun getPayMsg(resultVo: BmOrderBean) {
    // Builds the pay request from the dialog's price: ×100, so "12.5" becomes "1250.0", except the
    // mini-program route keeps ×1 and sends at once. fast_pay adds its token and a coupon its
    // sbmid. Otherwise paypalPayBean is stored and the request sent only when neither mini-program
    // nor Suma is selected; exceptions are dropped.
    try {
      val params = HashMap<String, String>()
      params["order_no"] = resultVo.id ?: ""
      val price = BigDecimal(payDialog?.let { it.formerPayPrice.toString() } ?: "0")
      params["channel"] = payDialog?.channel ?: ""
      if (params["channel"] == "fast_pay") {
        params["token_no"] = payDialog?.quickPayTokenNo() ?: ""
      }
      params["type"] = resultVo.payType ?: ""
      if (coupon != null) {
        params["sbmid"] = coupon!!.sbmid ?: ""
      }
      // A pay URL containing "ada_wx_lite" with the mini-program available selects that route.
      if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog != null && payDialog!!.isWeChatMiniAvailable()) {
        params["amount"] = price.multiply(BigDecimal.valueOf(1)).toString()
        params["channel"] = "ada_wx_lite"
        orderDetailViewModel?.getPayMsg(params)
        return
      }

      params["amount"] = price.multiply(BigDecimal.valueOf(100)).toString()
      payDialog?.paypalPayBean =
          PaypalPayBean(resultVo.id ?: "", resultVo.payType ?: "", params["amount"] ?: "")
      if (payDialog != null && !payDialog!!.isWeChatMiniAvailable() && payDialog != null && !payDialog!!.isSumaPaySelect()) {
        orderDetailViewModel?.getPayMsg(params)
      }
    } catch (e: Exception) {
    }
  }

  private fun turnOnTyping(): Boolean {
    // Keeps typing hints off; the handler checks the cached value.
    return false
  }

  override fun initObserver() {
  }

  override fun fetchData() {
  }

  override fun onGroupMessageRead(groupReadAcks: List<EMGroupReadAck>) {
  }

  override fun onReadAckForGroupMessageUpdated() {
  }

  /** 表情或“更多”面板打开时收起键盘，并把列表滚到最后一条 */
  inner class InitView5 : EaseChatInputMenu.OnChatInputMenuListener {
    override fun onMenuShow() {
      hideKeyboard()
      messageList?.refreshSelectLast()
    }
  }

  inner class MyItemClickListener :
      EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
    /**
     * The helper may consume the click first. Ids follow registerExtendMenuItem: 0 gallery, 1
     * camera permission, 2 shop with the pay-source globals set, 3 online reminder, 4 admin master
     * list, 5 and 6 screens whose results come back to onActivityResult, 20 pennants for users.
     */
    override fun onClick(itemId: Int, view: View) {
      if (chatFragmentHelper != null) {
        if (chatFragmentHelper?.onExtendMenuItemClick(itemId, view) == true) {
          return
        }
      }
      when (itemId) {
        0 -> hxPhotoOpen()

        1 -> {
          PermissionX.init(mActivity as FragmentActivity)
              .permissions(Manifest.permission.CAMERA)
              .onExplainRequestReason(ExplainReasonCallback { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "请允许此权限", "确定", "取消")
              })
              .request(RequestCallback { allGranted, _, _ ->
                if (allGranted) {
                  // A granted camera permission opens the same gallery picker as item 0.
                  hxPhotoOpen(true)
                } else {
                  ToastUtils.showShort("权限未开启")
                }
              })
        }

        2 -> {
          MyConstants.GOODS_PAY_SOURCE = toChatUsername ?: ""
          MyConstants.GOODS_PAY_SOURCE_DOID = doid
          startOpenLuckGoodsListActivity(mActivity, this@EaseChatFragment)
        }

        3 ->
          CommonDialog.getInstance().apply {
            showInActivity(mActivity)
            title("确认要提醒对方上线吗？")
            onClick = {
              if (it == 0) {
                messageViewModel.rushOnLine(toChatUsername ?: "")
              }
            }
          }

        4 -> startAdminOnlyMasterListActivity(context ?: mActivity)

        5 -> {
          startActivityForResult(
              Intent(
                  activity,
                  SendActionActivity::class.java
              ), 5
          )
        }
        6 -> {
          val intent2 =
              Intent(activity, CouponOneActivity::class.java)
          intent2.putExtra("uid", checkBean?.oinfo?.otherAgoraInfo?.uid)
          intent2.putExtra("nickName", checkBean?.fromInfo?.nickName)
          startActivityForResult(intent2, 6)
        }
        20 -> {
          if (IS_USER) startBuyPennants(context ?: mActivity)
        }
      }
    }
  }
}
