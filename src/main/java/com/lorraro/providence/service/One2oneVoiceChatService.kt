/*
 * Keeps one one-to-one voice call per service instance. The first intent carrying an "ID" fixes
 * the peer, the caller side and the channel info; join then marks the call as joined and starts a
 * per-second countdown from the given seconds. Status changes and each countdown step go out on
 * the default EventBus. When the countdown runs out, the binder hangs up and the service stops
 * itself. All scheduling uses one main-looper Handler.
 */
package com.lorraro.providence.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.One2oneStatusManagerBean
import com.lorraro.providence.entity.VoiceChatCountDownGetBean
import com.lorraro.providence.ext.timeFormatAddZero
import org.greenrobot.eventbus.EventBus

/**
 * 一对一语音服务。启动/绑定的 Intent 与语音页相同：对方环信 ID 在 "ID"、是否发起方在 "BOOL"、
 * 自己的声网频道信息（AgoraInfoBean 的 JSON）在 "KEY"，可用时长（秒）在 "TIME"。
 * 状态变化发 One2oneStatusManagerBean（-2 呼叫中，-3 已结束），计时中每秒发剩余时间 VoiceChatCountDownGetBean。
 * 声网语音（io.agora.rtc）在 JVM 上不能运行，这里只保存进频道、静音、免提的状态：通话没有声音，也看不到对方进频道。
 */
class One2oneVoiceChatService : Service() {
    private val binder = MyBinder()
    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder {
        binder.start(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        binder.start(intent)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // hangup posts -3 only while the call is joined, so a service already stopped by the
        // countdown sends no second end event.
        binder.hangup()
        super.onDestroy()
    }

    class O2oInfo(val toUserName: String, val agora: CheckChatBean.AgoraInfoBean?) {
        @JvmName("toUserNameOf")
        fun getToUserName() = toUserName
    }

    inner class MyBinder : Binder() {
        var isSender = false
            private set
        /**
         * Starts at -3, so before any join the call reads as ended.
         */
        var voiceChatStatus = -3
            private set
        var o2oInfo: O2oInfo? = null
            private set
        private var joined = false
        private var mute = false
        private var speakerPhone = false
        /** 剩余秒数 */
        private var remain = 0

        @JvmName("o2oInfoOf")
        fun getO2oInfo() = o2oInfo

        fun start(intent: Intent?) {
            val to = intent?.getStringExtra("ID") ?: return
            // Only the first intent configures the call; later binds and starts are ignored while
            // o2oInfo is set.
            if (o2oInfo != null) return
            isSender = intent.getBooleanExtra("BOOL", false)
            val agora = intent.getStringExtra("KEY")?.let { GsonUtils.fromJson(it, CheckChatBean.AgoraInfoBean::class.java) }
            o2oInfo = O2oInfo(to, agora)
            // A missing "TIME" gives 0, and join then does not start the countdown until
            // addCountDownTime adds time.
            remain = intent.getIntExtra("TIME", 0)
            join()
        }

        private fun setStatus(status: Int) {
            voiceChatStatus = status
            EventBus.getDefault().post(One2oneStatusManagerBean(status))
        }

        /** 频道里的人数：替身看不到对方，只有自己 */
        fun getPeopleSize() = if (joined) 1 else 0

        /** （重新）进频道，开始计时 */
        fun join() {
            joined = true
            setStatus(-2)
            // Removing any pending tick before posting keeps a single countdown running when join
            // is called again.
            handler.removeCallbacks(tick)
            if (remain > 0) handler.post(tick)
        }

        private val tick = object : Runnable {
            override fun run() {
                // Builds the display from remain before it is decremented: with remain 125 the
                // parts are 125/60 = 2 and 125%60 = 5, each passed through timeFormatAddZero.
                EventBus.getDefault().post(VoiceChatCountDownGetBean("${(remain / 60).toString().timeFormatAddZero()}:${(remain % 60).toString().timeFormatAddZero()}"))
                // The post-decrement compares the old value. With remain 1, the 1-second display
                // is posted and remain becomes 0. The next tick posts the 0 display, finds 0 <= 0,
                // hangs up and stops the service, leaving remain at -1.
                if (remain-- <= 0) {
                    hangup()
                    stopSelf()
                } else handler.postDelayed(this, 1000L)
            }
        }

        /** 续费后加时 */
        fun addCountDownTime(seconds: Int) {
            remain += seconds
            // Restarts the tick at once so the new total shows immediately; when the call is not
            // joined, only the count grows.
            if (joined && remain > 0) {
                handler.removeCallbacks(tick)
                handler.post(tick)
            }
        }

        fun isMuteOpen() = mute

        fun isSpeakerPhoneOpen() = speakerPhone

        /** 短暂中断（提示音）：静音，关免提 */
        fun muteDevicePure() {
            mute = true
            speakerPhone = false
        }

        /** 中断结束，恢复之前的免提、静音 */
        fun unMuteDeviceWhenResumeForeground(isSpeakerOpen: Boolean, isMuteOpen: Boolean) {
            speakerPhone = isSpeakerOpen
            mute = isMuteOpen
        }

        /** 挂断：离开频道，停止计时 */
        fun hangup() {
            // The tick is removed even when the call is not joined, so hangup always stops the
            // countdown.
            handler.removeCallbacks(tick)
            // Returning here means repeated hangups send -3 only once per join.
            if (!joined) return
            joined = false
            setStatus(-3)
        }
    }
}
