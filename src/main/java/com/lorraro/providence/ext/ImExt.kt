/*
 * Wraps the chat SDK and the voice-chat services. It logs in, sends command and chat-room
 * messages, and starts, binds and stops the live-room and one-to-one voice services. The services
 * are bound through shared connection objects and their binders are held on MyApplication, so the
 * stop functions check and clear those fields as they unbind. Chat-room messages carry the current
 * G_NICKNAME and G_AVATAR.
 */
package com.lorraro.providence.ext

import android.Manifest
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.EMError
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.MyApplication
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.service.LiveRoomChatService
import com.lorraro.providence.service.LiveRoomVoiceChatConnection
import com.lorraro.providence.service.One2oneVoiceChatConnection
import com.lorraro.providence.service.One2oneVoiceChatService
import com.lorraro.providence.ui.activity.LiveRoomActivity
import java.util.Locale

/** 登录环信: 用户名是小写的 uid, 密码是 uid; 已登录也算成功 */
fun Any?.loginEM(uid: String?, success: (() -> Unit)? = null) {
    // A null or empty uid returns without calling success. The user name is lowercased but the
    // password is not: "AbC1" logs in as user "abc1" with password "AbC1".
    if (uid.isNullOrEmpty()) return
    EMClient.getInstance().login(uid.lowercase(Locale.getDefault()), uid, object : EMCallBack {
        override fun onSuccess() {
            EMClient.getInstance().chatManager().loadAllConversations()
            success?.invoke()
        }

        override fun onError(code: Int, error: String?) {
            // An already-logged-in error counts as success but skips loadAllConversations. Every
            // other error is dropped without any callback.
            if (code == EMError.USER_ALREADY_LOGIN) success?.invoke()
        }

        override fun onProgress(progress: Int, status: String?) {}
    })
}

/** 透传消息 */
fun Any?.sendCmdMessage(action: String, to: String) {
    val msg = EMMessage.createSendMessage(EMMessage.Type.CMD)
    msg.addBody(EMCmdMessageBody(action))
    msg.to = to
    EMClient.getInstance().chatManager().sendMessage(msg)
}

/** 直播间文字消息, ext 放进消息属性, 返回发出的消息 */
fun Any?.sendLiveRoomMessageExt(msg: String, chatroomId: String, ext: Map<String, Any?>): EMMessage? {
    if (chatroomId.isEmpty()) return null
    val message = EMMessage.createTxtSendMessage(msg, chatroomId)
    message.chatType = EMMessage.ChatType.ChatRoom
    // ext values are stored as strings, with null stored as "". nickname and avatar_url are set
    // afterwards, so they override those keys if ext contains them.
    ext.forEach { (k, v) -> message.setAttribute(k, v?.toString() ?: "") }
    message.setAttribute("nickname", G_NICKNAME)
    message.setAttribute("avatar_url", G_AVATAR)
    EMClient.getInstance().chatManager().sendMessage(message)
    // The message is returned as soon as sendMessage has been called, before any send result, so
    // callers can display it at once.
    return message
}

@JvmName("sendLiveRoomMessageExtOf")
fun sendLiveRoomMessageExt(o: Any?, msg: String, chatroomId: String, ext: Map<String, Any?>) = o.sendLiveRoomMessageExt(msg, chatroomId, ext)

/* 语音服务(一对一、直播间) */
private val app get() = appContext as MyApplication

fun Any?.isLiveVoiceChatServiceRunning(o: Any? = null) = ServiceUtils.isServiceRunning(LiveRoomChatService::class.java)

fun Any?.isVoiceChatServiceRunning(o: Any? = null) = ServiceUtils.isServiceRunning(One2oneVoiceChatService::class.java)

/** 启动并绑定直播间语音服务, 直播间信息放在 "KEY" */
fun Any?.bindLiveRoomVoice(context: Context, liveInfo: Any?) {
    // Uses the application context, so the binding is not tied to the calling screen. Starting the
    // service before binding keeps it running after unbinding until stopService. The live info
    // travels as JSON under "KEY".
    val intent = Intent(appContext, LiveRoomChatService::class.java).putExtra("KEY", com.blankj.utilcode.util.GsonUtils.toJson(liveInfo))
    appContext.startService(intent)
    appContext.bindService(intent, LiveRoomVoiceChatConnection.get(), Context.BIND_AUTO_CREATE)
}

/** 停止直播间语音服务, msg 不空时提示 */
fun Any?.unBindLiveRoomVoiceChatPure(msg: String? = null) {
    // Unbinds only when a binder is recorded, and swallows the exception the platform throws for a
    // connection that is not bound. stopService and clearing the binder always run.
    if (app.liveRoomVoiceChatBinder != null) try {
        appContext.unbindService(LiveRoomVoiceChatConnection.get())
    } catch (e: Exception) {
    }
    appContext.stopService(Intent(appContext, LiveRoomChatService::class.java))
    app.liveRoomVoiceChatBinder = null
    if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
}

/** 停止直播间语音服务并关闭直播间 */
fun Any?.unBindLiveRoomVoiceChat(msg: String? = null) {
    unBindLiveRoomVoiceChatPure(msg)
    // The live room is closed only after the voice service has been stopped.
    ActivityUtils.finishActivity(LiveRoomActivity::class.java)
}

/** 停止一对一语音服务 */
fun Any?.unBindVoiceChat(msg: String? = null) {
    // Follows the same order as the live-room stop: unbind if a binder is held, stop the service,
    // clear the field, then show the toast.
    if (app.one2oneVoiceChatBinder != null) try {
        appContext.unbindService(One2oneVoiceChatConnection.get())
    } catch (e: Exception) {
    }
    appContext.stopService(Intent(appContext, One2oneVoiceChatService::class.java))
    app.one2oneVoiceChatBinder = null
    if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
}

/** 一对一语音要录音权限, 同意后走 granted */
fun Any?.checkOne2oneVoiceChatPermission(context: Context?, granted: () -> Unit) {
    // The empty tip means no toast appears before the request. A refusal shows a toast asking the
    // user to enable recording, and granted is not called.
    showRequestPermissionTipDialog("", { ToastUtils.showShort("请开启录音权限") }, granted, Manifest.permission.RECORD_AUDIO)
}

/* 声网信息: 自己的 / 对方的 */
fun Any?.createMyAgoraInfoBean(bean: CheckChatBean?) = bean?.oinfo?.CurrentAgoraInfo

/**
 * Both helpers read through oinfo with safe calls, so a null bean or a null oinfo gives null.
 */
fun Any?.createPeerAgoraInfoBean(bean: CheckChatBean?) = bean?.oinfo?.otherAgoraInfo
