package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.jpush.android.api.JPluginPlatformInterface
import cn.jpush.android.api.JPushInterface

import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hyphenate.EMConnectionListener
import com.hyphenate.EMMessageListener
import com.hyphenate.EMPresenceListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMPresence
import com.hyphenate.chat.EMSilentModeResult
import com.luck.picture.lib.tools.DoubleUtils
import com.tencent.bugly.crashreport.CrashReport
import com.lorraro.providence.HMSPushHelper
import com.lorraro.providence.ImMsgListener
import com.lorraro.providence.MyConstants
import com.lorraro.providence.PushMessageService
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.clearNTID
import com.lorraro.providence.db.db.save
import com.lorraro.providence.db.dbentity.SysNotificationEntity
import com.lorraro.providence.dialog.AlipayAuthDialog
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.CouponReceiveDialog
import com.lorraro.providence.dialog.GetOpportunityDialog
import com.lorraro.providence.dialog.HongbaoDialog
import com.lorraro.providence.dialog.MemberUpGradeDialog
import com.lorraro.providence.dialog.NewBoxDialog
import com.lorraro.providence.dialog.OpenNotificationDialog
import com.lorraro.providence.dialog.SaHuaDialog
import com.lorraro.providence.easeui.ui.EaseConversationListFragment
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.entity.AuthResultSuccess
import com.lorraro.providence.entity.BoxEventBean
import com.lorraro.providence.entity.BoxResultBean
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.CollegeStudyBean
import com.lorraro.providence.entity.CommonDialogShowInMainActivityBean
import com.lorraro.providence.entity.CouponReceiveBean
import com.lorraro.providence.entity.DurationBean
import com.lorraro.providence.entity.ExitEventBean
import com.lorraro.providence.entity.GetOpportunityBean
import com.lorraro.providence.entity.LoginHxBean
import com.lorraro.providence.entity.LoginSuccessBean
import com.lorraro.providence.entity.MemberUpGradeBean
import com.lorraro.providence.entity.MessageClickActionBean
import com.lorraro.providence.entity.Mp3BroadcastBean
import com.lorraro.providence.entity.NotificationBean
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.entity.RefreshUserNumberBean
import com.lorraro.providence.entity.Register2Bean
import com.lorraro.providence.entity.SaHuaBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.entity.TeacherSayBean
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.G_ANIMAL
import com.lorraro.providence.ext.G_CHANNEL
import com.lorraro.providence.ext.G_NOTIFICATION_DIALOG_TIME
import com.lorraro.providence.ext.G_SERVICE
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.G_USER_RANK
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.OLD_ROOM_ID
import com.lorraro.providence.ext.OPEN_ALI_SAMA_PAY_STATUS
import com.lorraro.providence.ext.deviceMode
import com.lorraro.providence.ext.isLogin
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.showAlipayAuthAccountDialog
import com.lorraro.providence.ext.loginEM
import com.lorraro.providence.ext.preUserPhoneNum
import com.lorraro.providence.ext.showMasterAppointmentTime
import com.lorraro.providence.ext.refreshExclusiveService
import com.lorraro.providence.ext.addNetworkChangeListener
import com.lorraro.providence.ext.followAdminStatus
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.fullArticleUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.unBindVoiceChat
import com.lorraro.providence.ext.sendCmdMessage
import com.lorraro.providence.ext.startQaDetailActivity
import com.lorraro.providence.ext.startOrderDetailActivity
import com.lorraro.providence.ext.startOrderListActivity
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startArticleDetailActivity
import com.lorraro.providence.ext.startChatHistoryActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startQaProblemList
import com.lorraro.providence.ext.startSpecialOfferActivity
import com.lorraro.providence.ext.startRobOrderActivity
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.startQaActivity
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.startCouponListActivity
import com.lorraro.providence.ext.startFillOrderInfoActivity
import com.lorraro.providence.ext.startAliAuthActivity
import com.lorraro.providence.mvvm.vm.MainActivityShareViewModel
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.ui.fragment.EClassFragment
import com.lorraro.providence.ui.fragment.MainFragment
import com.lorraro.providence.ui.fragment.MineFragment
import com.lorraro.providence.ui.fragment.OpenLuckFragment
import com.lorraro.providence.util.ClickIntervalUtil
import com.lorraro.providence.util.Mp3NotificationClickBroadcastReceiver
import com.lorraro.providence.view.FitSystemWindowFrameLayout
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : BaseVmActivity<MainViewModel>() {
    var dialog: NewBoxDialog? = null
    var durationBean: DurationBean? = null
    var headsetPlugReceiver: HeadsetPlugReceiver? = null
    /**
     * The current tab position, 0 to 4. It is also the position in arrayFragment and the fragment
     * tag.
     */
    var index = 0
        set(value) {
            field = value
        }

    var isPlay = false
    private var isTimerOpen = false
    private var jPluginPlatformInterface: JPluginPlatformInterface? = null
    var lastRefreshTime = 0L
    lateinit var openNotificationDialog: OpenNotificationDialog
    var system: SystemInfoBean? = null
        internal set
    val clickIntervalUtil by lazy { ClickIntervalUtil() }
    /**
     * -1 means no tab has been shown yet.
     */
    private var oldIndex = -1
    internal val shareViewModel by lazy {
        ViewModelProvider(this).get(
            MainActivityShareViewModel::class.java
        )
    }

    /**
     * Fixed order: 0 main, 1 OpenLuck, 2 EClass, 3 conversation list, 4 Mine. Code elsewhere
     * reaches the conversation list at position 3.
     */
    internal val arrayFragment = ArrayList<Fragment>()
    private val appStatusChangeListener = AppStatusChangeListener(this)
    private val myConnectionListener = object : EMConnectionListener {
        override fun onConnected() {
        }

        override fun onDisconnected(errorCode: Int) {
        }
    }
    private var globalNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =
        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            }
        }
    private val onClickListener = View.OnClickListener { v ->
        MyConstants.GOODS_PAY_SOURCE = ""
        MyConstants.GOODS_PAY_SOURCE_DOID = ""
        // Tabs 1 to 4 need a logged-in user. When the check returns true the click is dropped and
        // the current tab stays.
        if (v == findViewById<MyFrameLayout>(R.id.button1) ||
            v == findViewById<MyFrameLayout>(R.id.button2) ||
            v == findViewById<MyFrameLayout>(R.id.button3) ||
            v == findViewById<MyFrameLayout>(R.id.button4)
        ) {
            if (needLoginIISuccessCallback()) {
                return@OnClickListener
            }
        }

        when (v) {
            findViewById<MyFrameLayout>(R.id.button0) -> {
                index = 0
            }
            findViewById<MyFrameLayout>(R.id.button1) -> {
                index = 1
            }
            findViewById<MyFrameLayout>(R.id.button2) -> {
                index = 2
            }
            findViewById<MyFrameLayout>(R.id.button3) -> {
                index = 3
            }
            findViewById<MyFrameLayout>(R.id.button4) -> {
                index = 4
            }
            else -> {
            }
        }
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = index != 3
        // Only tab 4 uses light status bar text.
        setStatusTextColorIsBlack(index != 4)
        refreshFragment()
    }

    val timer = Timer()
    val networkDialog by lazy { CommonDialog.getInstance() }
    private val chatListListener = ChatListListener(this)
    private val mp3Broadcast by lazy { Mp3NotificationClickBroadcastReceiver() }
    var userEvaluateDoid = ""

    /**
     * 注册耳机插拔广播
     */
    private fun registerHeadsetPlugReceiver() {
        // This receiver is unregistered in onDestroy.
        headsetPlugReceiver = HeadsetPlugReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.HEADSET_PLUG")
        registerReceiver(headsetPlugReceiver, intentFilter)
    }

    override fun beforeLoadContentView() {
        super.beforeLoadContentView()
    }

    fun showMainFragment() {
        // Does nothing before the fragments are built.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (arrayFragment.size > 0) {
            findViewById<MyFrameLayout>(R.id.button0)?.performClick()
        }
    }

    /**
     * 重置show出来的Fragment
     */
    fun resetFragmentShow(currentShowFragment: Fragment? = null) {
        if (currentShowFragment == null) {
            return
        }
        // Acts only when the given fragment is both added and visible. Every other added, visible
        // fragment whose position tag exists is then hidden.
        if (!(currentShowFragment.isAdded && !currentShowFragment.isHidden)) {
            return
        }
        arrayFragment.forEachIndexed { index, fragment ->
            if (currentShowFragment == fragment) {

            } else {
                // Inside this lambda, index is the loop position and shadows the activity's index
                // property, so each fragment is checked under its own tag.
                if (supportFragmentManager.findFragmentByTag(index.toString()) != null) {
                    if (fragment.isAdded && !fragment.isHidden) {
                        FragmentUtils.hide(fragment)
                    }
                }
            }
        }
    }

    override fun networkComplete() {
        super.networkComplete()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        notificationOpen(intent)
    }

    private fun notificationOpen(intent: Intent?) {
        var v: Serializable? = null
        v = intent?.getSerializableExtra("KEY")
        var bundle = ""
        // Sources are tried in order: the Serializable "KEY" extra, then the intent data URI as a
        // string, then the "JMessageExtra" extra.
        if (v == null) {
            bundle = intent?.data?.toString() ?: ""
            if (TextUtils.isEmpty(bundle)) {
                bundle = intent?.extras?.getString("JMessageExtra") ?: ""
            }
        }
        if (v == null) {
            if (!TextUtils.isEmpty(bundle)) {
                val jsonObject = try {
                    JSONObject(bundle)
                } catch (e: Exception) {
                    return
                }
                val extras = jsonObject.optString("n_extras")
                if (!TextUtils.isEmpty(extras)) {
                    try {
                        val nContent = jsonObject.getString("n_content") ?: ""
                        // The notification is saved as read before its extras are parsed. If
                        // parsing throws, the record stays saved and nothing is opened.
                        val entity = SysNotificationEntity()
                        entity.title = (jsonObject.getString("n_title") ?: "").toString()
                        entity.content = nContent
                        entity.time = System.currentTimeMillis()
                        entity.extraStr = extras
                        entity.read = "1"
                        entity.sysId = jsonObject.getString("msg_id").toString()
                        entity.save()
                        val ob = GsonUtils.fromJson(extras, NotificationBean::class.java)
                        v = ob
                    } catch (ignored: Exception) {
                        return
                    }
                }
            }
        }
        if (v != null && v is NotificationBean) {
            try {
                var pagetype: String = v.getPagetype() ?: ""
                if (pagetype == "") {
                    return
                }

                // Only these three page types open without login. Every other type first goes
                // through the login check and stops if that check diverted to login.
                if (pagetype != "OPEN_MAIN_PAGE_VAL" &&
                    pagetype != "7" && pagetype != "14"
                ) {
                    if (needLoginIISuccessCallback()) {
                        return
                    }

                }

                val idSTR = v.getIdSTR()
                val pageType = pagetype
                val myId = idSTR ?: ""
                // Navigation runs 300 ms later on this thread's looper. The activity is checked
                // again because it may have been destroyed in the meantime. Page types not listed
                // below do nothing.
                Handler().postDelayed(Runnable {
                    if (!ActivityUtils.isActivityAlive(this)) {
                        return@Runnable
                    }
                    when (pageType) {
                        "1" -> {
                            startQaDetailActivity(this, myId)
                        }
                        "2" -> {
                            startOrderDetailActivity(this, myId)
                        }
                        "3" -> {
                            startOrderListActivity(this, 3)
                        }
                        "4" -> {
                            startChatActivity(this, myId)
                        }
                        "5" -> {
                            startArticleDetailActivity(
                                this, fullArticleUrl(myId)
                            )
                        }
                        "6" -> {
                            startChatHistoryActivity(this, myId)
                        }
                        "7" -> {
                            MyConstants.PAY_CHANNEL = "app-jpush"
                            startMasterActivity(this, myId)
                        }
                        "8" -> {
                            startQaDetailActivity(this, myId)
                        }
                        "9" -> {
                            startQaProblemList(
                                this,
                                "-999",
                                "我的问答",
                                "1"
                            )
                        }
                        "16" -> {
                            findViewById<MyFrameLayout>(R.id.button2).performClick()
                        }
                        "17" -> {
                            startSpecialOfferActivity(this)
                        }
                        "18" -> {
                            startRobOrderActivity(this)
                        }
                        "14" -> {
                            startMasterListActivity(this, myId)
                        }
                        "10" -> {
                            startQaActivity(this)
                        }
                        "1000" -> {
                            findViewById<MyFrameLayout>(R.id.button4).performClick()
                        }
                        "999" -> {
                            findViewById<MyFrameLayout>(R.id.button3).performClick()
                        }
                        "21" -> {
                            startStoreGoodsDetailActivity(
                                this, myId
                            )
                        }
                        "OPEN_MAIN_PAGE_VAL" -> {
                            findViewById<MyFrameLayout>(R.id.button0).performClick()
                        }
                    }
                }, 300)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        G_CHANNEL = "qiniuyun"
        intent?.let {
            val gotoH5Url = it.getStringExtra("WEB_URL")
            val payUrl = it.getStringExtra("WEB_URL1")
            // Both URLs may be present. gotoH5Url is started second, so it ends up on top of the
            // pay page.
            if (!TextUtils.isEmpty(payUrl)) {
                startWebViewActivity(this, payUrl)
            }
            if (!TextUtils.isEmpty(gotoH5Url)) {
                startWebViewActivity(this, gotoH5Url)
            }
        }

        notificationOpen(intent)

        arrayFragment.clear()
        if (savedInstanceState != null) {
            // After recreation the fragment manager already holds fragments under tags "0" to "4".
            // Reusing them keeps a second copy of each tab from being added over the restored one.
            arrayFragment.add(supportFragmentManager.findFragmentByTag("0") ?: MainFragment())
            arrayFragment.add(supportFragmentManager.findFragmentByTag("1") ?: OpenLuckFragment())
            arrayFragment.add(supportFragmentManager.findFragmentByTag("2") ?: EClassFragment())
            arrayFragment.add(supportFragmentManager.findFragmentByTag("3") ?: EaseConversationListFragment())
            arrayFragment.add(supportFragmentManager.findFragmentByTag("4") ?: MineFragment())
            // Restored state starts over at tab 0 with no previous tab, so the first refresh shows
            // fragment 0 without trying to hide anything.
            index = 0
            oldIndex = -1
            refreshFragment()
            try {
                // The posted clicks run in order: tab 4 after 200 ms, then tab 0 after 300 ms, so
                // tab 0 is the one left showing. Each click first checks the activity is still
                // alive, since it may have finished by then.
                Handler().postDelayed(Runnable {
                    if (ActivityUtils.isActivityAlive(this)) {
                        findViewById<MyFrameLayout>(R.id.button4).performClick()
                    }
                }, 200)

                Handler().postDelayed(Runnable {
                    if (ActivityUtils.isActivityAlive(this)) {
                        findViewById<MyFrameLayout>(R.id.button0).performClick()
                    }
                }, 300)
            } catch (e: Exception) {
            }
        } else {
            arrayFragment.add(MainFragment())
            arrayFragment.add(OpenLuckFragment())
            arrayFragment.add(EClassFragment())
            arrayFragment.add(EaseConversationListFragment())
            arrayFragment.add(MineFragment())
        }

        CrashReport.setUserId(G_UID)

        findViewById<MyFrameLayout>(R.id.button0).setOnClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button2).setOnClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button1).setOnClickListener(onClickListener)

        button3Click()
        findViewById<MyFrameLayout>(R.id.button4).setOnClickListener(onClickListener)
        DoubleUtils.isFastDoubleClick()
        // On a restore refreshFragment has already run above. This second call then finds index
        // equal to oldIndex and only updates the floating image's visibility.
        refreshFragment()

        addNetworkChangeListener(globalNetworkStatusChangedListener)
        try {
            AppUtils.registerAppStatusChangedListener(appStatusChangeListener)
        } catch (e: Exception) {
        }


        jPluginPlatformInterface = JPluginPlatformInterface(this)

        registerHeadsetPlugReceiver()

        onDeviceCreateV()

        if (!TextUtils.isEmpty(OLD_ROOM_ID)) {
        }

        HMSPushHelper.getInstance().getHMSToken(this)
        Log.e("deviceModel", deviceMode)
    }

    private fun button3Click() {
        /**
         * 真正的点击
         */
        fun realClick() {
            if (needLoginIISuccessCallback()) {
                return
            }
            this.index = 3
            setStatusTextColorIsBlack(true)
            refreshFragment()
            val fragment = arrayFragment[index]
            if (fragment is EaseConversationListFragment) {
                // Loads only when the conversation fragment is already resumed.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    fragment.load()
                }
            }
        }

        /**
         * 双击是点击了M3这个tab后才触发生效的
         */
        fun doubleClickInSelectedAfter() {
            if (arrayFragment.size < 4) {
                return
            }
            val em = arrayFragment[3]
            if (em is EaseConversationListFragment) {
                em.navigationBarDoubleClick()
            }
        }

        var lastTime = 0L
        findViewById<MyFrameLayout>(R.id.button3).setOnClickListener { realClick() }
        findViewById<MyFrameLayout>(R.id.button3).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                // The first tap on tab 3 from another tab switches to it. Double-tap handling
                // applies only once tab 3 is already selected.
                if (index != 3) {
                    realClick()
                } else {
                    // 只有在自己已经点击了M3这个tab后再双击才会触发生效！！！！
                    val nowTime = System.currentTimeMillis()
                    // A second UP on the already selected tab 3 within 500 ms counts as a double
                    // tap. Resetting lastTime to 0 makes a third quick tap start a new pair
                    // instead of firing again.
                    if ((nowTime - lastTime) < 500) {
                        doubleClickInSelectedAfter()
                        lastTime = 0L
                    } else {
                        lastTime = nowTime
                    }
                }
            }
            // Returning true consumes every touch on tab 3, so this listener, not onClickListener,
            // drives that tab.
            true
        }
    }

    fun showAlipayDialog(alipayAuthorize: String? = null) {
        // Only masters get this dialog. "1" shows it once and keeps the reference, so repeated
        // calls do not stack dialogs. Any other value dismisses it, so the next "1" creates a new
        // one.
        if (IS_MASTER) {
            if (alipayAuthorize == "1") {
                if (alipayAuthDialog == null) {
                    alipayAuthDialog = showAlipayAuthAccountDialog(
                        this
                    ) {
                        startAliAuthActivity(
                            this
                        )
                    }
                }
            } else {
                alipayAuthDialog?.dismiss()
                alipayAuthDialog = null
            }
        }
    }

    /**
     * Produces one "key=>value" line per entry: a bundle holding a=1 gives "a=>1\n". An empty
     * bundle gives "".
     */
    fun bundleToString(bundle: Bundle): String {
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            sb.append(key).append("=>").append(bundle[key]).append("\n")
        }
        return sb.toString()
    }

    override fun onStart() {
        super.onStart()
        jPluginPlatformInterface?.onStart(this)
    }

    var alipayAuthDialog: AlipayAuthDialog? = null

    internal fun refreshChatList(needRefreshListener: Boolean = false) {
        try {
            if (arrayFragment.size > 3 && arrayFragment[3] is EaseConversationListFragment) {
                val em = arrayFragment[3] as EaseConversationListFragment
                // The refresh reaches the conversation list only when that fragment is added and
                // the current tab's tag is present. The unread badge below is updated even when
                // this is skipped or throws.
                if (supportFragmentManager.findFragmentByTag(index.toString()) != null && em.isAdded) {
                    if (needRefreshListener) {
                        registerChatListListener()
                    }
                    em.refresh()
                }
            }
        } catch (e: Exception) {
        }
        refreshAllNotReadMsg()
    }

    private fun refreshChatListOnLineStatus(ob: OnLineStatusBean) {
        try {
            if (arrayFragment.size > 3 && arrayFragment[3] is EaseConversationListFragment) {
                val em = arrayFragment[3] as EaseConversationListFragment
                if (supportFragmentManager.findFragmentByTag(index.toString()) != null && em.isAdded) {
                    em.refreshOnLineStatus(ob)
                }
            }
        } catch (e: Exception) {
        }
        refreshAllNotReadMsg()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(sysNotificationEntity: SysNotificationEntity? = null) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (sysNotificationEntity == null) {
            return
        }
        refreshChatList(false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEventFun(b: TeacherSayBean?) {
        findViewById<MyFrameLayout>(R.id.button2).performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUserNumber(b: RefreshUserNumberBean?) {
        getUserNumber()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEventFun(b: LoginHxBean?) {
        loginEM(G_UID) {
            runOnUiThread { refreshChatList() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEventFun(b: GetOpportunityBean?) {
        val dialog = GetOpportunityDialog()
        dialog.showInActivity(ActivityUtils.getTopActivity())
        dialog.tvNum(b?.redPacketNumber!!)
        dialog.tvContent(b?.title!!)
        dialog.setBlock(ExitEventFunRedTask)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEventFun(b: MemberUpGradeBean?) {
        val dialog = MemberUpGradeDialog()
        dialog.showInActivity(ActivityUtils.getTopActivity())
        dialog.tvNum(b?.getTitle()!!)
        dialog.setBlock(ExitEventFunMemberMain)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEventFun(b: CouponReceiveBean?) {
        val dialog = CouponReceiveDialog()
        dialog.showInActivity(ActivityUtils.getTopActivity())
        dialog.tvNum(
            b?.title!!,
            b.amount,
            b.limitAmount,
            b.couponStr
        )
        dialog.setBlock {
            startCouponListActivity(
                this
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEventFun(b: SaHuaBean?) {
        val dialog = SaHuaDialog()
        dialog.showInActivity(ActivityUtils.getTopActivity())
        dialog.tvNum(b?.title!!, b.url)
        dialog.setBlock(ExitEventFunNoop)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collegeStudy(b: CollegeStudyBean) {
        val map = HashMap<String, String>()
        map["oid"] = b.oid
        map["cid"] = b.cid
        map["kid"] = b.kid
        map["study_time"] = b.study_time
        map["is_finish"] = b.is_finish
        vm?.collegeStudy(map)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEventFun(b: ExitEventBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (b == null) {
            return
        }
        durationBean = null
        val map = HashMap<String, String>()
        map["status"] = "0"
        map["times"] = durationBean?.times ?: "0"
        vm?.postDuration(map)

        if (arrayFragment.size > 3 && arrayFragment[3] is EaseConversationListFragment) {
            val em = arrayFragment[3] as EaseConversationListFragment
            if (supportFragmentManager.findFragmentByTag(index.toString()) != null && em.isAdded) {
                em.exitEventFun()
            }
        }
    }

    private fun refreshAllNotReadMsg() {
        // Posting to the view defers the read to the UI thread. A count of 0 or less hides the
        // badge.
        findViewById<MyTextView>(R.id.all_not_read_msg)?.post {
            val unreadCount = EMClient.getInstance().chatManager().unreadMessageCount
            val view = findViewById<MyTextView>(R.id.all_not_read_msg)
            if (unreadCount > 0) {
                view?.text = unreadCount.toString()
                view?.visible()
            } else {
                view?.gone()
            }
        }
    }

    private fun refreshFragment() {
        // switchFragment must run before updateBottomStyle. updateBottomStyle ends by copying
        // index into oldIndex, and switchFragment skips all work when the two are equal, so
        // swapping these calls would leave the new tab's fragment never shown.
        switchFragment()
        updateBottomStyle()
    }

    private fun updateBottomStyle() {

        // Nothing is restyled when the tab is unchanged. An oldIndex of -1 means no tab was
        // selected before.
        if (oldIndex == index) {
            return
        }

        // The child at position index of the bottom menu must be the tab for that same index, so
        // the layout's child order has to match arrayFragment.
        val newIndexTabView = (findViewById<MyLinearLayout>(R.id.main_bottom_menu)
            .getChildAt(index) as ViewGroup)

        if (oldIndex != -1) {
            val oldIndexTabView = (findViewById<MyLinearLayout>(R.id.main_bottom_menu)
                .getChildAt(oldIndex) as ViewGroup)
            for (i in 0 until oldIndexTabView.childCount) {
                val oView = oldIndexTabView.getChildAt(i)
                oView.isSelected = false
                oView.isSelected = false
            }
        }

        for (i in 0 until newIndexTabView.childCount) {
            val nView = newIndexTabView.getChildAt(i)
            nView.isSelected = true
            nView.isSelected = true
        }

        oldIndex = index
    }

    override fun initObserver() {
        vm?.liveData?.observe(this, InitObserver(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {

    }

    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        override fun getItemCount(): Int {
            return arrayFragment.size
        }

        override fun createFragment(position: Int): Fragment {
            return arrayFragment[position]
        }
    }

    /**
     * 耳机拔出时停止语音播放，插入时切换到耳机播放
     */
    class HeadsetPlugReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.hasExtra("state")) {
                // A state of 0 means unplugged and stops playback; 1 means plugged in. A missing
                // or other state is ignored. Because HEADSET_PLUG is a sticky broadcast,
                // registering delivers the current state once right away.
                if (intent.getIntExtra("state", 0) == 0) {
                    EaseChatRowVoicePlayer.getInstance(context).stop()
                } else if (intent.getIntExtra("state", 0) == 1) {
                    EaseChatRowVoicePlayer.getInstance(context).changeToHeadset()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aliPayAuthResultSuccess(bean: AuthResultSuccess) {
        alipayAuthDialog?.dismiss()
        alipayAuthDialog = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getSystemInfo(system: SystemInfoBean?) {
        this.system = system
        // isPlay limits the red packet dialog to one showing per activity instance. In audit mode
        // it is never shown.
        if (system != null && system.IsDownRedPacket && !isPlay) {
            if (!needAudit()) {
                isPlay = true
                val dialog = HongbaoDialog()
                dialog.showInActivity(this)
                dialog.setBlock { GetSystemInfoAction(this).invoke(it) }
            }
        }
        // This runs even when system is null, resetting the pay URL to "" and the Ali pay status
        // to "0".
        setOrderWebViewPayUrl()
        // Removing the sticky event stops EventBus from delivering the same system info to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(system)
    }

    /**
     * 设置订单列表跳转到支付的url
     */
    internal fun setOrderWebViewPayUrl() {
        G_WEBVIEW_PAY_URL = system?.webviewPay ?: ""
        OPEN_ALI_SAMA_PAY_STATUS = system?.isShowSumapayAliPay ?: "0"
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun register2Fun(rBean: Register2Bean?) {
        if (rBean?.getUnpaidOrderNumber() != null &&
            rBean?.getUnpaidOrderNumber() != "0"
        ) {
            showNoPayOrderDialog()
        }
        EventBus.getDefault().removeStickyEvent(rBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginSuccessFun(loginSuccessBean: LoginSuccessBean) {
        try {
            if (!ActivityUtils.isActivityAlive(this)) {
                return
            }
            if (isLogin()) {
                vm?.loadSystemInfo()
                // A fresh local ClickIntervalUtil with a 5000 ms interval shadows the property of
                // the same name.
                val clickIntervalUtil = ClickIntervalUtil()
                clickIntervalUtil.setIntervalTime(5000)
                clickIntervalUtil.intervalExe {
                    val map = HashMap<String, String>()
                    map["status"] = "1"
                    map["times"] = if (durationBean != null) {
                        durationBean?.times ?: "0"
                    } else {
                        "0"
                    }
                    vm?.postDuration(map)
                }
            }

            MyConstants.ADMIN = G_SERVICE
            followAdminStatus()

            //防止频繁刷新
            val nowTime = System.currentTimeMillis()
            // 1000 * 5 = 5000 ms, so the chat list and its listeners are refreshed at most once
            // every five seconds per activity.
            if (nowTime - lastRefreshTime > 1000 * 5) {
                lastRefreshTime = nowTime
                refreshChatList(true)
            }

            loginSuccessBean.getLoginBean()?.let {
                // An active order takes priority. The unpaid order dialog shows only when there
                // are no active orders.
                if ((it.ActiveOrderNumber != null) && (it.ActiveOrderNumber != "0")) {
                    showActivateOrderDialog()
                } else {
                    if (
                        (it.UnpaidOrderNumber != null) &&
                        it.UnpaidOrderNumber != "0"
                    ) {
                        showNoPayOrderDialog()
                    }
                }
            }

            // A login always lands on tab 0.
            if (index != 0) {
                index = 0
                refreshFragment()
            }
        } catch (e: Exception) {
        } finally {
            // The sticky event is removed in finally, so it is consumed even after the early
            // return or an exception.
            EventBus.getDefault().removeStickyEvent(loginSuccessBean)
        }

    }

    private fun showNoPayOrderDialog() {
        val dialog = CommonDialog.getInstance()
        dialog.showInActivity(this)
        dialog.title("当前有未支付订单，是否前往支付？")
        dialog.enterText("确定")
        dialog.cancelText("取消")
        dialog.setOnClick {
            if (it == 0) {
                startOrderListActivity(
                    this,
                    3
                )
            }
        }
    }

    private fun showActivateOrderDialog() {
        val dialog = CommonDialog.getInstance()
        dialog.showInActivity(this)
        dialog.title("当前有正在咨询中订单，是否前往咨询？")
        dialog.enterText("确定")
        dialog.cancelText("取消")
        dialog.setOnClick {
            if (it == 0) {
                startOrderListActivity(
                    this,
                    3
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commonDialogShowInMainActivityFunc(commonDialogShowInMainActivityBean: CommonDialogShowInMainActivityBean?) {

        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (commonDialogShowInMainActivityBean == null) {
            return
        }

        val dialog = CommonDialog.getInstance()
        dialog.showInActivity(this)
        // The dialog is already shown for every type. Only type 1 gets its own text, a hidden
        // cancel button and the fill-order action.
        if (commonDialogShowInMainActivityBean.getType() == 1) {
            dialog.enterText("去完善")
            dialog.title("订单信息未完善，请完善后沟通。")
            dialog.cancleGone()
            dialog.setOnClick {
                if (it == 0) {
                    val data = commonDialogShowInMainActivityBean.getData()
                    when (data) {
                        is CheckChatBean -> {
                            val oinfo = data.oinfo
                            oinfo?.let {
                                val doid = it.DOID
                                doid?.let { doidS ->
                                    startFillOrderInfoActivity(
                                        this,
                                        doidS
                                    )
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    private fun onDeviceCreateV() {
        // In audit mode tab 2 is hidden and the other tabs switch to their audit images.
        if (needAudit()) {
            isAuditFun()
        }
        EMClient.getInstance().presenceManager().addListener(object : EMPresenceListener {
            override fun onPresenceUpdated(list: List<EMPresence>) {
                LogUtils.e("PresenceUser1111222", GsonUtils.toJson(list))
                for (presence in list) {
                    val statusList = presence.statusList
                    var isContactOnline2 = false
                    // A contact counts as online when any status value equals 1. An empty status
                    // map means offline.
                    for ((_, value) in statusList) {
                        if (value != null && value == 1) {
                            isContactOnline2 = true
                        }
                    }
                    val bean = OnLineStatusBean()
                    bean.setUid(presence.publisher)
                    bean.setOnLineStatus(isContactOnline2)
                    // The map is updated before posting, so subscribers that read MY_ONLINE_MAP
                    // see the new status.
                    MyConstants.MY_ONLINE_MAP[bean.getUid()] = bean
                    EventBus.getDefault().post(bean)
                    this@MainActivity.refreshChatListOnLineStatus(bean)
                }
            }
        })
    }

    private fun initNotificationDialogShow() {
        // getInstance may return null, and then nothing is shown. Otherwise one instance is kept
        // and reused.
        if (!this::openNotificationDialog.isInitialized) {
            openNotificationDialog = OpenNotificationDialog.getInstance(this) ?: return
        }
        if (this::openNotificationDialog.isInitialized) {
            openNotificationDialog.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }

    private fun showNotificationDialog() {
        val notificationEnable = NotificationUtils.areNotificationsEnabled()
        try {
            if (!notificationEnable) {
                // The stored value has the form "type|millis". Empty means the user was never
                // asked, so the dialog shows at once. Type 2 means never remind. Type 1 with a
                // non-zero time shows the dialog again after five days. A value without "|", with
                // more than two parts, or with any other type shows nothing.
                if (G_NOTIFICATION_DIALOG_TIME == "") {
                    initNotificationDialogShow()
                } else {
                    if (G_NOTIFICATION_DIALOG_TIME.contains("|")) {
                        val stringArray =
                            G_NOTIFICATION_DIALOG_TIME.split("|").toTypedArray()
                        if (stringArray.size == 2) {
                            val type = stringArray[0].toIntOrNull() ?: -1
                            if (type == 2) {
                                //选择永远不提醒
                                return
                            }
                            if (type == -1) {
                                return
                            }
                            val time = stringArray[1].toLongOrNull() ?: 0L
                            if (type == 1 && time != 0L) {
                                val nowTime = System.currentTimeMillis()
                                // Five days in milliseconds: 60 * 60 * 1000 * 24 * 5 =
                                // 432,000,000. The Long first factor keeps the product in Long
                                // arithmetic.
                                if ((nowTime - time) >= (60L * 60 * 1000 * 24 * 5)) {
                                    //距上次提醒已满 5天
                                    initNotificationDialogShow()
                                }
                            }
                        }
                    }
                }
            } else {
                // Once notifications are enabled, an open reminder is closed.
                if (this::openNotificationDialog.isInitialized) {
                    if (openNotificationDialog.isShowing) {
                        openNotificationDialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun isAuditFun() {

        findViewById<MyFrameLayout>(R.id.button2)?.gone()
        findViewById<MyImageView>(R.id.mainTabImage)
            .setBackgroundResource(R.drawable.main_button0_img_audit)
        findViewById<MyTextView>(R.id.mainTabText)
            .setTextColor(ContextCompat.getColorStateList(this, R.color.main_button0_tv_audit))

        findViewById<MyImageView>(R.id.msgTabImage)
            .setBackgroundResource(R.drawable.main_button3_img_audit)
        findViewById<MyTextView>(R.id.msgTabText)
            .setTextColor(ContextCompat.getColorStateList(this, R.color.main_button0_tv_audit))

        findViewById<MyImageView>(R.id.mineTabImage)
            .setBackgroundResource(R.drawable.main_button4_img_audit)
        findViewById<MyTextView>(R.id.mineTabText)
            .setTextColor(ContextCompat.getColorStateList(this, R.color.main_button0_tv_audit))
    }

    fun auditSuccess() {
        // Restores tab 2, relabelling its second child, along with the regular tab images and
        // colours.
        findViewById<MyFrameLayout>(R.id.button2)?.visible()
        (findViewById<MyFrameLayout>(R.id.button2)?.getChildAt(1) as? MyTextView)?.text =
            "大师说"
        findViewById<MyImageView>(R.id.mainTabImage)
            .setBackgroundResource(R.drawable.main_button0_img)
        findViewById<MyTextView>(R.id.mainTabText)
            .setTextColor(ContextCompat.getColorStateList(this, R.color.main_button0_tv))

        findViewById<MyImageView>(R.id.msgTabImage)
            .setBackgroundResource(R.drawable.main_button3_img)
        findViewById<MyTextView>(R.id.msgTabText)
            .setTextColor(ContextCompat.getColorStateList(this, R.color.main_button0_tv))

        findViewById<MyImageView>(R.id.mineTabImage)
            .setBackgroundResource(R.drawable.main_button4_img)
        findViewById<MyTextView>(R.id.mineTabText)
            .setTextColor(ContextCompat.getColorStateList(this, R.color.main_button0_tv))
    }

    /**
     * 系统配置获取成功后的处理
     */
    internal fun getSystemDataSuccess() {
        system?.let { system ->
            val startTime = (system.MinuteDuration?.toLongOrNull()) ?: 0L
            // isTimerOpen keeps a second call from scheduling another repeating task on the same
            // timer. A zero, negative or unparsable duration schedules nothing.
            if (startTime > 0 && !isTimerOpen) {
                isTimerOpen = true
                Log.e("ceshishuju", "1")

                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        if (isLogin()) {
                            val map = HashMap<String, String>()
                            map["status"] = "1"
                            map["times"] = if (durationBean != null) {
                                durationBean?.times ?: "0"
                            } else {
                                "0"
                            }
                            vm?.postDuration(map)
                        }
                    }
                }, 0, 1000 * 60 * startTime)

            }

            refreshExclusiveService(system.service)

            if (needAudit()) {
                isAuditFun()
            }
        }
    }


    /**
     * 检查并验证身份绑定服务
     */
    fun checkAndFaceVerify() {
        // Meta info collected by the face SDK is sent to the server to start verification.
        val bizId = ZIMFacade.getMetaInfos(this)
        val map = HashMap<String, String>()
        map["metaInfo"] = bizId
        vm?.initFaceVerify(map)
    }

    /**
     * SDK 调用 服务
     * @param certifyId 认证服务Id
     */
    fun sdkFaceVerify(certifyId: String) {
        val zimFacade = ZIMFacadeBuilder.create(this)
        zimFacade.verify(certifyId, true, null) { response ->
            Log.d("devx_face", "sdkFaceVerify $response")
            // The result is queried from the server by certifyId whatever the SDK response was.
            describeFaceVerify(certifyId)
            true
        }
    }

    /**
     * 查询刷脸结果
     * @param certifyId 认证服务ID
     */
    fun describeFaceVerify(certifyId: String) {
        val map = HashMap<String, String>()
        map["certifyId"] = certifyId
        vm?.describeFaceVerify(map)
    }

    override fun fetchData() {
        // After 300 ms, missing system info is loaded. Existing info is published on
        // shareViewModel, and the duration timer is started if configured.
        findViewById<FitSystemWindowFrameLayout>(R.id.content_container)?.postDelayed(Runnable {
            if (system == null) {
                vm?.loadSystemInfo()
            } else {
                val bean = MainActivityShareViewModel.MainShareBean()
                bean.setSystemInfoBean(this@MainActivity.system)
                shareViewModel.liveData.value = bean
                getSystemDataSuccess()
            }
        }, 300)
    }

    private fun getUserNumber() {
        vm?.userNumber()
    }

    /**
     * 底部bar 高度
     */
    override fun bottomSpace(): Int {
        return 55.dp
    }

    override fun openEventBus(): Boolean {
        return true
    }

    private fun getSequence(): Int {
        // The format "MMddHHmmss" gives at most 1231235959, below Int.MAX_VALUE (2,147,483,647). A
        // January time such as "0105093000" parses to 105093000. Two calls within the same second
        // return the same number.
        val nowTimeString = SimpleDateFormat("MMddHHmmss").format(Date())
        return Integer.valueOf(nowTimeString)
    }


    override fun onResume() {
        super.onResume()
        val service = Intent()
        service.setClass(this@MainActivity, PushMessageService::class.java)
        service.action = "cn.jpush.android.intent.SERVICE_MESSAGE"
        startService(service)
        val registrationID = JPushInterface.getRegistrationID(this)
        LogUtils.e("111111111111111111111111", registrationID.toString())
        val uid = G_UID
        val animal = G_ANIMAL
        if (!TextUtils.isEmpty(uid)) {
            // Tags are "master" or "user", "rank" plus the user rank ("rank3" for rank 3), and the
            // animal value unless it is empty or "0". Nothing is set when no uid is stored.
            JPushInterface.setAlias(this, getSequence(), uid)
            val set: MutableSet<String> = LinkedHashSet()
            set.add(if (IS_MASTER) "master" else "user")
            set.add("rank$G_USER_RANK")
            if (!TextUtils.isEmpty(animal) && animal != "0") {
                set.add(animal)
            }
            JPushInterface.setTags(this, getSequence(), set)
            MyConstants.ADMIN = G_SERVICE
            followAdminStatus()
        }

        preUserPhoneNum()
        registerChatListListener()
        refreshAllNotReadMsg()

        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = index != 3
        showMasterAppointmentTime(this)
        clearNTID()
        showNotificationDialog()
        loadAllGroupConversationDetailInfo()
        getUserNumber()
    }


    fun registerChatListListener() {
        if (isLogin()) {
            // Local groups and conversations are loaded only when the SDK already has a login.
            // Otherwise loginEM below signs in.
            if (EMClient.getInstance().isLoggedInBefore()) {
                if (EMClient.getInstance() != null) {
                    EMClient.getInstance().groupManager()?.loadAllGroups()
                }
                if (EMClient.getInstance() != null) {
                    EMClient.getInstance().chatManager()?.loadAllConversations()
                }

                EMClient.getInstance().pushManager()
                    .getSilentModeForAll(object : EMValueCallBack<EMSilentModeResult> {
                        override fun onSuccess(value: EMSilentModeResult?) {
                        }

                        override fun onError(error: Int, errorMsg: String?) {
                        }
                    })
            }

            // Login runs when there was no earlier login or the connection is down.
            if (EMClient.getInstance().isLoggedInBefore()) {
                if (!EMClient.getInstance().isConnected) {
                    loginEM(G_UID)
                }
            } else {
                loginEM(G_UID)
            }
            sendBroadcast(Intent("com.example.broadcasttest.MY_BROADCAST"))
            if (EMClient.getInstance() != null) {
                EMClient.getInstance().chatManager()?.addMessageListener(ImMsgListener.getInstance())
            }
            if (EMClient.getInstance() != null) {
                EMClient.getInstance().chatManager()?.addMessageListener(chatListListener)
            }

            //注册一个监听连接状态的listener
            if (EMClient.getInstance() != null) {
                EMClient.getInstance().addConnectionListener(myConnectionListener)
            }
            EMClient.getInstance().groupManager().loadAllGroups()

            // The server is asked for joined groups only when the local group cache is empty.
            if (EMClient.getInstance().groupManager().allGroups.isEmpty()) {
                // 通过异步的方式从服务器获取所有已有的group
                EMClient.getInstance().groupManager()
                    .asyncGetJoinedGroupsFromServer(object : EMValueCallBack<List<EMGroup>> {
                        override fun onSuccess(value: List<EMGroup>?) {
                        }

                        override fun onError(error: Int, errorMsg: String?) {
                        }
                    })
            }
        }
    }

    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys other than back keep their default handling. Back on any other tab returns to tab
        // 0. On tab 0, a second press leaves to the home screen. Returning true keeps the default
        // back action from finishing this activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }

        if (this@MainActivity.index != 0) {
            this@MainActivity.index = 0
            refreshFragment()
        } else {
            ClickUtils.back2HomeFriendly("再点一次退出")
        }
        return true

    }

    private fun switchFragment() {
        // In audit mode the floating image is left as it is. Otherwise it is hidden only on tab 3.
        if (!needAudit()) {
            if (index == 3) {
                findViewById<ImageView>(R.id.mainLong).gone()
            } else {
                findViewById<ImageView>(R.id.mainLong).visible()
            }
        }

        if (index == oldIndex) {

        } else {
            // A fragment that is already added, or that the manager holds under the tag, is only
            // shown. Otherwise it is added for the first time. The previous tab is hidden in both
            // cases.
            if (arrayFragment[index].isAdded
                || supportFragmentManager.findFragmentByTag(index.toString()) != null
            ) {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment[oldIndex])
                }
                FragmentUtils.show(arrayFragment[index])
            } else {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment[oldIndex])
                }
                // The tag is the tab position as a string, "0" to "4". onCreateV looks fragments
                // up by these same tags on restore, and refreshChatList and resetFragmentShow test
                // them, so tags and list positions must stay in step.
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[index],
                    R.id.mainFragmentContainer,
                    index.toString()
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun registerMp3(mp3Bean: Mp3BroadcastBean?) {
        // true registers the MP3 receiver and false unregisters it. A null event is ignored.
        if (mp3Bean != null) {
            val needRegister = mp3Bean.getRegister()
            if (needRegister) {
                registerMp3Broadcast()
            } else {
                unRegisterMp3Broadcast()
            }
        }
    }

    /**
     * 注册 MP3 广播
     */
    private fun registerMp3Broadcast() {
        val mp3Filter = IntentFilter()
        mp3Filter.addAction("MP3_BROADCAST_ACTION")
        registerReceiver(mp3Broadcast, mp3Filter)
    }

    private fun unRegisterMp3Broadcast() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so this needs a matching earlier register.
        unregisterReceiver(mp3Broadcast)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        // A cancelled timer takes no task, so a late system-data answer schedules none.
        isTimerOpen = true

        // All cleanup shares one try block. A failure in the voice chat step skips the JPush stop,
        // the receiver unregistration and the listener removal.
        try {
            if (appInstance()?.one2oneVoiceChatBinder != null) {
                unBindVoiceChat()
                if (appInstance()?.one2oneVoiceChatBinder?.getPeopleSize()
                        ?: 0 < 2
                ) {
                    val s = appInstance()?.one2oneVoiceChatBinder
                    val cmdInfo = s?.getO2oInfo()
                    val userTo = cmdInfo?.getToUserName()?.toLowerCase() ?: ""
                    sendCmdMessage("voiceChatHangup", userTo)
                }
            }

            jPluginPlatformInterface?.onStop(this)
            unregisterReceiver(headsetPlugReceiver)
            AppUtils.unregisterAppStatusChangedListener(appStatusChangeListener)

        } catch (e: Exception) {
        }
    }

    /**
     * 获取 EaseConversationListFragment 的会话列表
     */
    fun getChatList(): List<EMConversation>? {
        if (arrayFragment.size > 3 && arrayFragment[3] is EaseConversationListFragment) {
            val em = arrayFragment[3] as EaseConversationListFragment
            // Returns null unless the conversation list fragment is added and the current tab's
            // tag exists.
            if (supportFragmentManager.findFragmentByTag(index.toString()) != null && em.isAdded) {
                return em.getChatList()
            }
        }
        return null
    }

    private fun loadAllGroupConversationDetailInfo() {
        if (!isLogin()) {
            return
        }

        EMClient.getInstance()
            .groupManager()
            .asyncGetJoinedGroupsFromServer(1, 100, object : EMValueCallBack<List<EMGroup>> {
                override fun onSuccess(value: List<EMGroup>?) {
                }

                override fun onError(error: Int, errorMsg: String?) {
                }
            })
    }

    fun showDh(b: Boolean) {
        if (b) {
            findViewById<ImageView>(R.id.mainLong).visibility = View.VISIBLE
            Glide.with(this).asGif()
                .load("https://cdn.example/svg/shouye.gif")
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        findViewById<ImageView?>(R.id.mainLong)?.setImageDrawable(resource)
                        resource.start()
                    }
                })
        } else {
            findViewById<ImageView>(R.id.mainLong).visibility = View.GONE
        }

        // The click handler is attached whether the image is shown or hidden. It opens
        // RedPoolActivity with request code 200.
        findViewById<ImageView>(R.id.mainLong).singleClickListener {
            startActivityForResult(
                Intent(this@MainActivity, RedPoolActivity::class.java),
                200
            )
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boxEvent(bean: BoxEventBean?) {
        // The order id is kept so the dialog action in the BoxResultBean handler sends the same id
        // to surpriseBox2.
        userEvaluateDoid = bean?.doid!!
        val map = HashMap<String, String>()
        map["orderId"] = userEvaluateDoid
        map["type"] = "2"
        vm?.surpriseBox(map)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boxEvent(bean: BoxResultBean?) {
        // Type "1" opens a new box dialog. Any other type updates the last box dialog, and does
        // nothing if none was opened.
        if (bean?.type == "1") {
            dialog = NewBoxDialog()
            dialog?.showInActivity(ActivityUtils.getTopActivity())
            dialog?.init()
            dialog?.setBlock {
                val map = HashMap<String, String>()
                map["orderId"] = userEvaluateDoid
                vm?.surpriseBox2(map)
            }
        } else {
            dialog?.showQuan(bean?.type.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun actionClickEvent(bean: MessageClickActionBean?) {
        if (!IS_MASTER) {
            // Only non-master users report, and only when an activity id is present.
            if (!(bean?.getActivityId().isNullOrEmpty())) {
                val map = HashMap<String, String>()
                map["activityId"] = bean?.getActivityId().toString()
                map["type"] = "1"
                map["muid"] = (bean?.getMessage()?.conversationId()).toString()
                vm?.assistanceCount(map)
            }
        }
    }

    private fun processingIntent() {}
}
