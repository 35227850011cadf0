package com.lorraro.providence.easeui.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.ListView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMPresence
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.util.VersionUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.easeui.EaseUI
import com.lorraro.providence.easeui.model.EaseAtMessageHelper
import com.lorraro.providence.easeui.model.EaseDingMessageHelper
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.entity.EaseActionBean
import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.ext.G_AVATAR
import com.lorraro.providence.ext.G_NICKNAME
import com.lorraro.providence.ext.G_UTYPE
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.util.RegularUtils
import com.lorraro.providence.util.saveMasterClickConfirmInfo
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService

open class EaseChatFragment  constructor() : EaseBaseFragment(), EMMessageListener {
    //region 常用变量
    private var messageList: EaseChatMessageList? = null

    // 当前聊天的id
    private var toChatUsername: String? = null
    protected var listView: ListView? = null

    private var isMessageListInited = false

    private var cameraFile: File? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var haveMoreData = true
    private var hasAdmin = false    //是否有客服介入
    var doid: String? = null
    //endregion

    //region 常用变量
    var pagesize = 20
    private var isloading = false
    private var conversation: EMConversation? = null
    private var fetchQueue: ExecutorService? = null
    private var chatType = 0

    //endregion

    //region 常用 初始化
    protected fun setListItemClickListener() {
        messageList?.setItemClickListener(object : EaseChatMessageList.MessageListItemClickListener {
            override fun onResendClick(message: EMMessage?) {}

            override fun onBubbleClick(message: EMMessage?) {}

            override fun onBubbleLongClick(message: EMMessage?): Boolean {
                return false
            }

            override fun onUserAvatarClick(username: String?) {}
            override fun onUserAvatarLongClick(username: String?) {}
        })
    }

    //endregion

    //region 常用初始化 刷新

    protected fun setRefreshLayoutListener() {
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
        // Loads only when the list is at its top, no load is running and more history may exist.
        if (listView?.firstVisiblePosition == 0 && !isloading && haveMoreData){
            // Paging is anchored on the oldest message held in memory. An empty conversation gives
            // "" and a null conversation gives null.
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
                // Every early return clears the refresh spinner first, or it would keep spinning.
                swipeRefreshLayout?.isRefreshing = false
                return
            }
            val messages = try {
                // Loads up to pagesize messages older than msgId from the local database.
                conversation?.loadMoreMsgFromDB( msgId, pagesize)
            }catch (e:Exception){
                swipeRefreshLayout?.isRefreshing = false
                return
            }


            // A page shorter than pagesize means the local history is used up. For example, with
            // pagesize 20 and 12 messages returned, haveMoreData turns false and later pulls only
            // show the toast.
            if (messages?.size ?:0 > 0){
                if (messages != null){
                    // Seeks to the last of the newly loaded messages so the view stays where the
                    // user was reading.
                    messageList?.refreshSeekTo(messages.size -1 )
                }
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
        swipeRefreshLayout?.isRefreshing = false

    }

    internal fun loadMoreRoamingMessages(){
        if (!haveMoreData) {
            ToastUtils.showShort(resources.getString(R.string.no_more_messages))
            swipeRefreshLayout?.isRefreshing = false
            return
        }
        // With no queue the method returns without clearing the spinner.
        if (fetchQueue == null) {
            return
        }
        fetchQueue!!.execute(object : Runnable {
            override fun run() {
                // The spinner must be changed on the main thread. If the fragment is detached,
                // activity is null and nothing runs.
                activity?.runOnUiThread { swipeRefreshLayout?.isRefreshing = false }
            }
        })
    }

    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only on RESULT_OK. Cancelled pickers send nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //发送照片
                2 -> {
                    if (cameraFile != null && cameraFile!!.exists())
                        sendImageMessage(cameraFile?.absolutePath)
                }

                //点击发送活动
                5 -> {
                    val couponVo = data?.getSerializableExtra("KEY")
                    if (couponVo != null && couponVo is EaseActionBean) {
                        sendActionTextMessage(couponVo)
                    }
                }

                //点击发送生日申请
                112 -> {
                    // The key combines the own user id and the peer id, so each chat pair keeps
                    // its own confirmation.
                    val saveKey = "chat" + getUserId() +  toChatUsername
                    // Requires a BirthItemBean under "data". The non-null cast throws if the extra
                    // is missing.
                    val applyInfo = data?.getSerializableExtra("data") as BirthInfoListBean.BirthItemBean
                    // Only gender 1 maps to 男. Any other value is sent as 女.
                    val gender = if (applyInfo.gender == 1 ) "男" else "女"
                    // birth_type "2" sends the lunar date. Every other value sends the solar date.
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
                    val latitude = data?.getDoubleExtra("latitude", 0.0)
                    val longitude = data?.getDoubleExtra("longitude", 0.0)
                    val locationAddress = data?.getStringExtra("address")
                    // An empty address counts as a failed location fix. Coordinates default to 0.0
                    // when absent.
                    if (locationAddress != null && locationAddress != "") { //定位失败可能没有地址
                        sendLocationMessage(latitude, longitude, locationAddress)
                    } else {
                        Toast.makeText(activity, R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show()
                    }

                }

                4 -> {// To send the ding-type msg.
                    val content: String? = data?.getStringExtra("msg")
                    LogUtils.i("EaseChatFragment","To send the ding-type msg, content: $content")
                    sendMessage(
                        EaseDingMessageHelper.get().createDingMessage(toChatUsername, content))
                }

                //转发
                7 -> {
                    // The relayList extra must be present; the non-null cast throws otherwise.
                    val relayList = data?.getSerializableExtra("relayList") as ArrayList<String>
                    val forward_msg_id = data?.getSerializableExtra("forward_msg_id").toString()
                    val forwardMsg: EMMessage? = EMClient.getInstance().chatManager().getMessage(forward_msg_id?:"")

                    relayList.map {
                        // Only text messages can be relayed, because the body is cast to
                        // EMTextMessageBody. One copy goes to each recipient.
                        relayTextMessage((forwardMsg?.body as EMTextMessageBody).message, to = it)
                    }
                    ToastUtils.showShort("转发成功")
                }

                //预约沟通
                700 -> {
                    // A missing order id is sent as an empty createDateTime.
                    val orderID = data?.getStringExtra("KEY")?: ""
                    sendTextMessageNew("发送了预约沟通消息",hashMapOf("messageType" to "9","createDateTime" to orderID))
                }


            }

        }
    }

    //region 都要公共属性

    /** 拼接常见attr */
    private fun insertCommonAttribute(message: EMMessage, referemsg: EMMessage? = null) {
        // Every outgoing message carries the sender's nickname, avatar, order id and type. The
        // type goes under both "user_type" and "uType".
        message.setAttribute("nickname", G_NICKNAME)
        message.setAttribute("avatar_url", G_AVATAR)
        message.setAttribute("orderID", doid)
        //自己的类型
        message.setAttribute("user_type", G_UTYPE)
        message.setAttribute("uType", G_UTYPE)
        //引用消息
        if (referemsg != null){
            var name  = referemsg.getStringAttribute("nickname","")
            // A quoted message with no user_type counts as type "1".
            val type = referemsg.getStringAttribute("user_type","1") ?: "1"
            var text: String = when(val body = referemsg.body){
                is EMImageMessageBody -> {
                    "[图片]"
                }

                is EMVoiceMessageBody -> {
                    "[语音]${body.length}\""
                }

                is EMTextMessageBody -> {
                    // Text quoted from or to MyConstants.ADMIN is kept verbatim. Other text is
                    // masked when it is illegal, unless the quoted sender's user_type is "3".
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

            // Same exemptions as above: messages involving ADMIN and user_type "3" skip the second
            // filter.
            if(referemsg.to != MyConstants.ADMIN && referemsg.from != MyConstants.ADMIN && type != "3"){
                text = RegularUtils.replaceFuckText(text)
            }
            // Stored as "name:text". For example, a 5-second voice note from "A" gives A:[语音]5".
            message.setAttribute("referObj","$name:$text")
        }
    }

    /** 拼接其他attr */
    private fun insertExtendParams(map: Map<String,String>?, message: EMMessage) {
        if (map != null && map.isNotEmpty()){
            map.map {
                val key = it.key
                val value = it.value
                // Entries with an empty key or an empty value are not written.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    message.setAttribute(key,it.value)
                }
            }
        }
    }
    //endregion

    //region 发送

    protected open fun sendOrderTextMessage(shopVo: EaseGoodsBean) {
        try {
            // The goods URL becomes the message text. Null bean fields turn into the text "null"
            // through toString().
            val message = EMMessage.createTxtSendMessage(shopVo.goods_url.toString(), toChatUsername)
            insertCommonAttribute(message)
            message.setAttribute("goodsThumb", shopVo.thumb?.fullImageUrl().toString())
            message.setAttribute("goodsName", shopVo.name.toString())
            // messageType tells the receiver how to render: "0" goods, "2" activity, "3" coupon,
            // "9" appointment.
            message.setAttribute("messageType","0")
            message.setAttribute("goodsPrice", shopVo.price.toString())
            message.setAttribute("goodsOrderCount", shopVo.order_count.toString())
            message.setAttribute("url", shopVo.url ?: "")
            sendMessage(message)
        }catch (e :Exception){}


    }

    protected open fun sendActionTextMessage(actionVo: EaseActionBean) {
        try {

            // An empty address shows a toast and sends nothing. A null one throws, and the catch
            // below drops the send silently.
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
        super.onResume()
        // The list is refreshed only after it has been initialised.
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
                override fun onSuccess(value: List<EMPresence>?) {
                    if (value == null){
                        return
                    }
                    value.forEachIndexed { index, emPresence ->
                        var flag = false
                        emPresence?.statusList?.entries?.forEach {
                            // A user counts as online if any status entry equals 1.
                            if (it.value?.toInt() == 1){
                                flag = true
                            }
                        }
                        val ob = OnLineStatusBean()
                        ob.uid = emPresence?.publisher
                        ob.onLineStatus = flag
                        // Presence is cached by uid. A missing publisher is stored under "".
                        MyConstants.MY_ONLINE_MAP[ob.uid ?:""] = ob
                        onLineStatusChange(ob)
                    }
                }

                override fun onError(error: Int, errorMsg: String) {
                    LogUtils.e("ChatFragment","$error---$errorMsg")
                }

            })
        }
        // Runs for every chat type, after the presence request has only been started.
        checkOrderChat()
    }
    //endregion

}
