package com.lorraro.providence.easeui.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.easeui.widget.EaseChatMessageList
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.MessageClickBean
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.startCancelORUpdateCauseActivity
import com.lorraro.providence.ext.startCouponListActivity
import com.lorraro.providence.ext.startEaseMasterLookUserInfoActivity
import com.lorraro.providence.ext.startGoodsOrderDetailActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startModel1Activity
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ui.activity.CommonReplyActivity
import com.lorraro.providence.ui.activity.ReplacementOrderActivity
import com.lorraro.providence.ui.activity.VoiceChatRenewActivity

open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {

    protected var conversation: EMConversation? = null
    protected var messageList: EaseChatMessageList? = null

    protected var toChatUsername: String? = null
    var checkBean: CheckChatBean? = null
    var doid: String? = null

    companion object


    fun onMessageClick(messageBean: MessageClickBean?) {
        // Each guard returns silently, so a click arriving after the host activity has finished or
        // the fragment has been detached does nothing.
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        if (!this.isAdded) return
        if (messageBean == null) return
        if (messageBean.type == "-1") return
        // Type "3" is handled before the message null check because opening the coupon list needs
        // no message.
        if (messageBean.type == "3") {
            startCouponListActivity(requireActivity())
            return
        }
        if (messageBean.message == null) return
        val chatBean = checkBean
        val canChat = chatBean?.canChat()
        val message = messageBean.message
        // This block is not part of the chain below, so a type "15" click from a master still
        // falls through into the later checks after the aftersale request is posted.
        if ("15" == messageBean.type && IS_MASTER) {
            val voiceType =
                messageBean.message?.getStringAttribute("orderID", "") ?: ""
            val params = hashMapOf<String, String>()
            params["doid"] = voiceType
            // A missing value is sent as "0", and the same string is written to the message's
            // "status" attribute so the list shows the new state without waiting for the server.
            params["act"] = "${messageBean.value ?: "0"}"
            params["type"] = "4"
            orderDetailViewModel.postOrderAftersale(params)
            if (messageBean.message != null) {
                messageBean.message?.setAttribute("status", "${messageBean.value ?: "0"}")
                val tempEmMessage =
                    EMClient.getInstance().chatManager().getConversation(toChatUsername)
                // If there is no local conversation for toChatUsername, the request is still
                // posted but the message is neither saved nor redrawn.
                if (tempEmMessage != null) {
                    tempEmMessage.updateMessage(messageBean.message)
                    messageList?.refreshSelectLast()
                    checkOrderChat()
                }
            }
        }

        // Any exception thrown by a branch below is caught and dropped, so a click never passes an
        // error to the caller.
        try {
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
                // The id is everything after "ID:", e.g. a value ending in "ID:1024" opens goods
                // order 1024.
                if (messageBean.value!!.indexOf("您的饰品有最新进度") != -1) {
                    val id =
                        messageBean.value?.substring(messageBean.value!!.indexOf("ID:") + 3)
                    startGoodsOrderDetailActivity(mActivity, id)
                }

            } else if (messageBean.type == "0") {
                if (message == null) return
                if (message.body is EMTextMessageBody) {
                    var messageContent = (message.body as EMTextMessageBody).message
                    // The chat partner and doid are stored in MyConstants before any navigation,
                    // so they are set even if no page is opened.
                    MyConstants.GOODS_PAY_SOURCE = "${toChatUsername}"
                    MyConstants.GOODS_PAY_SOURCE_DOID = doid
                    if (messageBean.value.isNullOrEmpty()) {
                        // A goods link is recognised by its "/gid/" segment: ".../gid/42/detail"
                        // opens store goods 42.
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
                // Only voice message bodies can be converted; any other body is ignored.
                if (messageBean.message != null && messageBean.message!!.body is EMVoiceMessageBody) {
                    val body = messageBean.message!!.body as EMVoiceMessageBody;

                    requestVoice2Text(body, messageBean.message!!)
                    currentPositionStartVoice2Text(messageBean.message)
                }
            } else {
                // If checkBean is null, canChat is null, so none of the actions below run.
                if (canChat == true) {
                    if ("11" == messageBean.type) {
                        startVoiceChat()
                    } else {
                        // Admins get only the type "11" voice call; type "16" is open to both
                        // users and masters.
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
                                        // An amount of 60 or more opens a replacement order at
                                        // that price, e.g. 80 passes Price "80"; anything lower,
                                        // including 0, opens the normal appreciation flow.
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
                                        showLoading2()
                                        val params = hashMapOf<String, String>()
                                        params["muid"] = checkBean?.uinfo?.UID ?: ""
                                        // Act "1" is paired with messageStatus "-1" here, and act
                                        // "2" with "-2" in "cancel_ask". The local status changes
                                        // right after the request is sent and does not wait for
                                        // its result.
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
                                        val params = hashMapOf<String, String>()
                                        params["doid"] = doid ?: ""
                                        params["type"] = "2"
                                        val msgId = message?.msgId
                                        // Cancelling from the chat always sends type "2" with
                                        // reason "7".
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
                                        // False maps to act "-1" in updateMasterIsMasterSend,
                                        // which marks the accompany as over.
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
        if (url.isNullOrBlank()) return false
        val scheme = Uri.parse(url.trim()).scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }

    private fun showVoiceOrderRenewalsList() {
        val voicecallPriceList = this.checkBean?.oinfo?.voicecallPriceList
        // With no price list, or an empty one, no dialog is shown.
        if (voicecallPriceList != null && voicecallPriceList.size > 0) {
            val datas: ArrayList<ItemBean> = arrayListOf()
            voicecallPriceList.forEachIndexed { index, it ->
                val item = ItemBean(it?.title ?: "", index, "${it?.price}元")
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
                // The whole parameter map goes to VoiceChatRenewActivity as a single "KEY" extra.
                intent.putExtra("KEY", params)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    private fun updateMasterIsMasterSend(isSend: Boolean, msgId: String? = null) {
        showLoading2()
        val params = hashMapOf<String, String?>()
        params["doid"] = doid
        // Act "0" means the master sends the accompany and "-1" means it is over. "msgid" is
        // included only when an id is given.
        params["act"] = if (isSend) "0" else "-1"
        params["type"] = "2"

        if (msgId != null) {
            params["msgid"] = msgId
        }

        messageViewModel.orderAftersale(params, isSend, msgId)
    }

    /**
     * Builds the same parameters as updateMasterIsMasterSend, but hands them to orderAftersalePure
     * instead.
     */
    private fun updateMasterIsMasterSendPure(isSend: Boolean, msgId: String? = null) {
        showLoading2()
        val params = hashMapOf<String, String?>()
        params["doid"] = doid
        params["act"] = if (isSend) "0" else "-1"
        params["type"] = "2"

        if (msgId != null) {
            params["msgid"] = msgId
        }

        messageViewModel.orderAftersalePure(params, isSend, msgId)
    }

    fun netWorkChangeListener(isLinked: Boolean) {
        // On reconnect, the chat permissions are checked again. On disconnect, the input menu is
        // hidden. The view must already exist when this is called.
        if (isLinked) {
            checkOrderChat()
        } else {
            gone(view!!.findViewById<EaseChatInputMenu>(R.id.input_menu))
        }
    }

}
