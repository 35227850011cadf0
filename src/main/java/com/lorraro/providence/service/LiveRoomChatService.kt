/*
 * Runs as both a started and a bound service, and its single MyBinder keeps the live-room session.
 * The binder parses the room info from the intent, joins the chat room, and turns room messages,
 * timed prompts and a one-second timer into LiveRoomEventBusBean events on the default EventBus.
 * Pages call the binder directly to read and change the paimai, lianmai, mic, speaker and role
 * flags, which are plain fields. All timers share one main-looper Handler, so they run on the main
 * thread and are all cancelled in onDestroy.
 */
package com.lorraro.providence.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.entity.LiveRoomEventBusBean
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.startLiveRoomActivity
import org.greenrobot.eventbus.EventBus

/**
 * 直播间服务（ext 的 bindLiveRoomVoice 启动并绑定，直播间信息 JSON 在 "KEY"）：
 * 加入环信聊天室，把聊天室消息、连麦计时等事件（LiveRoomEventBusBean）发给直播间页面，保存排麦/连麦状态，
 * 页面最小化后仍留在房间里。
 * 声网语音（io.agora.rtc）在 JVM 上不能运行，这里只保存麦克风、扬声器、主播/观众角色的状态：房间没有声音。
 */
class LiveRoomChatService : Service() {
    /**
     * There is one binder per service instance, so every bind and start works on the same session
     * state.
     */
    private val binder = MyBinder()
    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder {
        // Binding also joins, so a page that only binds, without starting, still enters the room.
        binder.join(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        binder.join(intent)
        // Not sticky, so a killed service is not restarted with a null intent; join would return
        // early on one anyway.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Clears the pending follow and up-mic prompts and the timer tick first, so none of them
        // fires after the service is gone.
        handler.removeCallbacksAndMessages(null)
        binder.leaveLiveChannel()
        EMClient.getInstance().chatManager().removeMessageListener(binder)
        // Leaves the chat room only if join ever stored room info.
        binder.liveInfoBean?.chatRoomID?.let { EMClient.getInstance().chatroomManager().leaveChatRoom(it) }
        super.onDestroy()
    }

    /**
     * Acts both as the IBinder handed to clients and as the Hyphenate message listener registered
     * in join, so incoming messages land here directly.
     */
    inner class MyBinder : Binder(), EMMessageListener {
        var liveInfoBean: LiveRoomInfoBean? = null
        var roomInfo: EMChatRoom? = null
        /** 正在连麦的人 */
        var currentLianMainBean: LiveRoomInfoBean.LianMaiListBean? = null
        /** 自己的排麦 */
        var currentPaimaiBean: LiveRoomInfoBean.LianMaiListBean? = null
        /**
         * Only startCountNewOpen and cancelCount change this flag, so a reopened page can check it
         * to decide whether to resume counting.
         */
        var isTimeCountRunning = false
            private set
        private var liveItem: OpenLuckBean.LiveListBean? = null
        private var paimai = false
        private var lianmai = false
        private var audience = true
        private var mic = true
        private var speaker = true
        private var count = 0L

        /**
         * JvmName gives this function a different JVM name so it does not clash with the getter
         * generated for the currentPaimaiBean property; the two setters below use JvmName for the
         * same reason.
         */
        @JvmName("currentPaimaiBeanOf")
        fun getCurrentPaimaiBean() = currentPaimaiBean

        @JvmName("currentPaimaiBeanTo")
        fun setCurrentPaimaiBean(bean: LiveRoomInfoBean.LianMaiListBean?) {
            currentPaimaiBean = bean
        }

        @JvmName("currentLianMainBeanTo")
        fun setCurrentLianMainBean(bean: LiveRoomInfoBean.LianMaiListBean?) {
            currentLianMainBean = bean
        }

        /**
         * Sets action and roomId before running block, so block can add fields or override those
         * two; the default block posts a bean with only those two set.
         */
        private fun post(action: String, block: (LiveRoomEventBusBean) -> Unit = {}) {
            val bean = LiveRoomEventBusBean()
            bean.action = action
            bean.roomId = liveInfoBean?.chatRoomID
            block(bean)
            EventBus.getDefault().post(bean)
        }

        /** 同一个房间只加入一次；进房 1 分钟提示关注主播，3 分钟提示上麦 */
        fun join(intent: Intent?) {
            // A missing intent, a missing "KEY" extra or no parsed bean ends here without touching
            // the current state.
            val info = intent?.getStringExtra("KEY")?.let { GsonUtils.fromJson(it, LiveRoomInfoBean::class.java) } ?: return
            // A second bind or start for the room already joined is ignored; an intent for a
            // different room replaces liveInfoBean and joins that room.
            if (liveInfoBean != null && info.chatRoomID == liveInfoBean?.chatRoomID) return
            liveInfoBean = info
            EMClient.getInstance().chatManager().addMessageListener(this)
            EMClient.getInstance().chatroomManager().joinChatRoom(info.chatRoomID, object : EMValueCallBack<EMChatRoom> {
                override fun onSuccess(value: EMChatRoom?) {
                    roomInfo = value
                    post("joinSuccess") {
                        it.roomInfo = value
                        // firstJoin is set only on this event.
                        it.firstJoin = true
                    }
                }

                override fun onError(error: Int, errorMsg: String?) {
                    ToastUtils.showShort("进入直播间失败")
                }
            })
            // Both prompts are timed from this join: 60_000 ms is one minute and 180_000 ms is
            // three. onDestroy removes them if the service ends earlier.
            handler.postDelayed({ post("showFollowMe") }, 60_000L)
            handler.postDelayed({ post("showUpMic") }, 180_000L)
        }

        override fun onMessageReceived(messages: List<EMMessage>) {
            // Until join has stored a room, every message is dropped.
            val roomId = liveInfoBean?.chatRoomID ?: return
            // Keeps only chat-room messages whose conversation is this room and posts one event
            // per message in order; for example, three matching messages give three events.
            messages.filter { it.chatType == EMMessage.ChatType.ChatRoom && it.conversationId() == roomId }
                .forEach { msg -> post("onMessageReceived") { it.emMessage = msg } }
        }

        /**
         * 聊天室透传（ChatListListener 交来）：自己被连麦时成为主播，连麦结束或下麦回到观众。
         * 页面没有另外收到的上麦、邀约转发给页面
         */
        fun getCmdMessage(action: String?, msg: LiveRoomEventBusBean) {
            // True only when the message's lianmaiBean carries this user's UID, so actions about
            // other users change no local state.
            val me = msg.lianmaiBean?.UID == G_UID
            when (action) {
                "shangmai" -> if (me) {
                    // shangmai only records the queue entry; the role stays audience until a
                    // lianmai for this user arrives.
                    paimai = true
                    currentPaimaiBean = msg.lianmaiBean
                }
                "lianmai" -> if (me) {
                    lianmai = true
                    setClientRoleIsAudience(false)
                }
                "xiamai", "jieshu" -> if (me) {
                    lianmai = false
                    paimai = false
                    setClientRoleIsAudience(true)
                }
            }
            // Only these two actions are re-posted as received; the others only change local
            // state.
            if (action == "shangmai" || action == "yaoqing") EventBus.getDefault().post(msg)
        }

        private val tick = object : Runnable {
            override fun run() {
                // count goes up before posting, so the first event, one second after the start,
                // carries 1, the next carries 2, and so on.
                count++
                post("startCount") { it.currentStartCount = count }
                // The tick reschedules itself every second until removeCallbacks(tick) runs in
                // startCountNewOpen, cancelCount or onDestroy.
                handler.postDelayed(this, 1000L)
            }
        }

        /** 新的连麦从 0 开始计时 */
        fun startCount() {
            // Resets the count before resuming, so a new link starts at 0, while calling
            // startCountNewOpen alone keeps the old count.
            count = 0
            startCountNewOpen()
        }

        /** 页面重新打开时接着计时 */
        fun startCountNewOpen() {
            // Removing any pending tick first keeps a single chain running; a second chain would
            // count twice per second.
            handler.removeCallbacks(tick)
            isTimeCountRunning = true
            handler.postDelayed(tick, 1000L)
        }

        fun cancelCount() {
            handler.removeCallbacks(tick)
            // Also resets count, so a later startCountNewOpen begins from 0.
            isTimeCountRunning = false
            count = 0
        }

        fun isOpenMic() = mic

        fun isOpenSpeaker() = speaker

        /**
         * Only the flag is stored, and openMic() with no argument turns it on.
         */
        fun openMic(open: Boolean = true) {
            mic = open
        }

        fun openSpeaker(open: Boolean = true) {
            speaker = open
        }

        /** 观众只听，房主和连麦者说话 */
        fun setClientRoleIsAudience(isAudience: Boolean) {
            audience = isAudience
        }

        fun setPaimai(paimai: Boolean) {
            this.paimai = paimai
        }

        fun setLianmai(lianmai: Boolean) {
            this.lianmai = lianmai
        }

        fun setLiveItem(item: OpenLuckBean.LiveListBean?) {
            liveItem = item
        }

        /** 离开语音频道：回到观众，不再排麦、连麦 */
        fun leaveLiveChannel() {
            // Stops and resets the timer before clearing the link flags; onDestroy calls this as
            // well.
            cancelCount()
            paimai = false
            lianmai = false
            audience = true
        }

        /** 最小化后的悬浮窗：主播头像，点击回到直播间 */
        fun initFloating() {
            // Does nothing unless the top Activity's layout contains live_voice_chat_root.
            val root = ActivityUtils.getTopActivity()?.findViewById<View>(R.id.live_voice_chat_root) ?: return
            root.findViewById<ImageView>(R.id.live_voice_chat_avatar)?.loadAvatar(liveInfoBean?.masterInfo?.masterHeaderUrl?.fullImageUrl())
            // The top Activity and liveItem are read when the click happens, so a later
            // setLiveItem still applies.
            root.setOnClickListener { startLiveRoomActivity(ActivityUtils.getTopActivity(), liveItem) }
        }
    }
}
