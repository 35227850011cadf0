/*
 * Base activity that fixes the order of setup calls for every subclass and layers shared behaviour
 * on the lifecycle. onCreate runs hooks in a set order: optional gray filter, portrait and
 * no-title config, the layout from getLayoutId, status bar styling, optional LoadSir registration
 * whose reload calls fetchData, then the view-model, view, observer and data hooks, and optional
 * EventBus registration. onResume adds a floating playback bar (globalView) a second later, bound
 * to the application's current audio state. dispatchTouchEvent hides or shows that bar by swipe
 * distance, and setViewStatus wires its close and play buttons. Network listening, analytics and
 * the floating view follow matching resume/pause and start/stop callbacks.
 */
package com.lorraro.providence.base

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.exoplayer2.Player
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.umeng.analytics.MobclickAgent
import com.lorraro.providence.MyApplication
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.dialog.LoadingViewDialog2
import com.lorraro.providence.entity.CollegeStudyBean
import com.lorraro.providence.ext.IS_FIRST_OPEN
import com.lorraro.providence.ext.addNetworkChangeListener
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.pauseOtherMp3
import com.lorraro.providence.ext.removeNetworkChangeListener
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startVideoPlayerActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.util.DateUtilsNew
import com.lorraro.providence.util.Mp3Util
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.floatingview.FloatingView

import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : FragmentActivity() {
    protected val validActivityCount=15
    /**
     * Adds the given activity to this instance's finshActivity queue so a later finishActivity
     * call finishes it; the log prints the new queue size.
     */
    open fun setFinshActivity(context: Activity){
        finshActivity.add(context)
        Log.e("打印错误",""+finshActivity.size)
    }
    /**
     * Removes each queued activity and finishes it, logging the remaining names after every step.
     * Removing while iterating does not throw here because ConcurrentLinkedQueue iterators are
     * weakly consistent; any other exception is only logged.
     */
    open fun finishActivity(){
        try {
            for (activity in finshActivity) {
                finshActivity.remove(activity)
                activity.finish()
                printAllActivityName()
            }
        }catch (e:Exception){
            Log.e("打印错误",e.message,e)
        }
    }
    fun printAllActivityName(){
        for (activity in finshActivity) {
            Log.e("打印错误",activity.javaClass.name)
        }
    }
    /**
     * The queue belongs to each BaseActivity instance, so finishActivity only finishes activities
     * registered on this same instance.
     */
    protected var finshActivity:ConcurrentLinkedQueue<Activity> = ConcurrentLinkedQueue()
    private var onCreateTime:Long=0L
    val lookPageTime get()=onCreateTime-Date().time
    /**
     * The dialog is fetched on first access, so activities that never touch loading never create
     * it; hideLoading forces that creation.
     */
    open val mLoadingView2:LoadingViewDialog2 by lazy { LoadingViewDialog2.getInstance(this)}
    /**
     * Non-null only when openLoadSir returned true during onCreate.
     */
    open var loadService:LoadService<Any>?=null
    /**
     * Holds the service from showViewLoadSir for a single view; hideViewLoadSir and
     * hideViewLoadSirNOW clear it after showing success.
     */
    var viewLoadSir:LoadService<Any>?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        // inTag runs before super.onCreate, so overrides must not touch views or the window.
        inTag()
        super.onCreate(savedInstanceState)
        onCreateTime = Date().time
        // The gray filter and requestWindowFeature in setActivityCommonConfig must run before
        // setContentView, because requesting a window feature after content is set throws, and the
        // try there would silently swallow it.
        setMournTheme()
        setActivityCommonConfig()
        beforeLoadContentView()
        setContentView(getLayoutId())
        initStatusBar()
        // LoadSir registers after setContentView so it wraps the content already set; tapping a
        // retry state calls fetchData again.
        if (this.openLoadSir())
            loadService=LoadSir.getDefault().register(this, object : Callback.OnReloadListener {
                override fun onReload(v: View?) {
                    fetchData()
                }
            })
        // View models made in createVmFunc exist by the time initViews and initObserver run, and
        // fetchData runs only after observers are attached.
        createVmFunc()
        initViews()
        initObserver()
        fetchData()
        initToolbar()
        toolbarAnim()
        onCreateV(savedInstanceState)
        // The isRegistered check stops a second register call from throwing when a subclass
        // already registered.
        if (openEventBus() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        if (MyConstants.LOG_SHOW)
            LogUtils.e("currentActivity",this.javaClass.name)
        // Keyboard fixes run only for activities that opt in through needUseSoftInput; failures
        // are ignored.
        if (needUseSoftInput()) {
            try {
                KeyboardUtils.fixAndroidBug5497(this)
                KeyboardUtils.fixSoftInputLeaks(this)
            }catch (e:Exception){

            }
        }
    }
    open fun inTag(){}
    protected open fun beforeLoadContentView(){}
    /**
     * Makes the status bar transparent. On API 23 and up the icon colour follows
     * statusTextColorIsBlack; below that a translucent dark bar is used on screens with a toolbar
     * view and on MainActivity. The whole block is skipped when the navigation bar is in light
     * mode.
     */
    private fun initStatusBar() {
        try {
            BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
            if (!BarUtils.isNavBarLightMode(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    BarUtils.setStatusBarLightMode(this, statusTextColorIsBlack())
                } else {
                    if (findViewById<ConstraintLayout>(R.id.toolbar) != null) {
                        BarUtils.setStatusBarColor(this, Color.parseColor("#80000000"))
                    } else if (this is MainActivity) {
                        BarUtils.setStatusBarColor(this, Color.parseColor("#80000000"))
                    }
                }
            }
        }catch (e:Exception){

        }
    }
    open fun statusTextColorIsBlack() = true
    /**
     * Lets a subclass switch the status icon colour after creation, with the same API-level split
     * as initStatusBar but without the light navigation bar check.
     */
    open fun setStatusTextColorIsBlack(blackTvColor:Boolean = true){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarLightMode(this, blackTvColor)
        } else {
            if (findViewById<ConstraintLayout>(R.id.toolbar) != null) {
                BarUtils.setStatusBarColor(this, Color.parseColor("#80000000"))
            } else if (this is MainActivity) {
                BarUtils.setStatusBarColor(this, Color.parseColor("#80000000"))
            }
        }
    }
    private fun toolbarAnim(){
    }
    /**
     * Extra bottom margin in pixels, added to the floating bar's 10dp margin.
     */
    open fun bottomSpace():Int = 0
    open fun initToolbar(){
        // Any layout with a view of id commonBack gets a back action that finishes this activity
        // through ActivityUtils.
        if(findViewById<FrameLayout>(R.id.commonBack)!=null)
            findViewById<FrameLayout>(R.id.commonBack).setOnClickListener {
                ActivityUtils.finishActivity(this@BaseActivity,true)
            }
    }
    open fun sTitle(title:String){
        val tvTitle=findViewById<MyTextView>(R.id.commonTitle)
        tvTitle?.setText(title)
    }
    private fun setActivityCommonConfig(){
        try {
                // Locks portrait and removes the title bar; any exception is ignored.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                requestWindowFeature(Window.FEATURE_NO_TITLE)
        }catch (e:Exception){
        }
    }
    var globalView :View?=null
    /**
     * Raw Y of the last ACTION_DOWN, recorded only while a floating bar exists and compared on
     * ACTION_UP in dispatchTouchEvent.
     */
    var g_downY=0f
    /**
     * Animates the floating bar in or out over 300 ms, moving translationY and alpha together.
     * Showing makes the view visible at the start, and hiding sets it gone at the end. Showing a
     * bar already at full alpha returns early, so repeated small swipes don't restart the
     * animation.
     */
    private fun animShowG(show:Boolean){
        if (!ActivityUtils.isActivityAlive(this))
            return
        globalView?.let {
            if (show && it.alpha == 1f) {
                return
            }
            // Three keyframes are used: showing runs current, current, 0; hiding runs current, 0,
            // then half of 57dp. So a hide first snaps back to 0 before sliding down; if 57.dp is
            // 114 pixels, the final offset is 57f.
            var top = if (show) it.translationY else 0f
            var bottom = if (show) 0f else 57.dp/2f
            val set = AnimatorSet()
            val animator= ObjectAnimator.ofFloat(it, "translationY", it.translationY,top,bottom)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                // The alive checks keep view changes off an activity that finished or was
                // destroyed while the animation ran.
                override fun onAnimationEnd(animation: Animator) {
                    if (ActivityUtils.isActivityAlive(this@BaseActivity))
                    if (!show) {
                        globalView?.gone()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    if (ActivityUtils.isActivityAlive(this@BaseActivity))
                    if (show) {
                        globalView?.visible()
                    }
                }
            })
            // Alpha runs 0 to 1 when showing and 1 to 0 when hiding.
            val animator2 = ObjectAnimator.ofFloat(globalView, "alpha", if(show) 0f else 1f, if(!show) 0f else 1f)
            set.playTogether(animator,animator2)
            set.duration=300
            set.start()
        }
    }
    /**
     * On every down event the keyboard is hidden when the touch falls outside the focused
     * EditText. On up, the vertical distance from the down point decides the bar: under 10dp
     * counts as a tap and leaves it alone. Example with 1dp = 2px: down at 800, up at 650 gives
     * 150 > 100, so the bar hides.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(currentFocus, ev)){
                KeyboardUtils.hideSoftInput(this)
            }
            if (globalView!=null) {
                g_downY = ev.rawY
            }
        }
        // 上滑超过 50dp 隐藏悬浮播放条，其他滑动则显示
        if (globalView!=null){
            if (ev.action == MotionEvent.ACTION_UP) {
                val val_up = ev.rawY
                // Every event still reaches super; the bar logic never consumes a touch.
                if (abs(g_downY - val_up) < 10.dp) {
                    return super.dispatchTouchEvent(ev)
                } else if ((g_downY - val_up) > 50.dp) {
                    animShowG(false)
                    return super.dispatchTouchEvent(ev)
                }
                animShowG(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    open fun onPlayBtnClick(){}
    /**
     * Returns true only for an EditText focus with needUseSoftInput on, when the touch's raw
     * coordinates lie outside the view's on-screen bounds. The comparisons are strict, so touches
     * on the edge pixels also count as outside.
     */
    open fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText && this.needUseSoftInput()) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.rawX > left && event.rawX < right
                    && event.rawY > top && event.rawY < bottom)
        }
        return false
    }
    /**
     * Gray mode sets saturation to zero and applies the filter through a hardware layer on the
     * decor view, so the whole window renders in grayscale.
     */
    private fun setMournTheme(){
        if (MyConstants.IS_GRAY){
            try {
                val paint = Paint()
                val cm =
                    ColorMatrix() // 通过 ColorMatrix 修改图像显示效果，HUE(色相), SATURATION(饱和度), LUMINANCE(亮度)
                cm.setSaturation(0f) // 0-饱和度为 0 的图像，灰色效果。
                val f =
                    ColorMatrixColorFilter(cm) //根据 ColorMatrix 创建颜色矩阵过滤器 ColorMatrixColorFilter
                paint.setColorFilter(f) // 绑定 ColorMatrixColorFilter 到 Paint
                window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            }catch (e:Exception){

            }
        }
    }

    open fun createVmFunc(){}

    open fun needUseSoftInput() = false
    override fun onResume() {
        super.onResume()
        // Analytics calls are skipped while IS_FIRST_OPEN is true; onPause makes the same check so
        // the calls stay paired.
        if (!IS_FIRST_OPEN)
            MobclickAgent.onResume(this)
        if (needMonitorNetworkChange()){
            // The listener is non-null here because it is cleared only in onDestroy.
            addNetworkChangeListener(this,onNetworkStatusChangedListener!!)
        }
        if (Mp3Util.noShow(this)) {
            return
        }
        try {
            // hasMp3 is captured now, but the bar is built a second later, so createGlobalPlayView
            // rechecks the app state before inflating.
            val hasMp3 = appInstance()?.currentVideo != null && appInstance()?.exoPlayerManager != null
            val window = this.window
            val decorView = window.decorView as FrameLayout

            val rootView: FrameLayout? = decorView.findViewById<FrameLayout>(android.R.id.content)
            if (rootView != null) {
                // The delayed call runs after 1000 ms and checks isActivityAlive itself, since the
                // activity may be gone by then.
                rootView.postDelayed(Runnable {
                    createGlobalPlayView(hasMp3, rootView)
                }, 1000L)
            }

            // 设置当前状态
            if (rootView != null && globalView != null) {
                // This branch refreshes an existing bar in place; on first resume globalView is
                // still null, so only the delayed call sets the bar up.
                if (!ActivityUtils.isActivityAlive(this))
                    return
                if (hasMp3)
                    setViewStatus(rootView)
            }
        }catch (e:Exception){

        }
    }
    /**
     * With audio present and no bar yet, it inflates global_play_view at the bottom of the content
     * frame and wires a tap to open the player activity with the app's current bean and video. It
     * then binds the buttons and fades the bar in over 500 ms. Without audio, it releases the
     * player and removes any bar.
     */
    private fun createGlobalPlayView(hasMp3:Boolean,rootView:FrameLayout){
        if (!ActivityUtils.isActivityAlive(this))
            return
        if (hasMp3) {
            if (globalView == null && globalView?.parent != rootView) {
                if (appInstance()?.currentVideo==null || appInstance()?.exoPlayerManager==null){
                    return
                }
                globalView = LayoutInflater.from(this).inflate(R.layout.global_play_view, rootView, false)
                rootView.addView(globalView)
                val layoutParams = globalView?.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.bottomMargin = this.bottomSpace() + 10.dp
                globalView?.layoutParams = layoutParams

                globalView?.singleClickListener {
                    if (appInstance()?.currentVideo == null) {
                        if (appInstance()?.exoPlayerManager == null)
                            closeSuspendLayout(rootView)
                        return@singleClickListener
                    }
                    startVideoPlayerActivity(
                            this@BaseActivity,
                            this,
                            appInstance()?.allBean,
                            appInstance()?.currentVideo,
                            false
                    )
                }
                setViewStatus(rootView)
                val objectAnim = ObjectAnimator.ofFloat(globalView, "alpha", 0f, 1f) // 渐显
                objectAnim.duration = 500
                objectAnim.start()
            }
        } else {
            appInstance()?.releaseMp3Player()

            closeSuspendLayout(rootView)
        }
    }
    /**
     * Pauses through the bar's own play button so the icon and player state change together; it
     * does nothing when no bar exists or nothing is playing.
     */
    fun pauseMyMp3(){
        globalView?:return
        try {
            globalView?.findViewById<MyImageView>(R.id.play)
                    ?.let {
                        appInstance()?.run {
                            exoPlayerManager?.apply {
                                if (isPlaying()) {
                                    it.performClick()
                                }
                            }
                        }
                    }
        }catch (e:Exception){}
    }
    /**
     * Reads allBean, the player and the current video once, so the click handlers below act on
     * these captured objects rather than later app state. Thumbnail, title and author come from
     * the same snapshot, with the title falling back to a fixed default.
     */
    fun setViewStatus(rootView:FrameLayout){
        if (globalView == null)
            return
        val allBean = appInstance()?.allBean
        val exoPlayer=appInstance()?.exoPlayerManager
        val currentVideo = appInstance()?.currentVideo
        globalView?.findViewById<MyImageView>(R.id.img)
                ?.loadNormal(
                        if (allBean != null)
                            allBean.getThumbnail()?.fullImageUrl()
                        else null
                )
        globalView?.findViewById<View>(R.id.close)
                ?.setOnClickListener {
                    // Close posts a CollegeStudyBean with the current position as a time string
                    // and flag "0", then removes the bar and releases the player. The non-null
                    // assertions throw if any of those values is null.
                    val startTime = exoPlayer?.getCurrentPosition()
                    //关闭并停止播放
                    EventBus.getDefault().post(
                            CollegeStudyBean(
                                    allBean?.getOid()!!,
                                    allBean?.getCID()!!,
                                    currentVideo?.KID!!,
                                    DateUtilsNew.toTime(startTime!!.toInt()).toString(), "0"
                            )
                    )
                    closeSuspendLayout(rootView)
                    appInstance()?.releaseMp3Player()
                }
        val play = globalView?.findViewById<MyImageView>(R.id.play)
        // The icon shows yxt_zt while playing and yxt_bf otherwise.
        if (exoPlayer!=null && exoPlayer.isPlaying) {
            play?.setImageResource(R.mipmap.yxt_zt)
        } else {
            play?.setImageResource(R.mipmap.yxt_bf)
        }
        // Tapping toggles playWhenReady. If playback had ended, it posts a CollegeStudyBean with
        // flag "1" and restarts through startPlayer instead of resuming. Starting also calls
        // pauseOtherMp3 and the onPlayBtnClick hook.
        play?.setOnClickListener {
            if (exoPlayer != null && exoPlayer.isPlaying) {
                play?.setImageResource(R.mipmap.yxt_bf)
                exoPlayer.player?.playWhenReady=false
            } else {
                play?.setImageResource(R.mipmap.yxt_zt)
                val player = exoPlayer?.player
                if (player?.playbackState == Player.STATE_ENDED) {
                    val startTime = exoPlayer?.getCurrentPosition()
                    EventBus.getDefault().post(
                            CollegeStudyBean(
                                    allBean?.getOid()!!,
                                    allBean?.getCID()!!,
                                    currentVideo?.KID!!,
                                    DateUtilsNew.toTime(startTime!!.toInt()).toString(), "1"
                            )
                    )
                    exoPlayer?.startPlayer()
                } else {
                    exoPlayer?.player?.playWhenReady=true
                }
                pauseOtherMp3(this)
                onPlayBtnClick()
            }
        }

        globalView?.findViewById<MyTextView>(R.id.title)
                ?.setText(
                        currentVideo?.title ?: "高人汇"
                )
        globalView?.findViewById<MyTextView>(R.id.author)
                ?.setText(allBean?.getByName() ?: "")
    }
    /**
     * Removes the bar only when it is attached to this root, then drops the reference so the next
     * resume can inflate a new one.
     */
    private fun closeSuspendLayout(rootView: FrameLayout) {
        if (globalView != null && globalView?.getParent() == rootView) {
            rootView.removeView(globalView)
            globalView = null
        }
    }
    override fun onPause() {
        super.onPause()
        if (!IS_FIRST_OPEN)
            MobclickAgent.onPause(this)
        if (needMonitorNetworkChange()){
            removeNetworkChangeListener(this,onNetworkStatusChangedListener!!)
        }
    }
    open fun needMonitorNetworkChange()=false
    /**
     * While the activity is dead, events are ignored except for the disconnect toast, which always
     * shows.
     */
    private var onNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener?=object :NetworkUtils.OnNetworkStatusChangedListener{
        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            if (ActivityUtils.isActivityAlive(this@BaseActivity)) {
                if (needMonitorNetworkChange()) {
                    onNetworkConnect()
                }
            }
        }

        override fun onDisconnected() {
            showShortMsg("网络链接已断开")
            if (ActivityUtils.isActivityAlive(this@BaseActivity)) {
                if (needMonitorNetworkChange()) {
                    onNetworkDisConnect()
                }
            }
        }
    }
    open fun onNetworkConnect(){

    }
    open fun onNetworkDisConnect(){

    }
    override fun onStart() {
        super.onStart()
        // The singleton floating view is attached on start and detached on stop, so it follows
        // whichever activity is visible.
        FloatingView.get().attach(this)
    }
    override fun onStop() {
        super.onStop()
        FloatingView.get().detach(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        if (MyConstants.LOG_SHOW)
            LogUtils.e("currentActivityFinish",this.javaClass.name)
        // Clearing the listener and the window background after super.onDestroy drops references
        // back to this activity.
        onNetworkStatusChangedListener=null
        if (openEventBus() && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        window?.setBackgroundDrawable(null)
    }
    protected open fun openEventBus() = false

    protected abstract fun getLayoutId(): Int
    protected abstract fun initViews()
    open fun initObserver(){}
    protected open fun openLoadSir() = false
    abstract fun fetchData()
    protected abstract fun onCreateV(savedInstanceState: Bundle?)
    /**
     * Source of all shared playback state the floating bar reads: current video, player manager
     * and bean.
     */
    fun appInstance(): MyApplication? {
        return application as MyApplication?
    }
    open fun showViewLoadSir(v:View){
        try {
            viewLoadSir = LoadSir.getDefault().register(v)
        }catch (e:Exception){}
    }
    /**
     * Waits 300 ms, then runs block and shows success before clearing the service; if the activity
     * died meanwhile, nothing runs.
     */
    open fun hideViewLoadSir(block:(() -> Unit)? = null){
        viewLoadSir?.apply {
            Handler().postDelayed(
                {
                    if (!ActivityUtils.isActivityAlive(this@BaseActivity))
                        return@postDelayed
                    block?.invoke()
                    viewLoadSir?.showSuccess()
                    viewLoadSir = null
                }, 300L
            )
        }
    }
    /**
     * Same as hideViewLoadSir, but immediate and without a callback.
     */
    open fun hideViewLoadSirNOW(){
        viewLoadSir?.run {
            showSuccess()
            viewLoadSir = null
        }
    }
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }
    override fun onRestart() {
        super.onRestart()

    }
    /** 结束时是否停掉全局播放：离开主页面即退出应用 */
    open fun shouldStopMp3BackBtn() = this is MainActivity
    fun hideLoading() = mLoadingView2.hideDialog()
    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on this window only.
     */
    fun keepScreenLight(yes:Boolean = true){
        if (yes)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
