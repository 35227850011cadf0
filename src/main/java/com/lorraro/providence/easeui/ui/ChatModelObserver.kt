/*
 * Applies each MessageViewModel.Model emission to the chat fragment. Each of several nullable
 * fields has its own block, and the blocks run in a fixed order; each updates the fragment's
 * state, its views or its messages. The checkChatBean block does the most: it sets the peer role
 * flags and doid, shows or hides the header, the input menu and the buttons by the local and peer
 * roles, and then registers the menus and voice chat. Other fields drive the payment dialog,
 * profile caching into HXUser, status toasts and a message asking the peer to continue. Every view
 * lookup goes through fragment.requireView(), so an emission must arrive while the fragment's view
 * exists.
 */
package com.lorraro.providence.easeui.ui

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.db.db.save
import com.lorraro.providence.easeui.EaseUI
import com.lorraro.providence.easeui.widget.EaseChatInputMenu
import com.lorraro.providence.dialog.setCallback
import com.lorraro.providence.entity.CommonDialogShowInMainActivityBean
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.IS_ADMIN
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.util.saveKeyTrue
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

/**
 * Keeps no state of its own: every change is written into the fragment, so nothing carries over
 * between emissions except through it.
 */
class ChatModelObserver(internal val fragment: EaseChatFragment) :Observer<MessageViewModel.Model> {
    override fun onChanged(model: MessageViewModel.Model) {
        Log.e("打印状态", "observe0: ${fragment.doid}")
        // Runs first for every emission, whichever fields the model carries.
        fragment.hideLoading2()
        model.checkChatBean?.let {
            fragment.checkBean = it
            fragment.virtualTelephone()
            // fromUtype sets exactly one peer flag: "3" for admin, "2" for master, "1" for user.
            // Any other value, null included, leaves all three false.
            fragment.heIsAdmin = it?.fromUtype == "3"
            fragment.heIsMaster = it?.fromUtype == "2"
            fragment.heIsUser = it?.fromUtype == "1"
            /*用户与老师聊天时显示关注按钮*/
            if (fragment.IS_USER && fragment.heIsMaster) {
                fragment.requireView().findViewById<MyTextView>(R.id.user_follow_master)?.visible()
                fragment.userFollowMasterStatus()
            }
            /*是管理员*/
            if (fragment.heIsAdmin){
                fragment.requireView().findViewById<MyTextView>(R.id.tvHeAdmin)?.visible()
            }
            // doid falls back to an empty string when oinfo or its DOID is missing; the
            // masterenter key saved further down is built from this value.
            fragment.doid = fragment.checkBean?.oinfo?.DOID ?: ""
            // Both keyword lists are stored on the EaseUI singleton, so they reach beyond this
            // fragment until the next checkChatBean overwrites them, with null if the bean has
            // none.
            EaseUI.getInstance().illegalKeyword = it?.illegalKeyword
            EaseUI.getInstance().abuseKeyword = it?.abuseKeyword
            val uinfo = it.uinfo
            val oinfo = it.oinfo
            // Rob-order status holds only when now_Address is exactly "app-grab"; when it holds,
            // confirmUserinfoFun is skipped below.
            fragment.isRobOrderStatus = (oinfo?.now_Address == "app-grab")
            // For a user whose order has sex "9" while status is "1", the bean is posted as a
            // type-1 event and the fragment leaves. The return ends the whole onChanged call, so
            // userInfoBeans, payment and every later block of this emission are skipped.
            if (oinfo?.sex == "9" && it.status == "1" && fragment.IS_USER) {
                val commonDialogShowInMainActivityBean = CommonDialogShowInMainActivityBean()
                commonDialogShowInMainActivityBean.type = 1
                commonDialogShowInMainActivityBean.data = it
                EventBus.getDefault().post(commonDialogShowInMainActivityBean)
                fragment.finish2MainActivity()
                return
            }
            // A null or empty hint hides the top alert; any other hint is shown as its text.
            if (it.hint.isNullOrEmpty()) {
                fragment.requireView().findViewById<MyTextView>(R.id.top_alert).gone()
            } else {
                fragment.requireView().findViewById<MyTextView>(R.id.top_alert).visible()
                fragment.requireView().findViewById<MyTextView>(R.id.top_alert).text =
                    "${it.hint}"
            }
            // Only status "1" keeps the input menu open. Any other status shows errmsg, or the
            // default text when errmsg is null, and hides the menu.
            if (it.status == "1") {
                fragment.requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).visible()
                fragment.receiveMasterEnterAction()
            } else {
                val showMsg = it.errmsg ?: "会话已结束"
                fragment.showShortMsg(showMsg)
                fragment.requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).gone()
            }

            // The click block captures this emission's bean, so each new checkChatBean registers
            // it again with fresh data; the click posts a type-4 event on the default EventBus.
            fragment.requireView().findViewById<MyTextView>(R.id.wx_admin_chat1)?.singleClickListener(
                block = { _ ->
                    val bean = CommonDialogShowInMainActivityBean()
                    bean.type = 4
                    bean.data = it
                    EventBus.getDefault().post(bean)
                }
            )

            if (fragment.IS_USER) {
                fragment.requireView().findViewById<MyTextView>(R.id.wx_admin_chat1).visible()
            } else {
                fragment.requireView().findViewById<MyTextView>(R.id.wx_admin_chat1).gone()
            }
            /*是管理员*/
            if (fragment.heIsAdmin){
                // For an admin peer, a non-empty serviceWeCom swaps the controls: wx_admin_chat
                // shows bottomButtonText and posts a type-5 event, wx_admin_chat1 is hidden and
                // the input menu is made invisible. This overrides the visibility set above.
                val serviceWeCom = it?.serviceWeCom ?: ""
                val bottomButtonText = it?.bottomButtonText
                if (serviceWeCom.isNotEmpty()){
                    fragment.requireView().findViewById<MyTextView>(R.id.wx_admin_chat)?.visible()
                    fragment.requireView().findViewById<MyTextView>(R.id.wx_admin_chat)?.text = bottomButtonText.toString()
                    fragment.requireView().findViewById<MyTextView>(R.id.wx_admin_chat)?.singleClickListener(block = { _ ->
                        val bean = CommonDialogShowInMainActivityBean()
                        bean.type = 5
                        bean.data = it
                        EventBus.getDefault().post(bean)
                    })
                    fragment.requireView().findViewById<MyTextView>(R.id.wx_admin_chat1).gone()
                    fragment.requireView().findViewById<EaseChatInputMenu>(R.id.input_menu).inVisible()
                }
            }
            fragment.refreshTitleStatus(it)

            if (fragment.IS_USER) {
                //不是管理员才显示
                if (!fragment.peerIsAdmin()) {
                    fragment.requireView().findViewById<MyLinearLayout>(R.id.user_layout).visible()
                    fragment.requireView().findViewById<MyImageView>(R.id.img_arrow).visible()
                    uinfo?.apply {
                        // A missing count shows "0", and torder feeds both order_num and the
                        // comment label; for example, torder "12" shows "12" and "评价(12)".
                        val orderCount = this.torder ?: "0"
                        fragment.requireView().findViewById<MyTextView>(R.id.order_num).text = orderCount
                        fragment.requireView().findViewById<MyTextView>(R.id.follow_num).text = this.fansNum ?: "0"
                        fragment.requireView().findViewById<MyTextView>(R.id.response_speed).text = this.featured ?: "非常快"
                        fragment.requireView().findViewById<MyTextView>(R.id.comment_num).text = "评价($orderCount)"
                    }
                }
            } else if (fragment.IS_MASTER) {
                // The master side passes the bean's reply data to the input menu and hides the
                // peer stats card.
                fragment.inputMenu?.setData(it.reply)
                fragment.requireView().findViewById<MyLinearLayout>(R.id.user_layout).gone()
                fragment.requireView().findViewById<MyImageView>(R.id.img_arrow).gone()
                // The more button appears only when canChat() holds and the peer is not an admin;
                // otherwise it is set invisible.
                if (it.canChat() && !fragment.peerIsAdmin()) {
                    fragment.requireView().findViewById<MyFrameLayout>(R.id.more_btn)?.visible()
                    // The label is fixed when this model arrives, not on click: the menu's first
                    // entry shows it.
                    var title = ""
                    title = if (fragment.chatIsTop()) "取消置顶" else "消息置顶"
                    // 置顶、邀请评价、拉黑、取消/更换大师、预约、补单、催单（MasterChatMenuClick）
                    fragment.requireView().findViewById<MyFrameLayout>(R.id.more_btn)
                        .singleClickListener(block = MasterChatMenuClick(Ref.ObjectRef<String?>().apply { element = title }, this))
                } else {
                    fragment.requireView().findViewById<MyFrameLayout>(R.id.more_btn)?.inVisible()
                }
            }

            //客服
            if (IS_ADMIN(fragment)) {
                // A local admin hides the stats card even if the user branch above showed it.
                fragment.requireView().findViewById<MyLinearLayout>(R.id.user_layout).gone()
                fragment.requireView().findViewById<MyImageView>(R.id.img_arrow).gone()
            }

            /*注册浮动View*/
            fragment.registerFloatItem()
            fragment.showMoreBtnWithAdmin()
            fragment.registerExtendMenuItem()
            /*确认用户信息*/
            if (!fragment.isRobOrderStatus) {
                fragment.confirmUserinfoFun()
            }

            // Voice chat is on only when isVoicecall is "1"; initVoiceChat runs after the flag is
            // set.
            fragment.hasVoiceChat = (oinfo?.isVoicecall == "1")
            fragment.initVoiceChat()
            // An admin peer also triggers frequentlyQuestion on the view model.
            if (fragment.peerIsAdmin()) {
                fragment.messageViewModel.frequentlyQuestion()
            }
        }

        // Only the first profile is used, and it is saved twice. One copy holds the copied fields
        // with a lower-cased UID. The other holds the whole bean as JSON in avatar, under "new"
        // plus that UID. For example, UID "AB12" saves "ab12" and "newab12"; a null UID gives ""
        // and "newnull".
        model.userInfoBeans?.run {
            if (isNotEmpty()) {
                val userInfoBean = get(0)
                val hxUsers = HXUser()

                hxUsers.name = userInfoBean?.nickName
                hxUsers.avatar = userInfoBean?.photoURL
                hxUsers.rank = userInfoBean?.rank
                hxUsers.type = userInfoBean?.utype
                hxUsers.remarkName = userInfoBean?.remarkName
                hxUsers.uid = userInfoBean?.UID?.toLowerCase() ?: ""
                hxUsers.save()
                fragment.setTitleData(get(0), hxUsers)

                val hxUser = HXUser()
                hxUser.avatar = GsonUtils.toJson(userInfoBean)
                hxUser.uid = "new${userInfoBean?.UID?.toLowerCase()}"
                hxUser.save()
            }
        }
        model.urgeReplyStatus?.let {
            if (it) {
            }
        }
        // A true blackStoreStatus opens payDialog with the order amount and wires its listeners.
        // The quick-pay check sets currentPayWay to "3" and then invokes ChatQuickPayCheck with
        // the listener's argument.
        model?.blackStoreStatus?.run {
            if (this) {
                fragment.payDialog?.show()

                fragment.payDialog?.setPrice(model.bmOrderBean?.amount)

                fragment.payDialog?.setQuickPayCheckListener {
                    model.currentPayWay = "3"
                    // 短信确认后查快捷支付结果（ChatQuickPayCheck）
                    ChatQuickPayCheck(this@ChatModelObserver, model)(it)
                }

                // Both setCallback calls run only when bmOrderBean is present; if it is null, the
                // dialog shows with no confirm or result callbacks.
                model.bmOrderBean?.let { bmOrderBeans ->
                    // 余额够付时直接余额支付，否则取支付参数（ChatPayConfirm）
                    fragment.payDialog?.setCallback(ChatPayConfirm(bmOrderBeans, this@ChatModelObserver, model))
                    //支付结果回调
                    fragment.payDialog?.setCallback { it: String ->
                        when (it) {
                            "wechat_success" -> {
                                // The result string is matched against currentPayWay, which must
                                // already be set when the result arrives. A success queries the
                                // order with "1", a cancel or error with "0". For example, way "1"
                                // with "pay_cancel" calls getWXAPPPayStatus(doOrderNumber, "0").
                                // Way "3" or an unknown way sends no query.
                                when (model.currentPayWay) {
                                    "1" -> {
                                        model.getWXAPPPayStatus(bmOrderBeans.doOrderNumber, "1")
                                    }
                                    "2" -> {
                                        model.getAliPayStatus(bmOrderBeans.doOrderNumber, "1")
                                    }
                                    "3" -> {
                                        //0元支付

                                    }
                                }
                            }
                            "ali_success" -> {
                                //支付宝支付成功
                                when (model.currentPayWay) {
                                    "2" -> {
                                        // "ali_success" queries only when the way is "2"; any
                                        // other way ignores it.
                                        model.getAliPayStatus(bmOrderBeans.doOrderNumber, "1")
                                    }
                                }
                            }
                            "pay_cancel" -> {
                                when (model.currentPayWay) {
                                    "1" -> {
                                        model.getWXAPPPayStatus(bmOrderBeans.doOrderNumber, "0")
                                    }
                                    "2" -> {
                                        model.getAliPayStatus(bmOrderBeans.doOrderNumber, "0")
                                    }
                                }
                            }
                            "pay_err" -> {
                                when (model.currentPayWay) {
                                    "1" -> {
                                        model.getWXAPPPayStatus(bmOrderBeans.doOrderNumber, "0")
                                    }
                                    "2" -> {
                                        model.getAliPayStatus(bmOrderBeans.doOrderNumber, "0")
                                    }
                                }
                            }
                        }
                    }
                }
                // Once the dialog is wired, the load state is shown over smartRefreshLayout.
                val rootView = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                fragment.showViewLoadSir(rootView)
            }
        }
        model?.fans?.run {
            if (this) {
                fragment.checkOrderChat()
            }
        }


        // A true result also sets messageStatus "-1" on the message with msgId, updates it in the
        // conversation and redraws the list; a null or empty msgId skips this.
        model.setMasterOnlineStatus?.run {
            if (this) {
                fragment.hideLoading2()
                fragment.showShortMsg("操作成功！")
                if (!TextUtils.isEmpty(model.msgId)) {
                    val message = fragment.conversation?.getMessage(model.msgId, true)
                    message?.setAttribute("messageStatus", "-1")
                    fragment.conversation?.updateMessage(message)
                    fragment.refreshList()
                }
            }
        }

        model.orderAftersale?.run {
            if (this@run) {
                // The change-teacher message with messageType "5" is sent only when both
                // orderAftersale and isSend are true; a null isSend counts as false.
                if (model.isSend == true) {
                    fragment.sendTextMessageNew("发送了更换老师消息", hashMapOf("messageType" to "5"))
                }
            }
        }

        // Any non-null value, false included, shows the success toast here and in the cancel block
        // below, unlike setMasterOnlineStatus, which needs true.
        model.setMasterOnLineEnter?.run {
            fragment.showShortMsg("操作成功！")
        }


        model.setMasterOnLineCancel?.run {
            fragment.showShortMsg("操作成功！")
        }

        model.virtualTelephoneBean?.let {
            fragment.virtualTelephoneBean = it
        }

        model.confirmContinueOrderResult?.let {
            Log.e("打印状态", "observe00: ${it}")
            // Acts only on a true result for a local master; a user or admin gets nothing from
            // this block.
            if (it && fragment.IS_MASTER) {
                Log.e("打印状态", "observe000: ${fragment.doid}")
                // The key is built from doid, so doid "D1" saves under "masterenterD1".
                fragment.saveKeyTrue("masterenter${fragment.doid}", "1")
                fragment.sendTextMessage("若您觉得认可我，请您点击继续，我将继续为您咨询，确认继续后将不能退换。")

                val conmdmsg = EMMessage.createSendMessage(EMMessage.Type.CMD);    //创建一条cmd消息
                val cmdbody = EMCmdMessageBody("continueChat");
                // With deliverOnlineOnly(false), the continueChat command is not restricted to a
                // peer who is online; the doid attribute ties it to this order.
                cmdbody.deliverOnlineOnly(false)
                conmdmsg.addBody(cmdbody);
                conmdmsg.setTo(fragment.toChatUsername);                  //设置接收者
                conmdmsg.setAttribute("doid", fragment.doid);
                EMClient.getInstance().chatManager().sendMessage(conmdmsg);

                // The notice is saved locally rather than sent, so only this device shows it; the
                // list and float items are then refreshed to show it.
                val message = fragment.createLocalSystemMsg("请等用户确认继续后再测算未来，否则可能会导致订单取消")
                EMClient.getInstance().chatManager().saveMessage(message)
                fragment.refreshList()
                fragment.registerFloatItem()
            }
        }
    }

}
