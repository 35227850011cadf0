/*
 * Feeds a ListView with the messages of one chat conversation and picks a row type and a presenter
 * for each message. The messages array is filled only on the adapter's Handler: a refresh request
 * queues a message that copies the conversation's messages, marks them read, notifies the list and
 * then calls the load listener. getItemViewType and createChatRowPresenter classify each message
 * in parallel, first through an optional custom row provider, then by SDK type, direction and, for
 * text, the messageType string attribute. getView creates a row once per recycled view and keeps
 * its presenter in the view's tag. Scroll and delete requests go through the same Handler, so they
 * act on the array the latest refresh left.
 */
package com.lorraro.providence.easeui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import com.blankj.utilcode.util.LogUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.custom.EaseChaInvitationEvaluatePresenter
import com.lorraro.providence.easeui.custom.EaseChatActionPresenter
import com.lorraro.providence.easeui.custom.EaseChatAdminQAPresenter
import com.lorraro.providence.easeui.custom.EaseChatAdminRMasterPresenter
import com.lorraro.providence.easeui.custom.EaseChatCouponPresenter
import com.lorraro.providence.easeui.custom.EaseChatGoodsPresenter
import com.lorraro.providence.easeui.custom.EaseChatInformationPresenter
import com.lorraro.providence.easeui.custom.EaseChatSystemPresenter
import com.lorraro.providence.easeui.custom.EaseChatSystemVoiceChatPresenter
import com.lorraro.providence.easeui.custom.EaseChatUserEvaluateKFPresenter
import com.lorraro.providence.easeui.custom.EaseChatUserInfoPresenter
import com.lorraro.providence.easeui.model.styles.EaseMessageListItemStyle
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.easeui.widget.chatrow.EaseCustomChatRowProvider
import com.lorraro.providence.easeui.widget.presenter.EaseChatBigExpressionPresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatCustomPresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatFilePresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatImagePresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatLocationPresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatTextPresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatVideoPresenter
import com.lorraro.providence.easeui.widget.presenter.EaseChatVoicePresenter

/**
 * toChatUsername and chatType pick the conversation once at construction; listView is kept only so
 * the Handler can move its selection or scroll it.
 */
class EaseMessageAdapter(private val context: Context, private val toChatUsername: String, chatType:Int, private val listView: ListView):BaseAdapter(){

    /**
     * When set, this provider is asked before the built-in mapping in both getItemViewType and
     * createChatRowPresenter. ListView reads getViewTypeCount when the adapter is attached, so a
     * provider set after that does not widen the count the list already uses.
     */
    private var customRowProvider= null as EaseCustomChatRowProvider?
    private val conversation: EMConversation=EMClient.getInstance().chatManager().getConversation(toChatUsername,EaseCommonUtils.getConversationType(chatType),true)

    var itemTypeCount=0
    /**
     * Stays null until the first refresh message is handled, so getCount reports 0 and getItem
     * returns null before then.
     */
    var messages=null as  Array<EMMessage>?
    private var itemClickListener=null as EaseChatMessageList.MessageListItemClickListener?
    private var itemStyle=null as EaseMessageListItemStyle?

    var myBubbleBg= null as Drawable?
    private set

    var otherBubbleBg=null as Drawable?
    private set

    var isShowAvatar=false
    private set

    var isShowUserNick=false
    private set

    /**
     * Called on the Handler's thread after each reload, with the array the list now shows.
     */
    var msgLoadCompleteListener=null as ((Array<EMMessage>)->Unit)?

    /**
     * 刷新消息
     */
    fun refresh(){
        // Coalesces bursts: if a reload is already queued, that one will read the latest
        // conversation state anyway, so no second one is added.
        if(handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)){
            return
        }
        val msg=handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST)
        handler.sendMessage(msg)
    }

    /**
     * 刷新并选中最后一条
     */
    fun refreshSelectLast(){
        // Pending refresh, select-last and retract messages are dropped first, so only one reload
        // and one jump remain. Both are posted with the same 100 ms delay and in this order, so
        // the reload is handled first and select-last sees the new array size.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST)
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST)
        handler.removeMessages(HANDLER_MESSAGE_RETRACT)
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST,100)
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST,100)
    }

    /**
     * 刷新同时平滑滚动到最后一条
     */
    fun refreshSelectLastAnim(){
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST)
        handler.removeMessages(HANDLER_MESSAGE_RETRACT)
        // Code 999 is the smooth-scroll counterpart of HANDLER_MESSAGE_SELECT_LAST and is handled
        // only in the Handler's 999 branch.
        handler.removeMessages(999)
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST,100)
        handler.sendEmptyMessageDelayed(999,100)
    }

    /**
     * Queues a reload without the pending check that refresh makes, so repeated calls can queue
     * several reloads.
     */
    fun refreshSeekTo(position:Int){
        var msg=handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST)
        handler.sendMessage(msg)
    }

    override fun getItem(position: Int): EMMessage? {
        // Returns null when messages is null or position is not below the size, e.g. size 3 and
        // position 3 gives null.
        return if (messages?.size?:0>position) messages?.get(position) else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return messages?.size?:0
    }

    /**
     * Built-in view types run from 0 to 39, so the base count is 40; provider types only add to it
     * when the provider reports more than zero.
     */
    override fun getViewTypeCount(): Int {
        // Example: a provider reporting 3 custom types gives 43, room for built-in types 0 to 39
        // plus provider types mapped to 40, 41 and 42.
        if(customRowProvider != null && customRowProvider!!.customChatRowTypeCount > 0){
            return 40 + customRowProvider!!.customChatRowTypeCount
        }
        return  40
    }

    override fun getItemViewType(position: Int): Int {
        // A missing message yields -1, which BaseAdapter treats as a type to ignore when recycling
        // views.
        var message=getItem(position)?:return -1

        // A provider type is used only when it is positive, and it is returned shifted by 39.
        if(customRowProvider != null && customRowProvider!!.getCustomChatRowType(message) > 0){
            // Provider types start at 1, so adding 39 maps type 1 to 40, the first value above the
            // highest built-in type.
            return customRowProvider!!.getCustomChatRowType(message) +  39
        }
        if (message.type == EMMessage.Type.TXT) {
            //-------------定制 消息类型----------------//
            val messageType=message.getStringAttribute("messageType","")
            message.getStringAttribute("AppVersion","")
            when(messageType){
                "0"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_TYPE_RECV_ORDER else MESSAGE_TYPE_SENT_ORDER
                }
                "3"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_RECV_COUPON else MESSAGE_SEND_COUPON
                }
                "2"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_RECV_ACTION else MESSAGE_SEND_ACTION
                }
                "5"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_TYPE_RECV_CANCEL else MESSAGE_TYPE_SEND_CANCEL
                }
                "7"->{
                    // System, voice chat start, user info and code 8000 rows use one view type
                    // whatever the direction; the other codes split into a send and a receive
                    // type.
                    return MESSAGE_TYPE_SYSTEM
                }
                "8"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_INVITATION_RECV_EVALUATE else MESSAGE_INVITATION_SENT_EVALUATE
                }
                "6"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_COMPENSATION_RECV else MESSAGE_COMPENSATION_SEND
                }
                "9"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_SUB_ASK_RECV else MESSAGE_SUB_ASK_SEND
                }
                "11"->{
                    return MESSAGE_START_VOICE_CHAT
                }
                "10"->{
                    return MESSAGE_USER_INFO_SHOW
                }
                "12"-> {
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_ADMIN_RMASTER_RECV else MESSAGE_ADMIN_RMASTER_SEND
                }
                "13"-> {
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_ADMIN_QA_RECV else MESSAGE_ADMIN_QA_SEND
                }
                "15"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_DELAY_CHAT_RECV else MESSAGE_DELAY_CHAT_SEND
                }

                "16"->{
                    return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_INFORMATION_CHAT_RECV else MESSAGE_INFORMATION_CHAT_SEND
                }
                "8000"->{
                    return MESSAGE_USER_EVALUATE_KF
                }
                else->{

                }
            }

            // Only reached for text whose messageType matched no branch above.
            if (message.getBooleanAttribute("em_is_big_expression", false)){
                return if(message.direct() == EMMessage.Direct.RECEIVE)  MESSAGE_TYPE_RECV_EXPRESSION else MESSAGE_TYPE_SENT_EXPRESSION
            }else{
                return if(message.direct() == EMMessage.Direct.RECEIVE)  MESSAGE_TYPE_RECV_TXT else MESSAGE_TYPE_SENT_TXT
            }
            //-------------定制 消息类型----------------//
        } else if (message.type == EMMessage.Type.IMAGE) {
            return if(message.direct() == EMMessage.Direct.RECEIVE)  MESSAGE_TYPE_RECV_IMAGE else MESSAGE_TYPE_SENT_IMAGE

        } else if (message.type == EMMessage.Type.LOCATION) {
            return if(message.direct() == EMMessage.Direct.RECEIVE) MESSAGE_TYPE_RECV_LOCATION else MESSAGE_TYPE_SENT_LOCATION

        } else if (message.type == EMMessage.Type.VOICE) {
            return if(message.direct() == EMMessage.Direct.RECEIVE)  MESSAGE_TYPE_RECV_VOICE else MESSAGE_TYPE_SENT_VOICE

        } else if (message.type == EMMessage.Type.VIDEO) {
            return if(message.direct() == EMMessage.Direct.RECEIVE)  MESSAGE_TYPE_RECV_VIDEO else MESSAGE_TYPE_SENT_VIDEO

        } else if (message.type == EMMessage.Type.FILE) {
            return if(message.direct() == EMMessage.Direct.RECEIVE)  MESSAGE_TYPE_RECV_FILE else MESSAGE_TYPE_SENT_FILE
        }
        // Types outside the branches above, such as CUSTOM, yield -1.
        return -1 // invalid
    }

    private fun createChatRowPresenter(message:EMMessage?, position:Int):EaseChatRowPresenter?{
        message?:return null

        //先去外面的供应者拿
        val customRowPresenter = if (customRowProvider != null
            && customRowProvider!!.getCustomChatRow(message, position, this) != null){
            customRowProvider!!.getCustomChatRow(message, position, this)
        }else null

        if(customRowPresenter!=null) return customRowPresenter

        var presenter=null as EaseChatRowPresenter?
        LogUtils.d(TAG,"message's type = "+message.type)
        when(message.type){
            EMMessage.Type.TXT-> {
                var messageType=""
                // Any exception while reading attributes is swallowed, leaving presenter null, so
                // getView produces no row for that message.
                try {
                    messageType=message.getStringAttribute("messageType", "").toString()
                    message.getStringAttribute("AppVersion","")
                    when(messageType){
                        "0"->{
                            presenter=EaseChatGoodsPresenter()
                        }
                        "3"->{
                            presenter=EaseChatCouponPresenter()
                        }
                        "2"->{
                            presenter=EaseChatActionPresenter()
                        }
                        "5"->{
                            // Codes 5, 6, 8, 9 and 15 all share this presenter class, yet
                            // getItemViewType gives each code its own pair of view types, so their
                            // rows are never recycled across codes.
                            presenter=EaseChaInvitationEvaluatePresenter()
                        }
                        "15"->{
                            presenter=EaseChaInvitationEvaluatePresenter()
                        }

                        "7"->{
                            presenter=EaseChatSystemPresenter()
                        }
                        "8"->{
                            presenter=EaseChaInvitationEvaluatePresenter()
                        }
                        "6"->{
                            presenter=EaseChaInvitationEvaluatePresenter()
                        }
                        "9"->{
                            presenter=EaseChaInvitationEvaluatePresenter()
                        }
                        "11"->{
                            presenter=EaseChatSystemVoiceChatPresenter()
                        }
                        "10"->{
                            presenter=EaseChatUserInfoPresenter()
                        }
                        "12"-> {
                            presenter = EaseChatAdminRMasterPresenter()
                        }
                        "13"-> {
                            presenter = EaseChatAdminQAPresenter()
                        }
                        "16"-> {
                            presenter = EaseChatInformationPresenter()
                        }

                        "8000"-> {
                            presenter = EaseChatUserEvaluateKFPresenter()
                        }
                        else->{
                            //普通文字
                            if (message.getBooleanAttribute("em_is_big_expression", false)){
                                presenter = EaseChatBigExpressionPresenter()
                            }else{
                                presenter = EaseChatTextPresenter()
                            }
                        }
                    }
                }catch (ex:Exception){
                }
            }
            EMMessage.Type.LOCATION->{ presenter = EaseChatLocationPresenter(); }
            EMMessage.Type.FILE->{ presenter = EaseChatFilePresenter(); }
            EMMessage.Type.IMAGE->{
                // Only the image presenter is given the conversation; the other presenters are
                // built with no arguments.
                presenter = EaseChatImagePresenter(conversation);
            }
            EMMessage.Type.VOICE->{
                presenter = EaseChatVoicePresenter();
            }
            EMMessage.Type.VIDEO->{ presenter = EaseChatVideoPresenter(); }
            EMMessage.Type.CUSTOM->{ presenter = EaseChatCustomPresenter(); }
            else->{ }
        }
        return presenter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var message=getItem(position)
        var presenter=null as EaseChatRowPresenter?
        var view=convertView
        // A fresh row is built only when ListView has no recycled view; ListView passes
        // convertView only for the same view type, so the stored presenter fits the message.
        if(view==null){
            presenter=createChatRowPresenter(message,position)
            if(presenter!=null){
                // If no presenter matches, view stays null and null is returned.
                view=presenter.createChatRow(context, message, position, this) as View
                view.tag=presenter
            }
        }else{
            // The presenter stored in the tag when the view was first created is reused for the
            // new position.
            presenter=view.tag as EaseChatRowPresenter
        }

        // Runs for both new and recycled views, so every row is rebound to the current message,
        // listener and style.
        presenter?.setup(message, position, itemClickListener, itemStyle)
        return view
    }

    fun setItemStyle(itemStyle: EaseMessageListItemStyle?) {
        this.itemStyle = itemStyle
    }

    fun setItemClickListener(listener: EaseChatMessageList.MessageListItemClickListener?){
        itemClickListener=listener
    }

    fun setCustomChatRowProvider(rowProvider: EaseCustomChatRowProvider?){
        customRowProvider = rowProvider
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * construction must happen on the main thread for these branches to touch the ListView.
     */
    @SuppressLint("HandlerLeak")
    var handler = object : Handler() {
        override fun handleMessage(message: android.os.Message) {
            when (message.what) {
                HANDLER_MESSAGE_REFRESH_LIST -> {
                    // A snapshot array is taken, so later conversation changes show only after the
                    // next reload.
                    messages=conversation.allMessages.toTypedArray()
                    // Every reload marks the whole conversation read, including messages that
                    // arrived since the last reload.
                    conversation.markAllMessagesAsRead()
                    notifyDataSetChanged()
                    messages?.let { msgLoadCompleteListener?.invoke(it) }
                }
                // 刷新并选中最后一行，例如发送了消息
                HANDLER_MESSAGE_SELECT_LAST -> {
                    // Guards an empty list, where size - 1 would be -1.
                    if (messages != null && (messages?.size ?: 0) > 0) {
                        listView.setSelection((messages?.size ?: 0) - 1)
                    }
                }
                HANDLER_MESSAGE_SEEK_TO -> {
                    // arg1 carries the target position; nothing else in the message is read.
                    val position = message.arg1
                    listView.setSelection(position)
                }

                // 删除某条消息
                HANDLER_MESSAGE_RETRACT -> {
                    // Filters only the local array by msgId; the conversation is not touched, so
                    // the next reload rebuilds the array from the conversation.
                    messages?.let {messages->
                        val list = messages.toMutableList()
                        val msgId = message.obj as String
                        val list1 = list.filter {
                            it.msgId != msgId
                        }
                        // The qualified name is needed because the lambda parameter shadows the
                        // adapter's messages property.
                        this@EaseMessageAdapter.messages = list1.toTypedArray()
                        notifyDataSetChanged()
                    }


                }
                999 ->{
                    if (messages != null && (messages?.size ?: 0) > 0) {
                        listView.smoothScrollToPosition((messages?.size ?: 0) - 1)
                    }
                }
                else -> { }
            }
        }
    }

    //删除消息
    fun deleteMsg(msg:EMMessage){
        // The id travels in obj and is removed in the HANDLER_MESSAGE_RETRACT branch;
        // refreshSelectLast and refreshSelectLastAnim remove pending retract messages, so a
        // deletion queued just before them does not run.
        val message = handler.obtainMessage(HANDLER_MESSAGE_RETRACT)
        message.obj = msg.msgId
        handler.sendMessage(message)
    }

    companion object{
        private const val TAG = "msg"
        /**
         * Handler message codes; the smooth-scroll request uses the literal 999 instead of a
         * constant.
         */
        private const val HANDLER_MESSAGE_REFRESH_LIST = 0
        private const val HANDLER_MESSAGE_SELECT_LAST = 1
        private const val HANDLER_MESSAGE_SEEK_TO = 2
        private const val HANDLER_MESSAGE_RETRACT = 3

        // 消息类型
        private const val MESSAGE_TYPE_RECV_TXT = 0
        private const val MESSAGE_TYPE_SENT_TXT = 1
        private const val MESSAGE_TYPE_SENT_IMAGE = 2
        private const val MESSAGE_TYPE_SENT_LOCATION = 3
        private const val MESSAGE_TYPE_RECV_LOCATION = 4
        private const val MESSAGE_TYPE_RECV_IMAGE = 5
        private const val MESSAGE_TYPE_SENT_VOICE = 6
        private const val MESSAGE_TYPE_RECV_VOICE = 7
        private const val MESSAGE_TYPE_SENT_VIDEO = 8
        private const val MESSAGE_TYPE_RECV_VIDEO = 9
        private const val MESSAGE_TYPE_SENT_FILE = 10
        private const val MESSAGE_TYPE_RECV_FILE = 11
        private const val MESSAGE_TYPE_SENT_EXPRESSION = 12
        private const val MESSAGE_TYPE_RECV_EXPRESSION = 13
        private const val MESSAGE_TYPE_SENT_ORDER = 14
        private const val MESSAGE_TYPE_RECV_ORDER = 15
        private const val MESSAGE_TYPE_SEND_CANCEL = 16

        //系统消息
        private const val MESSAGE_TYPE_SYSTEM = 17

        //邀约评价
        private const val MESSAGE_INVITATION_SENT_EVALUATE = 18
        private const val MESSAGE_INVITATION_RECV_EVALUATE = 19

        private const val MESSAGE_TYPE_RECV_CANCEL = 20

        private const val MESSAGE_SUB_ASK_SEND = 21
        private const val MESSAGE_SUB_ASK_RECV = 22

        //补偿
        private const val MESSAGE_COMPENSATION_SEND = 23
        private const val MESSAGE_COMPENSATION_RECV = 24

        private const val MESSAGE_START_VOICE_CHAT = 25

        /**
         * 39 is the highest built-in view type and sits out of numeric order; the base count of 40
         * in getViewTypeCount and the offset of 39 for provider types both rely on no built-in
         * type exceeding 39.
         */
        private const val MESSAGE_USER_INFO_SHOW = 39

        private const val MESSAGE_ADMIN_RMASTER_SEND = 26
        private const val MESSAGE_ADMIN_RMASTER_RECV = 27

        private const val MESSAGE_ADMIN_QA_SEND = 28
        private const val MESSAGE_ADMIN_QA_RECV = 29

        private const val MESSAGE_USER_EVALUATE_KF = 30
        //延时聊天
        private const val MESSAGE_DELAY_CHAT_SEND = 31
        private const val MESSAGE_DELAY_CHAT_RECV = 32


        //信息扩展消息
        private const val MESSAGE_INFORMATION_CHAT_SEND = 33
        private const val MESSAGE_INFORMATION_CHAT_RECV = 34

        //动态
        private const val MESSAGE_SEND_ACTION = 35
        private const val MESSAGE_RECV_ACTION = 36

        //优惠券消息
        private const val MESSAGE_SEND_COUPON = 37
        private const val MESSAGE_RECV_COUPON = 38
    }

}
