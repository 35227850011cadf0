/*
 * Sets up libraries and SDKs when the process starts, and holds one shared MP3 player along with
 * the track it is playing. Construction sets refresh-layout defaults; onCreate sets up crash
 * reporting, storage and WorkManager, registers a lifecycle hook, then runs initUseSDK, which ends
 * in initPrivacyAgreement. That last step sets up Realm, the messaging, push, browser and face
 * SDKs and the device ID, but only when the first-open check returns false. The player fields
 * exoPlayerManager, allBean and currentVideo are shared state. initPlayerManager installs a player
 * and listens for playback end, switchMp3 reuses it for another track, and releaseMp3Player tears
 * it down and clears the track data.
 */
package com.lorraro.providence

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.Gravity

import androidx.multidex.MultiDex
import androidx.work.WorkManager

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer

import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback
import cn.jiguang.verifysdk.api.VerifyListener
import cn.jpush.android.api.JPushInterface

import com.airbnb.epoxy.EpoxyController
import com.alipay.face.api.ZIMFacade
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.coder.zzq.toolkit.Toolkit
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.hyphenate.push.EMPushConfig
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.QbSdk
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.easeui.EaseUI
import com.lorraro.providence.entity.CollegeStudyBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.ext.getIS_FIRST_OPEN
import com.lorraro.providence.ext.getMP3_PLAY_SPEED
import com.lorraro.providence.ext.initUM
import com.lorraro.providence.ext.setG_CHANNEL
import com.lorraro.providence.ext.setONLY_ID
import com.lorraro.providence.load.CustomCallback
import com.lorraro.providence.load.EmptyCallback
import com.lorraro.providence.service.LiveRoomChatService
import com.lorraro.providence.service.One2oneVoiceChatService
import com.lorraro.providence.util.DateUtilsNew
import com.lorraro.providence.util.Mp3Util
import com.lorraro.providence.view.GlobalLoadMoreView
import com.lorraro.providence.view.MyTextView

import io.realm.Realm
import io.realm.RealmConfiguration

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

import org.greenrobot.eventbus.EventBus

class MyApplication : Application() {

    companion object {
        val INSTANCE = this
    }

    /**
     * Runs when the Application object is constructed, before onCreate, so these static defaults
     * are set before any activity can inflate a SmartRefreshLayout.
     */
    init {
        // 全局刷新控件的默认配置
        SmartRefreshLayout.setDefaultRefreshInitializer(EggRefreshInitializer)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> ClassicsFooter(context) }
    }

    /**
     * exoPlayer 全局播放器
     */
    var exoPlayerManager: ExoUserPlayer? = null

    //当前mp3 的内容
    var allBean: OnLineVideoBean? = null
    /**
     * Read with allBean by the end-of-playback listener to build the progress event, and checked
     * there before playback continues; setPlayerMp3DataSource replaces both together.
     */
    var currentVideo: OnLineVideoBean.DirectoryBean? = null

    /**
     * 页面标签处理
     */
    private var payFrom = ""
    /**
     * A plain pass-through to payFrom, which starts empty.
     */
    var payPageSign: String
        get() = payFrom
        set(payStr) {
            payFrom = payStr
        }

    /**
     * 聊天麦克风服务
     */
    var one2oneVoiceChatBinder: One2oneVoiceChatService.MyBinder? = null
    /**
     * Service binders kept on the application object; nothing in this class sets or reads them.
     */
    var liveRoomVoiceChatBinder: LiveRoomChatService.MyBinder? = null


    /**
     * Main-looper handler used by releaseMp3Player to defer teardown until the current main-thread
     * message, such as onActivityDestroyed, has returned.
     */
    val releaseHandler: Handler? by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate() {
        super.onCreate()
        CrashReport.initCrashReport(
            this.applicationContext,
            "YOUR_BUGLY_APP_ID",
            false
        )
        Hawk.init( this.applicationContext ).build()
        // WorkManager 初始化
        val configuration = androidx.work.Configuration.Builder()
            .setMinimumLoggingLevel( Log.VERBOSE )
            .build()
        // WorkManager.initialize may only run once per process, and it must come before the
        // getInstance call below so that call returns this configured instance.
        androidx.work.WorkManager.initialize( baseContext , configuration )
        //清除 mp3 通知的统计任务
        WorkManager.getInstance( baseContext )?.cancelAllWorkByTag( "MP3_COUNT" )
        MyConstants.MASTER_ONLY_ONCE_SHOW = false

        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityDestroyed(activity: Activity) {
                // 如果 被关闭的  不是当前的Act
                if (activity !== ActivityUtils.getTopActivity())
                    return

                if (activity !is BaseActivity) return
                val currentActive: BaseActivity = activity
                val shouldStopMp3BackBtn: Boolean = currentActive.shouldStopMp3BackBtn()
                // 获取当前的页面是否返回  、销毁 是播放
                if (shouldStopMp3BackBtn == true && MyConstants.isBackGroundPlay.not()) {
                    this@MyApplication.releaseMp3Player()
                }
            }
        })
        initUseSDK()
    }

    private fun initUseSDK() {
        LoadSir.beginBuilder()
            .addCallback(CustomCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(CustomCallback::class.java)
            .commit()
        EpoxyController.setGlobalDebugLoggingEnabled(false)
        // Utils.init runs before initLog, initSp and initToast, which use classes from the same
        // utility library.
        Utils.init(this)
        setG_CHANNEL(this, "meizu")
        Toolkit.init(this)
        initLog()
        initSp()
        initFootView()
        initToast()
        initPrivacyAgreement()
    }

    /**
     * 隐私声明初始化
     */
    fun initPrivacyAgreement() {
        // This method is public, and its whole body runs only when getIS_FIRST_OPEN returns false;
        // when it returns true, this call sets up no Realm, SDK or device ID.
        if (getIS_FIRST_OPEN(this@MyApplication).not()) {
        Realm.init(this@MyApplication)

        var builder: RealmConfiguration.Builder = RealmConfiguration.Builder()
        // UI-thread reads and writes are allowed explicitly so that Realm does not reject them on
        // the main thread. Files written with an older schema are upgraded to version 6 through
        // MyMigration when they are opened.
        builder.allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .schemaVersion(6)
            .migration(MyMigration())

        Realm.setDefaultConfiguration(builder.build())

        // Registered before the getOAID call further down, which depends on it.
        DeviceIdentifier.register(this)

        //微信SDK注册
        val api = WXAPIFactory.createWXAPI(this@MyApplication, null)
        // 将该app注册到微信
        api.registerApp(KEYS.WECHAT_APPID)

        val map: MutableMap<String, Any> = HashMap()
        // These settings are passed before initX5Environment so that the settings apply to that
        // initialization.
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(this@MyApplication, null)

        initJpush()
        initBugly()
        initEM()

        initFaceSdk()

        initUM(this@MyApplication, this@MyApplication)//友盟初始化

        //设备号获取
        try {
            // The stored ID prefers OAID, then IMEI, and otherwise uses the device model with
            // "@@@" added, e.g. model "X1" gives "X1@@@". Any exception, such as one from getIMEI,
            // skips setONLY_ID entirely.
            var imei = ""
            var oaid = ""
            if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                imei = PhoneUtils.getIMEI()
                LogUtils.e("IMEI", "IMEI:" + imei)
            }
            if (DeviceID.supportedOAID(this@MyApplication)) {
                oaid = DeviceIdentifier.getOAID(this@MyApplication)
                LogUtils.e("OAID", "IMEI:" + oaid)
            }
            if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid))
                imei = DeviceUtils.getModel() + "@@@"
            else if (TextUtils.isEmpty(oaid).not())
                imei = oaid
            else if (TextUtils.isEmpty(imei).not())
                imei = imei
            setONLY_ID(this@MyApplication, imei)
        } catch (e: Exception) {
        }
        }
    }

    //环信sdk初始化
    private fun initEM() {
        // Client options: invitations are accepted automatically, attachments are transferred and
        // thumbnails downloaded automatically, and auto-login is on.
        var options = EMOptions()
        options.setAcceptInvitationAlways(true)
        options.setAutoTransferMessageAttachments(true)
        options.setAutoDownloadThumbnail(true)
        options.setAutoLogin(true)

        // 设置华为推送,要加上这几行
        val builder = EMPushConfig.Builder(this)
        builder.enableHWPush()
        options.setPushConfig(builder.build())
        // Requests a verification token; the listener discards the code, content and operator it
        // receives.
        JVerificationInterface.getToken(this, VerifyListener { code, content, operator -> })
        try {
            // An exception from EaseUI init is swallowed, and it also skips the setDebugMode call
            // that follows.
            EaseUI.getInstance()?.init(this@MyApplication, options)
            EMClient.getInstance()?.setDebugMode(true)
        } catch (e: Exception) {
        }
    }

    //极光sdk初始化
    private fun initJpush() {
        // 调试日志开关
        JPushInterface.setDebugMode(true)
        // 收集权限授权结果
        JCollectionAuth.setAuth(this, true)
        // 初始化JPush
        JPushInterface.init(this)

        // Verification debug logging follows LOG_SHOW, while JPush debug mode above is always on.
        JVerificationInterface.setDebugMode(MyConstants.LOG_SHOW)
        //初始化认证Listener
        JVerificationInterface.init(this, RequestCallback<String> { code, msg -> })
    }

    /**
     * 腾讯bugly
     */
    private fun initBugly() {

        val context: Context = getApplicationContext()
        val packageName = context.packageName
        // 获取当前进程名
        val processName = getProcessName(Process.myPid())

        val strategy = CrashReport.UserStrategy(context)

        // Uploads are enabled only in the main process, where the name equals the package name, or
        // when the name could not be read; for example "pkg:remote" against "pkg" gives false.
        strategy.setUploadProcess(processName == null || processName == packageName)

        // The app ID comes from the BUGLY_APPID meta-data entry in the manifest.
        CrashReport.initCrashReport(context, MetaDataUtils.getMetaDataInApp("BUGLY_APPID"), false, strategy)
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. The trim drops every char <= ' ', which also
     * removes the NUL padding of that file. Returns null when the read fails or the file is empty.
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                // Closed in finally so the file handle is released whether or not the read
                // succeeded.
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }

    /**
     * 全局的Toast
     */
    private fun initToast() {
        ToastUtils.getDefaultMaker()
            .setGravity( Gravity.CENTER, 0, 0)
            .setBgColor( Color.BLACK )
            .setTextColor( Color.WHITE )
            .setBgResource(R.drawable.toast_bg)
    }

    /**
     * 全局footer
     */
    private fun initFootView() {
        // Becomes the default load-more view for adapters that use LoadMoreModuleConfig.
        LoadMoreModuleConfig.defLoadMoreView = GlobalLoadMoreView()
    }

    /**
     * 数据存储初始化
     */
    private fun initSp() {
        // Makes SPStaticUtils read and write one named private preferences file.
        SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("waterer_operator", Context.MODE_PRIVATE))
    }

    /**
     * 配置全局Log
     */
    private fun initLog() {
        val config = LogUtils.getConfig()
        // Log output is switched on or off by LOG_SHOW.
        config.setLogSwitch(MyConstants.LOG_SHOW)
            .globalTag = "XJSGaorenhui"
        LogUtils.i()

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Done in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        try {
            // When the UI is hidden, Glide's whole memory cache is cleared; trimMemory then runs
            // at every level.
            if (level == TRIM_MEMORY_UI_HIDDEN)
                Glide.get(this).clearMemory() //清理内存缓存  可以在UI主线程中进行
            Glide.get(this).trimMemory(level)
        } catch (e: Exception) {
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }


    /***--------------------- MP3  全局播放器 ------------------------ */


    fun initPlayerManager(manager: ExoUserPlayer? = null) {
        // Destroys any previous player before the new one is stored, so only one is ever held;
        // passing null just releases the current one.
        exoPlayerManager?.run {
            onDestroy()
            exoPlayerManager = null
        }
        exoPlayerManager = manager
        //监听播放器状态变化
        exoPlayerManager?.player?.addListener(object : Player.EventListener {})

        createMp3Notifiction()

        //设置 播放停止 监听
        exoPlayerManager?.player?.addAnalyticsListener(object : AnalyticsListener {

            // Listeners are attached to the new player only, so any earlier player destroyed above
            // no longer reports here.
            override fun onPlayerStateChanged(
                eventTime: AnalyticsListener.EventTime,
                playWhenReady: Boolean,
                playbackState: Int,
            ) {
                super.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
                // On playback end, posts a CollegeStudyBean with the formatted position and the
                // flag "1". It expects allBean, currentVideo and the position to be non-null; a
                // null one throws at its !!.
                if (playbackState == Player.STATE_ENDED) {
                    // The position is read from the manager passed into this call, not from the
                    // current exoPlayerManager field.
                    val currentPosition = manager?.currentPosition
                    EventBus.getDefault().post(
                        CollegeStudyBean(
                            allBean?.oid!!,
                            allBean?.CID!!,
                            currentVideo?.KID!!,
                            DateUtilsNew.toTime(currentPosition!!.toInt()).toString(),
                            "1",
                        )
                    )
                    //判断 是否有需要 自动续播的 mp3
                    if (currentVideo != null && exoPlayerManager != null) {
                        // The stored playback speed is applied again before Mp3Util moves to the
                        // next track.
                        if (exoPlayerManager != null && exoPlayerManager?.player != null && exoPlayerManager?.player is SimpleExoPlayer) {
                            exoPlayerManager?.player?.playbackParameters =
                                PlaybackParameters(
                                    getMP3_PLAY_SPEED(this)
                                )
                        }
                        Mp3Util.withModePlayMp3(this@MyApplication)
                    }
                }
            }

        })
    }


    private fun createMp3Notifiction() {
        if (allBean != null && currentVideo != null && exoPlayerManager == null) {
        }
    }
    /**
     * 释放播放器
     */
    fun releaseMp3Player(needHandler: Boolean = true) {
        // With needHandler true, teardown is posted to the main thread; with false, it runs at
        // once on the caller's thread. Both paths destroy the player, clear the track data, then
        // simulate a click on the top BaseActivity's globalView to close its player bar,
        // swallowing any exception.
        if (needHandler)
            releaseHandler?.post {
                exoPlayerManager?.onDestroy()
                exoPlayerManager = null
                setPlayerMp3DataSource(null, null)
                //异常catch
                try {
                    if (ActivityUtils.getTopActivity() is BaseActivity) {
                        (ActivityUtils.getTopActivity() as BaseActivity).globalView?.performClick()//模拟点击关闭顶部的mp3播放
                    }
                } catch (e: Exception) {
                }

            }
        else {
            exoPlayerManager?.onDestroy()
            exoPlayerManager = null
            setPlayerMp3DataSource(null, null)
            //异常catch
            try {
                if (ActivityUtils.getTopActivity() is BaseActivity) {
                    (ActivityUtils.getTopActivity() as BaseActivity).globalView?.performClick()//模拟点击关闭顶部的mp3播放
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * Both fields are always replaced together; calling with no arguments clears them both.
     */
    fun setPlayerMp3DataSource(currentVideo: OnLineVideoBean.DirectoryBean? = null, allBean: OnLineVideoBean? = null) {
        this.currentVideo = currentVideo
        this.allBean = allBean
    }

    /**
     * 切换播放的Mp3
     */
    fun switchMp3(itemBean: OnLineVideoBean.DirectoryBean? = null, player_view: MyTextView? = null) {
        // Only currentVideo changes and allBean is kept. The player is released, its position
        // reset to 0, its URI set and playback started in that order; the URI is an empty string
        // when the item or its URL is null.
        currentVideo = itemBean
        //先销毁 前者
        exoPlayerManager?.releasePlayers()
        //手动重置播放位置为零
        exoPlayerManager?.setPosition(0)
        exoPlayerManager?.setPlayUri(itemBean?.aVUrl ?: "")
        //开始播放
        exoPlayerManager?.startPlayer()
        // A fixed fallback title is shown when itemBean or its title is null.
        player_view?.text = itemBean?.title ?: "高人汇"
    }


    fun initFaceSdk() {
        // The flag makes ZIMFacade.install run at most once per process. It is set only after
        // install returns, so if install throws, the flag stays false.
        if (MyConstants.FACE_SDK_INIT.not()) {
            Log.d("app_log", "initFaceSdk")
            ZIMFacade.install(this)
            MyConstants.FACE_SDK_INIT = true
        }
    }
}
