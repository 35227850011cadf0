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

open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    protected var chatType: Int = 0
    protected var toChatUsername: String? = null
    protected var messageList: com.lorraro.providence.easeui.widget.EaseChatMessageList? = null
    protected var voiceRecorderView: EaseVoiceRecorderView? = null
    protected var handler = Handler()
    internal var inputMenu: EaseChatInputMenu? = null
    private var inputManager: InputMethodManager? = null
    protected var contextMenuMessage: EMMessage? = null
    private var fragmentArgs: Bundle? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var listView: ListView? = null
    private var isloading: Boolean = false
    private var haveMoreData = true
    private var isMessageListInited: Boolean = false
    /**
     * Number of messages fetched per page.
     */
    private var pagesize = 20
    private var fetchQueue: ExecutorService? = null
    private var initExtraLayoutHeight = false
    private var keyboardHeright = 0
    private var floatLayout: MyLinearLayout? = null

    private var turnOnTyping: Boolean = false
    private var typingHandler: Handler? = null
    private var recordBean: RecordClassBean.CourseRecordBean? = null

    var inf: LayoutInflater? = null
    private var qfGid = "ZD573338333"
    private var isRobOrderStatus = false
    internal var isRoaming = false
    private val clickIntervalUtil = ClickIntervalUtilNew()
    internal var checkBean: CheckChatBean? = null
    internal var coupon: ConfirmOrderBean.CouponBean? = null
    private var enterInfoSex = ""
    private var enterInfoName = ""
    private var enterInfoBirthday = ""
    private var enterInfoAddress = ""
    internal var pvTime: TimePickerView? = null

    /* city data start */
    private var areaListData = ArrayList<CitysBean>()
    private lateinit var pvOptions: OptionsPickerView<String>
    private var options1Items: MutableList<String> = ArrayList()
    private var options2Items: MutableList<List<String>> = ArrayList()
    private var options3Items: MutableList<List<List<String>>> = ArrayList()
    /* city data end */
    private var oldClickConfirmContinueTime: Long = 0
    private var currentOrderCanConfirmContinue = true

    // login user id
    private val userId: String by lazy { this.getG_UID() }
    private var lastPageDoid = ""
    private var mKid = ""
    private var msgId = ""
    internal var doid = ""
    /**
     * Each view model is created lazily on first access and reused afterwards.
     */
    val messageViewModel: MessageViewModel by lazy { MessageViewModel() }
    private val recordClassViewModel: RecordClassViewModel by lazy { RecordClassViewModel() }
    private val orderDetailViewModel: OrderDetailViewModel by lazy { OrderDetailViewModel() }
    private val voice2textViewModel: Voice2textViewModel by lazy { Voice2textViewModel() }
    internal var hasKid: Boolean = false

    var heIsMaster:Boolean = false
    var heIsUser:Boolean = false
    var hasAdmin:Boolean = false
    var hasVoiceChat:Boolean = false
    var heIsAdmin:Boolean = false

    /**
     * The cast to the non-null Context type throws if mActivity is null when the dialog is first
     * used.
     */
    private val payDialog: PayDialog by lazy { PayDialog.getInstance(mActivity as Context)}
    private var chatFragmentHelper: EaseChatFragmentHelper? = null
    var conversation: EMConversation? = null
    internal var virtualTelephoneBean:VirtualTelephoneBean? = null
    var chatActivity: ChatActivity? = null

    private var extendMenuItemClickListener: MyItemClickListener? = null
    internal var inputPrimary:EaseChatPrimaryMenu? = null
    private var clipboard:ClipboardManager? = null

    private var cameraFile: File? = null
    /**
     * Refreshes only after the message list is set up, so status changes that arrive before that
     * are not drawn.
     */
    private var messageStatusCallback: EMCallBack = object : EMCallBack {
        override fun onSuccess() {
            if (isMessageListInited) {
                messageList?.refresh()
            }
        }

        // Codes 1200 and 303 get content-violation toasts. Any other code re-runs the
        // privacy-agreement setup and posts LoginHxBean on the default EventBus. Toasts are
        // skipped once the host activity is gone.
        override fun onError(code: Int, error: String) {
            LogUtils.i("EaseChatRowPresenter", "onError: " + code + ", error: " + error)
            if (isMessageListInited) {
                messageList?.refresh()
            }
            if (activity != null) {
                if (ActivityUtils.isActivityAlive(activity)) {
                    when (code) {
                        1200 -> {
                            showShortMsg( "图片可能涉及违规内容")
                        }
                        303 -> {
                            showShortMsg("请勿发送违规内容")
                        }
                        else -> {
                            MyApplication().initPrivacyAgreement()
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
        override fun remove(replyBean: CheckChatBean.ReplyBean?) {
            // A null replyBean still sends a delete request, with an empty id.
            val map: MutableMap<String, String> = HashMap()
            map["id"] = replyBean?.ID ?: ""
            map["act"] = "del"
            messageViewModel.masterFastreply(map)
        }
    }

    /**
     * This is an overload, not the framework onCreateView. It stores roaming before inflating. The
     * layout is inflated with attachToRoot false, so the caller attaches the returned view.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, roaming: Boolean): View {
        isRoaming = roaming
        val view = inflater.inflate(R.layout.ease_fragment_chat, container, false)


        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Every argument is read before super.onActivityCreated, so whatever runs inside that call
        // already sees the parsed values.
        fragmentArgs = arguments

        // Falls back to 1 when the key is missing or there are no arguments at all.
        chatType = fragmentArgs?.getInt("chatType", 1) ?: 1
        toChatUsername = fragmentArgs?.getString("userId")
        Log.e("toChatUsername", toChatUsername.toString())
        // Missing keys become empty strings, never null.
        mKid = fragmentArgs?.getString("userkid","") ?: ""
        lastPageDoid = fragmentArgs?.getString("DOID","") ?: ""

        // A non-empty userkid switches to course recording. Its value becomes doid, and the header
        // title is changed.
        hasKid = !TextUtils.isEmpty(mKid)
        if (hasKid) {
            doid = mKid
            // recordBean is set only when the extra really is a CourseRecordBean. Anything else
            // leaves it null.
            val bean = fragmentArgs?.getSerializable("userkidbean")
            if (bean is RecordClassBean.CourseRecordBean) {
                recordBean = bean
            }

        }
        // An absent messageId becomes an empty string.
        msgId = fragmentArgs?.getString("messageId") ?: ""

        turnOnTyping = turnOnTyping()
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * requireView throws if the fragment's view has not been created yet, so call this only after
     * onCreateView.
     */
    private fun setHasKidTitle() {
        if (hasKid) {
            //修改标题
            val commonTitle = requireView().findViewById<MyTextView>(R.id.commonTitle)
            commonTitle?.text = "录制课程"
        }
    }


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

    companion object {

        protected const val TAG = "EaseChatFragment"


        /**
         * Request codes 1 to 4 and SEND_ codes 5 to 7 take separate numbers. Keep any new code
         * distinct from all of them.
         */
        protected const val REQUEST_CODE_MAP = 1
        protected const val REQUEST_CODE_CAMERA = 2
        protected const val REQUEST_CODE_LOCAL = 3


        protected const val REQUEST_CODE_DING_MSG = 4

        /**
         * Action names for typing state. MSG_TYPING_BEGIN and MSG_TYPING_END are the matching
         * handler message ids.
         */
        protected const val ACTION_TYPING_BEGIN = "TypingBegin"
        protected const val ACTION_TYPING_END = "TypingEnd"
        protected const val TYPING_SHOW_TIME = 5000
        protected const val MSG_TYPING_BEGIN = 0
        protected const val MSG_TYPING_END = 1


        protected const val SEND_ACTION = 5
        protected const val SEND_COUPON = 6
        protected const val SEND_RELAY = 7

        const val ITEM_TAKE_PICTURE = 1
        const val ITEM_PICTURE = 2
        const val ITEM_LOCATION = 3
    }

}
