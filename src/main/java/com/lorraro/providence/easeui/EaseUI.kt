package com.lorraro.providence.easeui

import android.app.Activity
import android.content.Context
import android.media.RingtoneManager
import android.os.Vibrator
import com.blankj.utilcode.util.GsonUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMOptions
import com.lorraro.providence.easeui.utils.EaseCommonUtils
import com.lorraro.providence.entity.ConversationExtBean

/**
 * 聊天 UI 的单例：初始化 IM、保存违规/辱骂关键词、记录打开的聊天页、置顶会话、新消息提醒
 */
class EaseUI private constructor() {
    private var appContext: Context? = null
    var illegalKeyword: List<String>? = null
    var abuseKeyword: List<String>? = null
    var notifier: EaseNotifier? = null
        private set
    private val activityList = ArrayList<Activity>()

    @Synchronized
    fun init(context: Context, options: EMOptions?): Boolean {
        if (appContext != null) return true
        appContext = context.applicationContext
        EMClient.getInstance().init(appContext, options ?: EMOptions())
        notifier = EaseNotifier(appContext!!)
        return true
    }

    fun pushActivity(activity: Activity?) {
        if (activity != null && !activityList.contains(activity)) activityList.add(0, activity)
    }

    fun popActivity(activity: Activity?) {
        activityList.remove(activity)
    }

    /** title 为“消息置顶”时置顶该会话，否则取消置顶 */
    fun saveTopChat(username: String?, title: String?) {
        val conversation = EMClient.getInstance().chatManager()
            .getConversation(username, EaseCommonUtils.getConversationType(1), true) ?: return
        val bean = ConversationExtBean()
        bean.isTop = title == "消息置顶"
        conversation.extField = GsonUtils.toJson(bean)
    }

    /** 新消息的振动与提示音，两次提醒至少间隔 1 秒 */
    class EaseNotifier(private val context: Context) {
        private var lastNotifyTime = 0L

        fun vibrateAndPlayTone(message: EMMessage?) {
            val now = System.currentTimeMillis()
            if (now - lastNotifyTime < 1000) return
            lastNotifyTime = now
            try {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(longArrayOf(0, 180, 80, 120), -1)
                val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                RingtoneManager.getRingtone(context, uri)?.play()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        private val instance = EaseUI()

        @JvmStatic
        fun getInstance() = instance
    }
}
