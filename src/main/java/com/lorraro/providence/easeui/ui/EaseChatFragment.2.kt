package com.lorraro.providence.easeui.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ActivityUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.EaseChatPrimaryMenu
import com.lorraro.providence.easeui.widget.EaseVoiceRecorderView
import com.lorraro.providence.entity.EventMasterRecordVideoClassBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.resetMarginLeftAndRight
import com.lorraro.providence.ui.activity.ChatActivity
import com.lorraro.providence.util.ClipboardUtils
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus

/**
 * you can new an EaseChatFragment to use or you can inherit it to expand.
 *
 */
open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    protected var toChatUsername: String? = null
    protected var listView: ListView? = null
    private var messageList: EaseChatMessageList? = null
    internal var inputMenu: EaseChatInputMenu? = null
    internal var inputPrimary: EaseChatPrimaryMenu? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var inputManager: InputMethodManager? = null
    private var voiceRecorderView: EaseVoiceRecorderView? = null
    private var clipboard: ClipboardManager? = null

    private var extendMenuItemClickListener: MyItemClickListener? = null
    private var isRoaming = false
    private var fetchQueue: ExecutorService? = null
    private var turnOnTyping: Boolean = false

    private var hasAdmin = false

    internal var hasKid = false

    internal var typingHandler: Handler? = null
    private var conversation: EMConversation? = null

    private var chatType: Int = 0

    private var inf: LayoutInflater? = null
    private var floatLayout: MyLinearLayout? = null
    private var recordBean: RecordClassBean.CourseRecordBean? = null
    private var chatActivity: ChatActivity? = null

    companion object
    private var msgId:String = ""
    override fun initView() {
        if(activity is ChatActivity){
            chatActivity = activity as ChatActivity
        }
        showSearchChatBtn()
        voice2textViewModel.liveData.observe(this){
            val baiduVoice2TextBean = it.baiduVoice2TextBean
            baiduVoice2TextBean?.let {
                val result = baiduVoice2TextBean.result
                // Only the first recognition result is used. An empty or missing result is treated
                // as a failure, and the error text is stored with the same status "2" in place of
                // a transcript.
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
        // Sender nicknames are shown in every chat type except 1.
        if (chatType != 1)
            messageList?.setShowUserNick(true)
        messageList?.setSelection(msgId)

        listView = messageList?.listView
        extendMenuItemClickListener = MyItemClickListener()
        inputMenu = requireView().findViewById<EaseChatInputMenu>(R.id.input_menu) as EaseChatInputMenu?
        inputMenu?.setFastReplyClickListener(this.fastReplyClickListener)
        inputMenu?.setToUserName(toChatUsername)
            inputPrimary = inputMenu?.init(null)
            // In this mode the face button opens the photo picker instead, and the more button is
            // collapsed to zero width and zero side margins.
            if (hasKid && inputPrimary != null) {
                inputPrimary?.faceLayout?.singleClickListener {
                    hxPhotoOpen()
                }
                inputPrimary?.faceNormal?.setImageResource(R.mipmap.lk_tp)
                inputPrimary?.buttonMore?.requestWidth(0)
                inputPrimary?.buttonMore?.resetMarginLeftAndRight(0)
            }
            inputMenu?.setOnMoreClickListener(object : EaseChatPrimaryMenu.OnMoreClickListener{
                override fun onMore() {
                    inputMenu?.hideReplyLayout()
                }
            })
        floatLayout = inputMenu?.floatLayout
        registerFloatItem()
        inputMenu?.setChatInputMenuListener(InitView4(this))
        inputMenu?.setOnChatInputMenuListener(InitView5())
        swipeRefreshLayout = messageList?.swipeRefreshLayout
        swipeRefreshLayout?.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light)
        inputManager = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        clipboard = getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        getActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // fetchQueue is created only when roaming, so it stays null otherwise.
        if (isRoaming) {
            fetchQueue = Executors.newSingleThreadExecutor()
        }
        // 输入中提示
        typingHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // 开始输入
                    0 -> {
                        // Both typing messages do nothing unless typing notices are on and
                        // chatType is 1, so no CMD message is sent in other chats.
                        if (!turnOnTyping) return
                        if (chatType != 1) return
                        // A pending stop message means a TypingBegin was already sent in this
                        // burst, so it is only cancelled and pushed back. TypingBegin goes out
                        // once per burst, and TypingEnd follows 5000 ms after the last keystroke.
                        if (hasMessages(1)) {
                            removeMessages(1)
                        } else {
                            val beginMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                            val cmdBody = EMCmdMessageBody("TypingBegin")
                            // Typing notices are only delivered while the peer is online.
                            cmdBody.deliverOnlineOnly(true)
                            beginMsg.addBody(cmdBody)
                            beginMsg.to = toChatUsername
                            EMClient.getInstance().chatManager().sendMessage(beginMsg)
                        }
                        sendEmptyMessageDelayed(1, 5000L)
                    }
                    // 停止输入
                    1 -> {
                        if (!turnOnTyping) return
                        if (chatType != 1) return
                        // Clears any pending stop or start messages so a later keystroke begins a
                        // new burst and sends TypingBegin again.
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
        // Admins always get the input menu. Other users get it only when the lowercased peer name
        // equals MyConstants.ADMIN.
        if(!IS_ADMIN()){
            if(toChatUsername?.lowercase(Locale.getDefault()) == MyConstants.ADMIN){
                hasAdmin = true
                requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).visible()
            }
        }else{
            hasAdmin = true
            requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).visible()
        }

        messageViewModel.liveData.observe(this,InitView7(this))

        inf = LayoutInflater.from(mActivity)
        // The header and footer are inflated separately from the same layout, because one view
        // instance can have only one parent.
        var headView = inf?.inflate(R.layout.chat_head_view, null)
        headView?.let {
            listView?.addHeaderView(it)
        }
        var footerView = inf?.inflate(R.layout.chat_head_view, null)
        footerView?.let {
            listView?.addFooterView(it)
        }
        if(hasKid){
            recordClassViewModel.liveData.observe(this) {
                val updateRecordTimeStatus = it.updateRecordTimeStatus
                if (updateRecordTimeStatus != null) {
                    val result = updateRecordTimeStatus
                    // The loading indicator is cleared on any status, but the screen closes only
                    // on success.
                    hideLoading2()
                    if (result) {
                        // The record-class conversation is deleted only when recordAct is "1". Any
                        // failure is swallowed so the event is still posted and the screen still
                        // closes.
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
            requireView().findViewById<MyLinearLayout>(R.id.commonRightLayout)?.visible()
            requireView().findViewById<MyLinearLayout>(R.id.commonRightLayout)?.singleClickListener {
                hasKidBack2PrevPage("1")
            }
            recordBean?.title?.let {
                // The recording banner appears only when the course title is non-empty.
                if(TextUtils.isEmpty(it).not()){
                    requireView().findViewById<MyTextView>(R.id.top_alert).visible()
                    requireView().findViewById<MyTextView>(R.id.top_alert).text = "《${it}》录制中…"
                }
            }
        }
        orderDetailViewModel.liveData.observe(this) {
            it?.let { model ->
                val orderCancelSuccess = model.orderCancelSuccess
                orderCancelSuccess?.let {
                    if (it) {
                        // This return leaves the whole observer for this emission, so any transfer
                        // or payment fields in the same model are skipped.
                        if (!ActivityUtils.isActivityAlive(mActivity)) return@observe
                        // 设置消息为取消，并刷新chatList
                        val messageId = model.msgId
                        // The id is looked up as a message in this conversation. It is marked with
                        // messageStatus -1 and written back before the list refreshes.
                        messageId?.let{ conversationId ->
                            if(TextUtils.isEmpty(conversationId).not()){
                                var consultMsg = conversation?.getMessage(conversationId,true)
                                consultMsg?.setAttribute("messageStatus",-1)
                                conversation?.updateMessage(consultMsg)
                                refreshList()
                            }
                        }
                        showShortMsg("取消订单成功！")
                        // The screen closes after a successful cancel even when no matching
                        // message was found.
                        ActivityUtils.finishActivity(mActivity, true)
                    }
                }
                // 转单
                val baseBean = model.userAccountReplaceResult
                baseBean?.let {
                    // This return also skips the payment handling below for this emission.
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
                payBalanceSuccess?.let {
                    hideLoading2()
                    if (it) {
                        val paySuccess = PaySuccess()
                        // A balance payment is reported through paySuccess with platform "YE".
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                    }
                }
                val payResultDataVoNew = model.payResultDataVoNew
                payResultDataVoNew?.let {
                    hideLoading2()
                    // A failure in payNew or pay becomes a toast. fastPay below has no such guard,
                    // so its exceptions propagate.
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
                quickPayResult?.let { data ->
                    hideLoading2()
                    // The dialog is dismissed whatever the result, and paySuccess runs only when
                    // the quick pay succeeded.
                    payDialog?.dismiss()
                    if (data) {
                        paySuccess(null)
                    }
                }
            }
        }
        addLoadingCompleteEvent(orderDetailViewModel)

        // For admins, a long press on the title copies its text.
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

}
