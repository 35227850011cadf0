/*
 * Reacts to chat SDK message callbacks for the main screen. Every callback refreshes the
 * conversation list. Command (CMD) messages are also dispatched by their action string into local
 * effects: a reply carrying device details, deletion of stored records, EventBus posts read by
 * other screens, calls on the one-to-one or live-room voice chat binders reached through the
 * activity's app instance, or dialogs shown on the activity on top. The listener keeps no state of
 * its own; everything it changes lives on the MainActivity passed in, on global values such as
 * g_UID, or in the Realm store.
 */
package com.lorraro.providence.ui.activity

import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.db.db.RealmConfigStore
import com.lorraro.providence.db.db.realm
import com.lorraro.providence.db.db.transaction
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.CommonDialogHaveAvatar
import com.lorraro.providence.easeui.ui.EaseConversationListFragment
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.entity.CouponReceiveBean
import com.lorraro.providence.entity.GetOpportunityBean
import com.lorraro.providence.entity.LiveRoomEventBusBean
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.entity.MemberUpGradeBean
import com.lorraro.providence.entity.MuteSwitchEventBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.SaHuaBean
import com.lorraro.providence.entity.saveUserKickedLog
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.g_APP_NAME
import com.lorraro.providence.ext.g_BALANCE
import com.lorraro.providence.ext.g_SERVICE
import com.lorraro.providence.ext.g_SOURCE_NAME
import com.lorraro.providence.ext.g_UID
import com.lorraro.providence.ext.isVoiceChatServiceRunning
import com.lorraro.providence.ext.unBindLiveRoomVoiceChat
import com.lorraro.providence.ext.unBindLiveRoomVoiceChatPure
import com.lorraro.providence.ext.unBindVoiceChat
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.util.saveKeyTrue
import io.realm.Realm
import java.util.Locale
import org.greenrobot.eventbus.EventBus

@Suppress("DEPRECATION")
class ChatListListener(private val activity: MainActivity) : EMMessageListener {
    /**
     * Ordinary new messages are the only callback whose refresh goes through the activity's
     * clickIntervalUtil.intervalExe and is posted to the UI thread with runOnUiThread; the other
     * callbacks call refreshChatList directly.
     */
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        Log.e("打印状态xxxxxxxxxx", "透传事件：onMessageReceived")
        activity.clickIntervalUtil.intervalExe {
            activity.runOnUiThread {
                activity.refreshChatList()
            }
        }
    }

    /**
     * The delivered, read, recalled and changed callbacks use nothing from their arguments; each
     * one only asks the activity to redraw the conversation list.
     */
    override fun onMessageDelivered(messages: MutableList<EMMessage>?) {
        Log.e("打印状态xxxxxxxxxx", "透传事件：onMessageDelivered")
        activity.refreshChatList()
    }

    override fun onMessageRead(messages: MutableList<EMMessage>?) {
        Log.e("打印状态xxxxxxxxxx", "透传事件：onMessageRead")
        activity.refreshChatList()
    }

    override fun onMessageRecalled(messages: MutableList<EMMessage>?) {
        Log.e("打印状态xxxxxxxxxx", "透传事件：onMessageRecalled")
        activity.refreshChatList()
    }

    override fun onMessageChanged(message: EMMessage?, change: Any?) {
        Log.e("打印状态xxxxxxxxxx", "透传事件：onMessageChanged")
        activity.refreshChatList()
    }

    override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {
        Log.e("打印状态xxxxxxxxxx", "透传事件：onCmdMessageReceived")
        // The list is refreshed once, before any command is looked at, whether or not any of the
        // messages has a known action.
        activity.refreshChatList()
        // A null list means nothing is done beyond the refresh, and null entries are skipped.
        // Messages are handled one at a time in list order.
        messages?.forEach { emMessage ->
            emMessage ?: return@forEach
            // The body is cast to a nullable command body, so a message whose body is null is
            // passed over without effect.
            val emCmdMessageBody = emMessage.body as EMCmdMessageBody?
            if (emCmdMessageBody != null) {
                LogUtils.e("xxxxxxxxxxxxxxxxx", "透传事件：action=${emCmdMessageBody.action() ?: ""}")
                Log.e("打印状态", "xxxxxxxxxxxxxxxxx: " + emCmdMessageBody.action() + "---" + emMessage.getStringAttribute("doid", ""))
                // Each branch compares a constant to action(), so a null action matches nothing.
                // Only the first matching branch runs, and an action with no branch has no effect.
                when {
                    "getUserDeviceInfo" == emCmdMessageBody.action() && (emMessage.from == g_SERVICE?.lowercase(Locale.getDefault()) || emMessage.from == "admin") -> {
                        // getUserDeviceInfo is answered only when the sender equals g_SERVICE
                        // lowercased or equals "admin". The answer is a new CMD message with the
                        // action sendDeviceInfo, sent back to that sender. It is marked
                        // deliverOnlineOnly, so it goes only to a recipient who is online.
                        val cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        //透传消息
                        val body = EMCmdMessageBody("sendDeviceInfo")
                        //只发在线用户
                        body.deliverOnlineOnly(true)
                        cmdMsg.addBody(body)
                        cmdMsg.to = emMessage.from
                        // One newline-separated text holds the app version (empty when null),
                        // balance, g_APP_NAME, source name, developer-options flag, root flag, SDK
                        // version name, and manufacturer plus model.
                        val extraInfo = "高人汇系统版本号：${AppUtils.getAppVersionName() ?: ""}\n" +
                                "余额：${g_BALANCE}元\n" +
                                "马甲标识：${g_APP_NAME}\n" +
                                "当前登录设备：Android\n" +
                                "来源：${g_SOURCE_NAME}\n" +
                                "开发者选项是否打开：${DeviceUtils.isDevelopmentSettingsEnabled()}\n" +
                                "手机是否root：${DeviceUtils.isDeviceRooted()}\n" +
                                "手机系统版本号：Android${DeviceUtils.getSDKVersionName()}\n" +
                                "手机品牌：${DeviceUtils.getManufacturer()} ${DeviceUtils.getModel()}"
                        // The details travel as the string attribute extraDeviceInfo; the body
                        // action only names the reply.
                        cmdMsg.setAttribute("extraDeviceInfo", extraInfo)
                        //发送消息
                        EMClient.getInstance().chatManager().sendMessage(cmdMsg)
                    }
                    "confirmContinueAction" == emCmdMessageBody.action() -> {
                        // The action attribute must match the local role: "master" is handled only
                        // when IS_MASTER is set and "user" only when IS_USER is set. Both branches
                        // do the same deletion.
                        val action = emMessage.getStringAttribute("action", "")
                        if (IS_MASTER && action == "master") {
                            //按 doid 删除本地记录
                            val doid = emMessage.getStringAttribute("doid", "")
                            // The Realm configuration registered for HXUser is used when one
                            // exists; otherwise the default instance is used. Every HXUser row
                            // whose doid equals the attribute is deleted inside one transaction.
                            // No match means no change.
                            val realm = RealmConfigStore.fetchConfiguration(HXUser::class.java)?.realm() ?: Realm.getDefaultInstance()
                            realm.transaction {
                                realm.where(HXUser::class.java).equalTo("doid", doid).findAll().deleteAllFromRealm()
                            }
                        }
                        if (IS_USER && action == "user") {
                            //按 doid 删除本地记录
                            val doid = emMessage.getStringAttribute("doid", "")
                            val realm = RealmConfigStore.fetchConfiguration(HXUser::class.java)?.realm() ?: Realm.getDefaultInstance()
                            realm.transaction {
                                realm.where(HXUser::class.java).equalTo("doid", doid).findAll().deleteAllFromRealm()
                            }
                        }
                    }
                    "NewYearRedPacket" == emCmdMessageBody.action() -> {
                        // Missing attributes read as "", so the GetOpportunityBean posted here can
                        // carry empty title or number fields.
                        val title = emMessage.getStringAttribute("title", "")
                        val redPacketNumber = emMessage.getStringAttribute("redPacketNumber", "")
                        val getOpportunityBean = GetOpportunityBean(title = title, redPacketNumber = redPacketNumber)
                        EventBus.getDefault().post(getOpportunityBean)
                    }
                    "medalMaster" == emCmdMessageBody.action() -> {
                        val medalTitle = emMessage.getStringAttribute("medalTitle", "")
                        val medalIconO = emMessage.getStringAttribute("medalIconO", "")
                        // indexOf returning -1 means the title does not contain that marker text;
                        // only then is the SaHuaBean posted. Titles that contain it produce no
                        // event.
                        if (medalTitle.indexOf("破坏者") == -1) {
                            EventBus.getDefault().post(SaHuaBean(title = medalTitle, url = medalIconO))
                        }
                    }
                    "AppointCoupon" == emCmdMessageBody.action() -> {
                        // On the master side only a PaySuccess event tagged with the platform
                        // "AppointCoupon" is posted. Every other role gets a CouponReceiveBean
                        // built from the capitalised attributes Title, Amount, LimitAmount and
                        // CouponStr.
                        if (IS_MASTER) {
                            val event = PaySuccess()
                            event.platform = "AppointCoupon"
                            EventBus.getDefault().post(event)
                        } else {
                            val title = emMessage.getStringAttribute("Title", "")
                            val amount = emMessage.getStringAttribute("Amount", "")
                            val limitAmount = emMessage.getStringAttribute("LimitAmount", "")
                            val couponReceiveBean = CouponReceiveBean(title = title, amount = amount, limitAmount = limitAmount, couponStr = emMessage.getStringAttribute("CouponStr", ""))
                            EventBus.getDefault().post(couponReceiveBean)
                        }
                    }
                    "continueChat" == emCmdMessageBody.action() -> {
                        // The flag key is "userenter" followed by the doid. For example, doid "42"
                        // sets the key userenter42 to true.
                        val id = emMessage.getStringAttribute("doid", "")
                        Log.e("打印状态---", "onCmdMessageReceived: $id")
                        //记录用户是否进入过聊天
                        saveKeyTrue("userenter$id")
                    }
                    "voiceChatInvite" == emCmdMessageBody.action() -> {
                        // 不做处理
                    }
                    "memberUpGrade" == emCmdMessageBody.action() -> {
                        // The grade string is passed on unchanged in a MemberUpGradeBean; a
                        // missing attribute gives "".
                        val memberGrade = emMessage.getStringAttribute("memberGrade", "")
                        val craziness = MemberUpGradeBean(memberGrade = memberGrade)
                        EventBus.getDefault().post(craziness)
                    }
                    "voiceChatHangup" == emCmdMessageBody.action() -> {
                        //挂断
                        val from = emMessage.from?.lowercase(Locale.getDefault())
                        // A hang-up ends the call only when the sender, lowercased, equals the
                        // lowercased toUserName of the current one-to-one session. A hang-up from
                        // anyone else leaves the current call running.
                        val myone2OneVoiceChatBinder = activity.appInstance()?.one2oneVoiceChatBinder
                        val to = myone2OneVoiceChatBinder?.o2oInfo?.toUserName
                        if (from == to?.lowercase(Locale.getDefault())) {
                            // The unbind runs only while the voice chat service is running, so a
                            // late hang-up after the call has ended does nothing.
                            if (isVoiceChatServiceRunning()) {
                                unBindVoiceChat()
                            }
                        }
                    }
                    "otherPersonBusy" == emCmdMessageBody.action() -> {
                        //正在忙
                        if (isVoiceChatServiceRunning()) {
                            // Unlike the hang-up branch, the sender is not checked here; any
                            // running call is ended with the busy message.
                            unBindVoiceChat("对方忙")
                        }
                    }
                    "cancelOrder" == emCmdMessageBody.action() -> {
                        //取消订单，删除二人会话
                        val id = emMessage.getStringAttribute("idStr", "")
                        // idStr names the conversation to remove; a null or empty id skips the
                        // whole branch.
                        Log.e("cancelOrder", "cancelOrder:$id")
                        if (id != null && id != "") {
                            // The conversation object is fetched before deleteConversation removes
                            // it, so it can still be handed to the list fragment afterwards.
                            val conversation = EMClient.getInstance()?.chatManager()?.getConversation(id)
                            val deleteConversation = EMClient.getInstance()?.chatManager()?.deleteConversation(id, false)
                            // The visible list is changed only when the SDK reports that the
                            // deletion succeeded.
                            if (deleteConversation == true) {
                                // Any exception thrown while reaching the fragment is caught and
                                // dropped, so processing goes on with the next message.
                                try {
                                    // The conversation list is expected at index 3 of
                                    // arrayFragment. The size and type checks keep a shorter or
                                    // differently ordered array from being indexed or cast.
                                    if (activity.arrayFragment.size > 3 && activity.arrayFragment[3] is EaseConversationListFragment) {
                                        //会话列表
                                        val conversationList = activity.arrayFragment[3] as EaseConversationListFragment
                                        // deleteItem runs only when a fragment tagged with the
                                        // activity's current index exists and the list fragment is
                                        // added and not hidden. Otherwise the list relies on the
                                        // refresh done at the start.
                                        val fragment = activity.supportFragmentManager.findFragmentByTag("${activity.index}")
                                        if (fragment != null) {
                                            if (conversationList.isAdded && !conversationList.isHidden) {
                                                conversationList.controller.deleteItem(conversation)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    "voiceAddDuration" == emCmdMessageBody.action() -> {
                        //增加计时的时间
                        val duration = emMessage.getStringAttribute("duration", "") ?: ""
                        // Nothing happens when there is no one-to-one binder. The duration text is
                        // parsed as an integer: "60" adds 60, "abc" adds 0, and an empty string
                        // skips the call.
                        val myone2OneVoiceChatBinder = activity.appInstance()?.one2oneVoiceChatBinder
                        if (myone2OneVoiceChatBinder != null) {
                            if (!TextUtils.isEmpty(duration)) myone2OneVoiceChatBinder.addCountDownTime(duration.toIntOrNull() ?: 0)
                        }
                    }
                    "noticeJoinChannel" == emCmdMessageBody.action() -> {
                        //重新加入频道
                        val myone2OneVoiceChatBinder = activity.appInstance()?.one2oneVoiceChatBinder
                        // Rejoining is asked of the binder only when one exists; otherwise the
                        // command has no effect.
                        myone2OneVoiceChatBinder?.join()
                    }
                    "voiceNotice" == emCmdMessageBody.action() -> {
                        // A missing or null sub-action becomes "", which matches neither branch.
                        when (emMessage.getStringAttribute("action", "") ?: "") {
                            "warning", "WarnQuit" -> {
                                // For warning and WarnQuit the call is muted while a notice tone
                                // plays. The mute and speaker states are read before muting so
                                // that they can be restored later.
                                val myone2OneVoiceChatBinder = activity.appInstance()?.one2oneVoiceChatBinder
                                if (isVoiceChatServiceRunning()) {
                                    // If the binder is null, both states default to false.
                                    val isMuteOpen = myone2OneVoiceChatBinder?.isMuteOpen() ?: false
                                    val isSpeakerOpen = myone2OneVoiceChatBinder?.isSpeakerPhoneOpen() ?: false
                                    // The event sent next always reports mute as true, because the
                                    // device has just been muted, and it passes on the speaker
                                    // state read earlier.
                                    myone2OneVoiceChatBinder?.muteDevicePure()
                                    //把静音和免提状态发出去
                                    EventBus.getDefault().post(MuteSwitchEventBean(true, isSpeakerOpen))
                                    //短暂中断提示音
                                    EaseChatRowVoicePlayer.getInstance(activity.baseContext).play4Other("smnotice.mp3", false, MediaPlayer.OnCompletionListener {
                                        // The completion callback checks the service again,
                                        // because the call may have ended while the tone was
                                        // playing. It then restores the speaker and mute states
                                        // that were saved before.
                                        if (isVoiceChatServiceRunning()) {
                                            //声音播放完毕
                                            myone2OneVoiceChatBinder?.unMuteDeviceWhenResumeForeground(isSpeakerOpen, isMuteOpen)
                                        }
                                    })
                                }
                            }

                            "forcedQuit" -> {
                                //强制关闭语音通话
                                if (isVoiceChatServiceRunning()) {
                                    // forcedQuit ends a running one-to-one call without a message
                                    // and without checking the sender.
                                    unBindVoiceChat()
                                }
                            }
                        }
                    }
                    "chatroomsNotice" == emCmdMessageBody.action() -> {
                        // chatroomsNotice carries a sub-action, a room id and a JSON payload in
                        // data. The branches below parse the payload as a LianMaiListBean.
                        val action = emMessage.getStringAttribute("action", "")
                        LogUtils.e("MyAction", "${action}")
                        val roomid = emMessage.getStringAttribute("roomid", "")
                        val data = emMessage.getStringAttribute("data", "")
                        when (action) {
                            "yuebuzu" -> {
                                //必须是连麦者自己才处理
                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                // Only the user named in the payload handles this. return@forEach
                                // skips the rest of this message and moves on to the next one.
                                if (toJson.UID != g_UID) return@forEach
                                // A Looper is prepared only when the current thread has none; the
                                // dialog itself is shown on the top activity's UI thread.
                                Looper.myLooper() ?: run { Looper.prepare() }
                                val topActivity = ActivityUtils.getTopActivity()
                                val dialog = CommonDialog.getInstance()
                                topActivity.runOnUiThread {
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.setMsg("您已经5s未连麦成功！\n将无法收听下一位连麦主播的声音。是否继续连麦？")
                                        .setSureText("继续连麦")
                                        .setSureListener {
                                            if (isVoiceChatServiceRunning()) {
                                                activity.appInstance()?.liveRoomVoiceChatBinder?.leaveLiveChannel()
                                            }
                                            dialog.dismiss()
                                            topActivity.finish()
                                        }.setCancelButtonVisible(View.GONE).show((topActivity as FragmentActivity).supportFragmentManager)
                                }
                            }

                            "yaoqing" -> {
                                //邀约到麦上
                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                val topActivity = ActivityUtils.getTopActivity()
                                // The invitation dialog is shown only to the invited user. The
                                // null-safe UID read lets a null payload skip the dialog without
                                // failing.
                                if (g_UID == toJson?.UID) {
                                    Looper.myLooper() ?: run { Looper.prepare() }
                                    val dialog = CommonDialogHaveAvatar.getInstance()
                                    // countDown is shared between the show listener and the click
                                    // handler, so a click can stop a timer that was started when
                                    // the dialog appeared.
                                    var countDown: CountDownTimer? = null
                                    topActivity.runOnUiThread {
                                        dialog.setTitle("上麦邀请").setMsg("您被房主邀请连麦，是否同意？").setCancelButtonVisible(View.VISIBLE).setCancelable(false).setSureText("同意").setCancelText("拒绝")
                                            .setCanceledOnTouchOutside(false).show((topActivity as FragmentActivity).supportFragmentManager)
                                    }
                                    //无操作时倒计时结束后关闭弹窗
                                    dialog.dialogShowListener(object : DialogInterface.OnShowListener {
                                        override fun onShow(p0: DialogInterface?) {
                                            // If nobody responds, the timer runs 13000 ms with
                                            // 1000 ms ticks and then closes the dialog and
                                            // finishes the top activity. For example, it closes
                                            // about 13 s after the dialog is shown.
                                            countDown = object : CountDownTimer(13000L, 1000) {
                                                override fun onTick(millisUntilFinished: Long) {
                                                }

                                                override fun onFinish() {
                                                    dialog.dismiss()
                                                    topActivity.finish()
                                                }
                                            }
                                            countDown?.start()
                                        }

                                    })
                                    // Any button click cancels the timer and clears it, so an
                                    // answered dialog is not closed later by the timeout.
                                    dialog.setOnClick {
                                        countDown?.cancel()
                                        countDown = null
                                    }
                                }
                                // Whether or not this user is the one invited, the event goes to
                                // the live-room binder through getCmdMessage; this branch does not
                                // post it on EventBus.
                                val msg = LiveRoomEventBusBean()
                                msg.roomId = roomid
                                msg.action = "$action"
                                msg.lianmaiBean = toJson
                                val myLiveRoomBinder = activity.appInstance()?.liveRoomVoiceChatBinder
                                myLiveRoomBinder?.getCmdMessage(action, msg)
                            }

                            "shangmai" -> {
                                //有人上麦
                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                // A user going on the mic is posted on EventBus for the room
                                // screens and is also passed to the live-room binder.
                                val msg = LiveRoomEventBusBean()
                                msg.roomId = roomid
                                msg.action = "$action"
                                msg.lianmaiBean = toJson
                                EventBus.getDefault().post(msg)
                                val myLiveRoomBinder = activity.appInstance()?.liveRoomVoiceChatBinder
                                myLiveRoomBinder?.getCmdMessage(action, msg)
                            }

                            "xiamai" -> {
                                //下麦通知
                                activity.appInstance()?.liveRoomVoiceChatBinder?.currentLianMainBean = null

                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                val msg = LiveRoomEventBusBean()
                                msg.roomId = roomid
                                msg.action = "$action"
                                msg.lianmaiBean = toJson
                                EventBus.getDefault().post(msg)
                                if (g_UID == toJson.UID) {
                                    activity.appInstance()?.liveRoomVoiceChatBinder?.currentLianMainBean = null
                                }
                                val myLiveRoomBinder = activity.appInstance()?.liveRoomVoiceChatBinder
                                myLiveRoomBinder?.getCmdMessage(action, msg)
                            }

                            "tichu" -> {
                                //踢出通知
                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                // Only the kicked user acts. The room id is saved to the kick log
                                // first, then the live-room voice chat is unbound with a notice.
                                // Other users ignore this command.
                                if (toJson?.UID == g_UID) {
                                    //保存用户被踢信息
                                    saveUserKickedLog(roomid)
                                    unBindLiveRoomVoiceChat("您已被踢出直播间！")
                                }
                            }

                            "lianmai" -> {
                                //有人连麦成功
                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                // The current mic bean is set to the payload before the event is
                                // posted, so listeners that read the binder already see the new
                                // value.
                                activity.appInstance()?.liveRoomVoiceChatBinder?.currentLianMainBean = toJson
                                val msg = LiveRoomEventBusBean()
                                msg.roomId = roomid
                                msg.action = "$action"
                                msg.lianmaiBean = toJson
                                EventBus.getDefault().post(msg)

                                val myLiveRoomBinder = activity.appInstance()?.liveRoomVoiceChatBinder
                                myLiveRoomBinder?.getCmdMessage(action, msg)
                            }

                            "jieshu" -> {
                                //连麦结束
                                activity.appInstance()?.liveRoomVoiceChatBinder?.cancelCount()
                                activity.appInstance()?.liveRoomVoiceChatBinder?.currentLianMainBean = null
                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                val msg = LiveRoomEventBusBean()
                                msg.roomId = roomid
                                msg.action = "$action"
                                msg.lianmaiBean = toJson
                                EventBus.getDefault().post(msg)
                                val myLiveRoomBinder = activity.appInstance()?.liveRoomVoiceChatBinder
                                myLiveRoomBinder?.getCmdMessage(action, msg)
                            }

                            "jieshuzhibo" -> {
                                //直播结束
                                val toJson = GsonUtils.fromJson(data, LiveRoomInfoBean.LianMaiListBean::class.java)
                                // The live-room voice chat is unbound before the end event is
                                // posted, and this event goes only to EventBus, not to the binder.
                                unBindLiveRoomVoiceChatPure("直播已结束")
                                val msg = LiveRoomEventBusBean()
                                msg.roomId = roomid
                                msg.action = "$action"
                                msg.lianmaiBean = toJson
                                EventBus.getDefault().post(msg)
                            }

                        }
                    }
                    "appointmentExpirationAction" == emCmdMessageBody.action() -> {
                        // The key is the lowercased sender followed by
                        // "_appointmentExpirationAction". For example, the sender "Abc" gives the
                        // key abc_appointmentExpirationAction. The name argument is passed as
                        // written.
                        saveKeyTrue(key = "${emMessage.from.lowercase(Locale.getDefault())}_appointmentExpirationAction", name = "#feeae7")
                    }
                }
            }
        }
    }
}
