/*
 * Hosts one EaseChatFragment in content_container under the tag "0", builds its argument Bundle
 * from the launching intent's extras, and relays main-thread EventBus events to that fragment.
 * Most subscribers first check that the activity is alive, that the event and any fields it needs
 * are present, and that the fragment is attached (most also require it to be visible and
 * registered under "0"), then call the matching fragment method.
 * MyConstants.MAIN_EASE_NOTIFICATION_OPEN is shared global state: onCreateV clears it and finish
 * sets it again. The shared EaseChatRowVoicePlayer is stopped when the screen finishes or when
 * onPlayBtnClick fires.
 */
package com.lorraro.providence.ui.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.easeui.ui.EaseChatFragment
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.entity.AdminOnlyRMasterBean
import com.lorraro.providence.entity.EventMessageStatusUpdateBean
import com.lorraro.providence.entity.MasterOnlyUpdateReason
import com.lorraro.providence.entity.MessageClickBean
import com.lorraro.providence.entity.MessageUserEvaluateKFClickBean
import com.lorraro.providence.entity.NetworkStatusChangeBean
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.entity.One2oneStatusManagerBean
import com.lorraro.providence.entity.PauseEclassMp3Bean
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.entity.TotalNotReadMsgCountBean
import com.lorraro.providence.entity.VoiceChatClickRenewBean
import com.lorraro.providence.entity.VoiceChatCountDownGetBean
import com.lorraro.providence.entity.event.InsertKfEvaluateMessageSuccessEvent
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.pauseOtherMp3
import com.lorraro.providence.ext.showRequestPermissionTipDialog
import com.lorraro.providence.mvvm.vm.MainViewModel

import java.util.Locale

import kotlinx.android.synthetic.main.activity_chat.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivity : BaseVmActivity<MainViewModel>() {
    /**
     * The string fields are filled once in initViews from intent extras, with an empty string
     * wherever the extra is absent.
     */
    private var toUserName: String = ""
    private var kid: String = ""
    private var msgId: String = ""
    private var forward_msg_id: String = ""
    private var doid: String = ""
    private var recordBean: RecordClassBean.CourseRecordBean? = null
    private var voicePlayer: EaseChatRowVoicePlayer? = null
    /**
     * Created lazily on first access in initViews; every event handler below talks to this same
     * instance.
     */
    private val chatFragment: EaseChatFragment by lazy { EaseChatFragment() }

    override fun getLayoutId() = R.layout.activity_chat

    override fun createVm() = MainViewModel()

    override fun initViews() {
        toUserName = intent.getStringExtra("ID") ?: ""
        kid = intent.getStringExtra("KID") ?: ""
        msgId = intent.getStringExtra("msgId") ?: ""
        forward_msg_id = intent.getStringExtra("forward_msg_id") ?: ""
        doid = intent.getStringExtra("DOID") ?: ""
        // The extra may hold any Serializable; it is kept only when it really is a
        // CourseRecordBean, otherwise recordBean stays null.
        val getRecordBean = intent.getSerializableExtra("BEAN")
        if (getRecordBean != null && getRecordBean is RecordClassBean.CourseRecordBean) {
            recordBean = getRecordBean
        }

        // Arguments are filled and assigned before addFragment, so the fragment already has them
        // when it attaches. Optional keys are written only when they have a value, so the fragment
        // sees them as missing rather than empty.
        val args = Bundle()
        // The chat id is lowercased with the default locale, e.g. "UserA" becomes "usera".
        args.putString("userId", toUserName.lowercase(Locale.getDefault()))
        if (msgId.isNotEmpty()){
            args.putString("messageId", msgId)
        }
        if (forward_msg_id.isNotEmpty()){
            args.putString("forward_msg_id", forward_msg_id)
        }
        recordBean?.let { args.putSerializable("userkidbean", it) }
        // chatType 2 is written only when the groupChat extra is true; otherwise the key is left
        // out entirely.
        if (intent.getBooleanExtra("groupChat", false)) {
            args.putInt("chatType", 2)
        }
        if (doid.isNotEmpty()) {
            args.putString("DOID", doid)
        }
        chatFragment.arguments = args
        addFragment()
        // This is the same player that finish and onPlayBtnClick stop.
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)
        // Fades the chat container from invisible to fully opaque over 300 ms.
        val animator = ObjectAnimator.ofFloat(content_container, "alpha", 0f, 1f)
        animator.duration = 300
        animator.start()
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
        // The first callback finishes the screen unless needAudit returns true. The second hands
        // over to chatInitViewsDenied, which opens the app's settings page if any of the four
        // permissions is still not granted.
        showRequestPermissionTipDialog("", {
            if (!needAudit(this)) {
                finish()
            }
        }, {
            chatInitViewsDenied(this, permissions)
        }, *permissions)
    }

    override fun needUseSoftInput(): Boolean = true

    override fun beforeLoadContentView() {
        super.beforeLoadContentView()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Keyboard workarounds are applied at creation, before the user starts typing.
        KeyboardUtils.fixAndroidBug5497(this)
        KeyboardUtils.fixSoftInputLeaks(this)
        // Stays false while this chat screen is open and is set back to true in finish.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
    }

    override fun fetchData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun finish() {
        // The flag is restored before super.finish. Any voice message still playing is then
        // stopped, and exceptions from the player are ignored so that finishing cannot fail on
        // them.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
        super.finish()
        try {
            voicePlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The fragment is added only when this instance is not attached yet and the manager holds no
     * fragment under tag "0", so it is never added twice.
     */
    private fun addFragment() {
        if (!chatFragment.isAdded) {
            if (supportFragmentManager.findFragmentByTag("0") == null) {
                FragmentUtils.add(
                    supportFragmentManager,
                    chatFragment,
                    R.id.content_container,
                    "0",
                )
            }
        }
    }

    override fun onBackPressed() {
        try {
            // A true result from hasKidBack2PrevPage means the fragment handled the back press
            // itself. If that call throws, the default back behaviour runs instead.
            if (!chatFragment.hasKidBack2PrevPage()) {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    override fun openEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun totalNotReadMsgEvent(totalNotReadMsgCountBean: TotalNotReadMsgCountBean?) {
        // Events can arrive while the activity is finishing, so each handler returns early unless
        // the activity is alive.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (totalNotReadMsgCountBean == null) {
            return
        }
        // Only attachment is checked here, so a hidden fragment still receives unread counts.
        if (!chatFragment.isAdded) {
            return
        }
        chatFragment.refreshNoReadMsgCount(totalNotReadMsgCountBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkChangeListener(n: NetworkStatusChangeBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (n == null) {
            return
        }
        // This handler checks that the fragment is attached and registered under "0" but not
        // whether it is hidden, so connectivity changes still reach a hidden fragment.
        if (!chatFragment.isAdded || supportFragmentManager.findFragmentByTag("0") == null) {
            return
        }
        chatFragment.netWorkChangeListener(n.isConnected)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(messageBean: MessageClickBean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Exceptions thrown by the fragment's click handling are swallowed, so an event cannot
        // crash the activity.
        try {
            if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment.isAdded && !chatFragment.isHidden) {
                chatFragment.onMessageClick(messageBean)
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageUserEvaluateKFClick(messageBean: MessageUserEvaluateKFClickBean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        try {
            if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment.isAdded && !chatFragment.isHidden) {
                chatFragment.onMessageUserEvaluateKFClick(messageBean)
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPauseEclassMp3Event(b: PauseEclassMp3Bean) {
        // No liveness or fragment checks apply here: other audio is paused first, then this
        // screen's own.
        pauseOtherMp3()
        pauseMyMp3()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageStatusUpdateExe(bean: EventMessageStatusUpdateBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (bean == null) {
            return
        }
        // TextUtils.isEmpty is true for both null and "", so the event is dropped if type, status
        // or messageId is missing.
        if (TextUtils.isEmpty(bean.type) || TextUtils.isEmpty(bean.status) || TextUtils.isEmpty(bean.messageId)
        ) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }
        chatFragment.onMessageStatusUpdateExe(bean)
    }

    /**
     * 用户在线状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLineStatusChange(ob: OnLineStatusBean) {
        // Only the fragment's state is checked before forwarding.
        if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment.isAdded && !chatFragment.isHidden) {
            chatFragment.onLineStatusChange(ob)
        }
    }

    override fun onPlayBtnClick() {
        super.onPlayBtnClick()
        // After the base handling runs, any voice message that is still playing is stopped, with
        // player exceptions ignored.
        try {
            voicePlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countDownTimeStart(b: One2oneStatusManagerBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (b == null) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }
        // Only the status field of the event is passed on to the fragment.
        chatFragment.voiceChatStatusChangeListener(b.status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCountDownTime(b: VoiceChatCountDownGetBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (b == null) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }
        chatFragment.getCountDownTime(b.time)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun voiceChatClickRenew(b: VoiceChatClickRenewBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (b == null) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }
        chatFragment.voiceChatClickRenew(b)
    }

    override fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Touching any TextView, including an EditText, keeps the keyboard open, even where the
        // base logic would hide it.
        return super.isShouldHideKeyboard(v, event) && v !is TextView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun masterOnlyUpdateReason(reasonBean: MasterOnlyUpdateReason?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (reasonBean == null) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }
        chatFragment.masterOnlyUpdateReason(reasonBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminOnlyRMaster(adminOnlyRMasterBean: AdminOnlyRMasterBean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }
        chatFragment.adminOnlyRMaster(adminOnlyRMasterBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun insertKfEvaluateMessageSuccess(event: InsertKfEvaluateMessageSuccessEvent) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") == null || !chatFragment.isAdded || chatFragment.isHidden) {
            return
        }
        chatFragment.insertKfEvaluateMessageSuccess()
    }
}

/** 权限申请回调后仍有未授予的权限时，打开应用设置页让用户开启 */
internal fun chatInitViewsDenied(activity: ChatActivity, permissions: Array<String>) {
    // isGranted is true only if every listed permission is granted. If any one is missing, the
    // system's app-details settings page is opened.
    if (!com.blankj.utilcode.util.PermissionUtils.isGranted(*permissions)) com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings()
}
