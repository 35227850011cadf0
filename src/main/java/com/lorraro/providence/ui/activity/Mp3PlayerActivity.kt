/*
 * Plays one audio track from a course bundle passed in the intent, reusing a player kept on the
 * application instance when one already exists. initViews reads the bundle and the selected track,
 * releases the shared player if it holds another track, then builds a new player or reattaches to
 * the shared one. It also wires the seek, previous/next, track list, speed, mode and sleep timer
 * controls before setData fills the header and list. Progress listeners feed currentLongTime and
 * totalTime, which timeStep uses to seek. Track changes go through xunhuanPlay, which posts a
 * study record, and then canPlay; mode and speed live in the globals MP3_PLAY_MODE and
 * MP3_PLAY_SPEED.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener
import chuangyuan.ycj.videolibrary.utils.AnimUtils
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.exoplayer2.ui.PlayerControlView
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.entity.CollegeStudyBean
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.epoxy.controller.OnLineMp3Controller
import com.lorraro.providence.ext.MP3_PLAY_MODE
import com.lorraro.providence.ext.MP3_PLAY_SPEED
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.DateUtilsNew
import com.lorraro.providence.util.Mp3Util
import com.lorraro.providence.util.Mp3Worker
import com.lorraro.providence.view.MyTextView
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_mp3_player.*
import org.greenrobot.eventbus.EventBus

class Mp3PlayerActivity : BaseActivity() {

    /**
     * Holds one of the allMode values once initViews copies it from MP3_PLAY_MODE; it stays empty
     * before that.
     */
    private var currentMode: String = ""
    /**
     * The order of this list is the cycle order for the mode button: each tap moves to the next
     * entry and wraps from the last back to the first.
     */
    private val allMode = listOf(
        Mp3Util.XUNHUAN,
        Mp3Util.SHUNXU,
        Mp3Util.DANQU
    )
    /**
     * Created on first access; setData binds it to the list and canPlay updates its highlighted
     * track and rebuilds its models.
     */
    val controller: OnLineMp3Controller by lazy { OnLineMp3Controller() }

    /*当前课程*/
    var currentVideo: OnLineVideoBean.DirectoryBean? = null

    /**
     * Both dialogs are created on the first tap of their button, which is checked with
     * isInitialized, and are reused afterwards.
     */
    private lateinit var speedDialog: ItemSelectDialog
    private lateinit var countDownDialog: ItemSelectDialog

    var allBean: OnLineVideoBean? = null
    var arrayVideo: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    private var currentVideoIndex = 0


    // 总时长
    var totalTime = 0L

    // 当前播放时长
    var currentLongTime = 0L

    /**
     * Either built in initViews or borrowed from the application instance; every seek and track
     * change in this screen goes through it.
     */
    var exoPlayerManager: ExoUserPlayer? = null
    /**
     * Seek step in milliseconds (15 seconds), used by timeStep in both directions.
     */
    val TIME_STEP: Long = 15 * 1000

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mp3_player
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    /**
     * Setup runs only when the intent carries a course bundle, a selected track and a non-empty
     * track list; otherwise no controls are wired.
     */
    override fun initViews() {
        // An exception anywhere below ends setup at that point and is dropped, so listeners
        // registered before the failure stay in place.
        try {
            val any = intent.getSerializableExtra("KEY")
            if (any != null && any is OnLineVideoBean) {
                allBean = any
                val beanTemp = intent.getSerializableExtra("BEAN")
                val arrayVideoTemp = allBean?.directory
                // Both the BEAN extra and the bundle's directory must be present; a BEAN that is
                // not a DirectoryBean leaves currentVideo null, and the check below then skips
                // setup.
                if (beanTemp != null && arrayVideoTemp != null) {
                    if (beanTemp is OnLineVideoBean.DirectoryBean) {
                        currentVideo = beanTemp
                    }
                    arrayVideo = arrayVideoTemp
                    if (currentVideo != null && arrayVideo != null && arrayVideo?.size != 0) {
                        //获取上次的模式
                        currentMode = MP3_PLAY_MODE
                        // The "-1" fallback makes the comparison below unequal when the
                        // application has no current track.
                        val playUri = (appInstance()?.currentVideo?.avUrl) ?: "-1"
                        // A player left running for a different track is released before the check
                        // below decides whether a new player must be built.
                        if (currentVideo != null && currentVideo?.avUrl != playUri) {
                            //判断是否播放的是当前的
                            appInstance()?.releaseMp3Player(false)
                        }
                        // Builds a fresh player for the selected track when the application holds
                        // none, and starts playback straight away.
                        if (appInstance()?.exoPlayerManager == null) {
                            val listener = object : VideoWindowListener {
                                override fun onCurrentIndex(position: Int, videoPlaySize: Int) {
                                }
                            }
                            exoPlayerManager =
                                    VideoPlayerManager.Builder(
                                        this@Mp3PlayerActivity,
                                        findViewById(R.id.mPlayerControlView)
                                    )
                                            .setPlayUri(currentVideo?.avUrl ?: "")
                                            ?.addOnWindowListener(listener)
                                            ?.addUpdateProgressListener(object :
                                                    AnimUtils.UpdateProgressListener {
                                                // The first value is stored as the playback position
                                                // and compared with TIME_STEP in milliseconds; the
                                                // duration comes from the same callback.
                                                override fun updateProgress(
                                                    percent: Long,
                                                    cacheProgress: Long,
                                                    duration: Long
                                                ) {
                                                    currentLongTime = percent
                                                    totalTime = duration
                                                }
                                            })
                                            ?.create()
                                            ?.startPlayer()
                            // Registers the track, the bundle and the new manager on the
                            // application instance, so a later visit to this screen takes the
                            // reuse branch below.
                            appInstance()?.setPlayerMp3DataSource(currentVideo, allBean)
                            appInstance()?.initPlayerManager(exoPlayerManager)
                        } else {
                            // Reuse path: the control view is pointed at the already playing
                            // player, and this listener reports only the position, so the duration
                            // is read from the player.
                            exoPlayerManager = appInstance()?.exoPlayerManager
                            findViewById<PlayerControlView>(R.id.mPlayerControlView).setPlayer(
                                exoPlayerManager?.player
                            )
                            findViewById<PlayerControlView>(R.id.mPlayerControlView)
                                .setProgressUpdateListener { percent, _ ->
                                        currentLongTime = percent
                                        // Keeps the last known duration when the player is
                                        // missing.
                                        totalTime = exoPlayerManager?.player?.duration ?: totalTime
                                }
                        }
                        //重新设置播放数据源
                        appInstance()?.setPlayerMp3DataSource(currentVideo, allBean)
                        //15间隔
                        findViewById<PlayerControlView>(R.id.mPlayerControlView)
                            ?.findViewById<View>(R.id.exit15)
                            ?.setOnClickListener {
                                // Rewinds by TIME_STEP; the go15 button below advances by the same
                                // amount.
                                timeStep(false)
                            }
                        //15间隔
                        findViewById<PlayerControlView>(R.id.mPlayerControlView)
                            ?.findViewById<View>(R.id.go15)
                            ?.setOnClickListener {
                                timeStep()
                            }
                        //课程列表
                        findViewById<PlayerControlView>(R.id.mPlayerControlView)
                            ?.findViewById<View>(R.id.select_list_close)
                            ?.setOnClickListener {
                                // Shows the track list overlay and scrolls to the row whose avUrl
                                // matches the current track; if several rows match, the last one
                                // scrolled to wins.
                                select_layout.visible()
                                val lm =
                                    recycler_view?.layoutManager as LinearLayoutManager?
                                arrayVideo?.forEachIndexed { index, bean ->
                                    if (currentVideo?.avUrl == bean?.avUrl) {
                                        lm?.scrollToPositionWithOffset(index, 0)
                                    }
                                }
                            }
                        // Tapping anywhere on the overlay hides it again.
                        select_layout.setOnClickListener {
                            select_layout.gone()
                        }
                        //上一集
                        findViewById<PlayerControlView>(R.id.mPlayerControlView)
                            ?.findViewById<View>(R.id.previous)
                            ?.setOnClickListener {
                                // Previous track is worked out in funNext; next is handed to
                                // Mp3Util through xunhuan.
                                funNext(false)
                            }
                        //下一集
                        findViewById<PlayerControlView>(R.id.mPlayerControlView)
                            ?.findViewById<View>(R.id.exo_next)
                            ?.setOnClickListener {
                                funNext(true)
                            }
                        //倍速播放
                        speed_select?.setOnClickListener {
                            // Dialog positions 0 to 3 map to the speeds 1.0, 1.25, 1.5 and 2.0
                            // below.
                            val list = arrayListOf(
                                ItemBean("正常倍速", 0),
                                ItemBean("1.25x", 1),
                                ItemBean("1.5x", 2),
                                ItemBean("2x", 3)
                            )
                            if (!::speedDialog.isInitialized) {
                                ItemSelectDialog.getInstance(this@Mp3PlayerActivity)
                                        ?.let { speedDialog = it }
                            }
                            speedDialog.show()
                            // Items are set after show(); a chosen position writes the global
                            // speed, and resetSpeedStatus then updates the label and applies the
                            // speed to the player.
                            speedDialog.setItems(list) { position, t ->
                                when (position) {
                                    0 -> {
                                        MP3_PLAY_SPEED = 1.0f
                                    }
                                    1 -> {
                                        MP3_PLAY_SPEED = 1.25f
                                    }
                                    2 -> {
                                        MP3_PLAY_SPEED = 1.5f
                                    }
                                    3 -> {
                                        MP3_PLAY_SPEED = 2.0f
                                    }
                                }
                                resetSpeedStatus()
                            }
                            // Tints the first row with the primary colour each time the dialog
                            // opens, whatever speed is currently active.
                            speedDialog.rootLayoutView?.run {
                                if (childCount > 0) {
                                    (getChildAt(0) as? MyTextView)?.setTextColor(
                                        ContextCompat.getColor(
                                            this@Mp3PlayerActivity, R.color.colorPrimary
                                        )
                                    )
                                }
                            }
                        }
                        //播放模式
                        player_mode.setOnClickListener {
                            // Finds the index of currentMode and steps to the next mode. Examples:
                            // XUNHUAN (0) goes to SHUNXU (1), DANQU (2) wraps to XUNHUAN (0), and
                            // an empty mode keeps index 0 and so also goes to SHUNXU.
                            var currentIndex = 0
                            allMode.forEachIndexed { index, s ->
                                if (currentMode == s) {
                                    currentIndex = index
                                }
                            }
                            currentIndex = if (currentIndex == allMode.size - 1) {
                                0
                            } else {
                                currentIndex + 1
                            }
                            val toMode = allMode[currentIndex]
                            // resetSelectTvAndIcon writes MP3_PLAY_MODE and shows the toast before
                            // currentMode is updated here.
                            resetSelectTvAndIcon(toMode)
                            currentMode = toMode
                        }
                        //定时关闭
                        down_count_close?.setOnClickListener {
                            if (!::countDownDialog.isInitialized) {
                                ItemSelectDialog.getInstance(this@Mp3PlayerActivity)
                                        ?.run {
                                            countDownDialog = this
                                        }
                            }
                            val data = arrayListOf(
                                ItemBean("15分钟后", 0),
                                ItemBean("30分钟后", 1),
                                ItemBean("60分钟后", 2),
                                ItemBean("关闭倒计时", 3)
                            )
                            countDownDialog.show()
                            countDownDialog.setItems(data) { position, t ->
                                val temp: Long = when (position) {
                                    0 -> 15
                                    1 -> 30
                                    2 -> 60
                                    else -> 0
                                }
                                val tag = "MP3_COUNT"
                                // Any earlier timer with this tag is cancelled first, so at most
                                // one delayed Mp3Worker is pending; choosing 0 minutes only
                                // cancels.
                                WorkManager.getInstance(this@Mp3PlayerActivity)
                                        .cancelAllWorkByTag(tag)
                                if (temp != 0L) {
                                    val worker = OneTimeWorkRequestBuilder<Mp3Worker>()
                                            .setInitialDelay(temp, TimeUnit.MINUTES)
                                            .addTag(tag).build()
                                    WorkManager.getInstance(this@Mp3PlayerActivity)
                                            .enqueue(worker)
                                }
                            }
                        }
                        //跳转高人主页
                        master_layout_v?.singleClickListener {
                            // If a MasterActivity is already in the back stack, the stack is
                            // unwound to it, including it, so the new one started below is the
                            // only copy.
                            if (ActivityUtils.isActivityExistsInStack(MasterActivity::class.java)) {
                                ActivityUtils.finishToActivity(
                                    MasterActivity::class.java,
                                    true,
                                    true
                                )
                            }
                            startMasterActivity(this@Mp3PlayerActivity, allBean?.MUID ?: "")
                        }
                        resetModeToastPosition()
                        //更新播放模式的按钮状态
                        resetSelectTvAndIcon(currentMode, false)
                        setData()
                        //更新倍速状态
                        resetSpeedStatus()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**更新倍速播放的UI*/
    fun resetSpeedStatus() {
        // The label shows the factor only when it differs from 1.0, for example 1.5 gives
        // "(1.5x)"; the speed itself is applied in a posted call on the label's view.
        val mp3PlaySpeed = MP3_PLAY_SPEED
        if (mp3PlaySpeed != 1.0f) {
            speed_select_tv.text = "倍速播放(${mp3PlaySpeed}x)"
        } else {
            speed_select_tv.text = "倍速播放"
        }
        speed_select_tv?.post {
            Mp3Util.resetSpeed(appInstance())
        }
    }

    /**切换上一集或下一集*/
    private fun funNext(isClickNext: Boolean = true) {
        // Next is chosen by Mp3Util through xunhuan; previous is computed below from the track
        // list and its free flags.
        if (isClickNext) {
            xunhuan()
        } else {
            // Free track indexes are collected only when the bundle status is not "200"; with
            // status "200" every track is treated as playable.
            val isFreePositionList = arrayListOf<Int>()
            if (allBean?.status != "200") {
                arrayVideo?.forEachIndexed { index, bean ->
                    if (bean?.isFree == "1") {
                        isFreePositionList.add(index)
                    }
                }
            }
            // Locates the current track by avUrl; the return at the end stops after the first
            // match.
            arrayVideo?.forEachIndexed { index, bean ->
                if (bean?.avUrl == currentVideo?.avUrl) {
                    var currentIndex = index
                    // From the first track, status "200" wraps to the last track, otherwise to the
                    // last free track; with no free tracks it stays at 0.
                    if (index == 0) {
                        if (allBean?.status == "200") {
                            currentIndex = (arrayVideo?.size ?: 0) - 1
                        } else if (isFreePositionList.size > 0) {
                            currentIndex = isFreePositionList[isFreePositionList.size - 1]
                        }
                    } else {
                        currentIndex = index - 1
                    }
                    if (currentIndex == -1) {
                        return
                    }
                    LogUtils.e("Current_is", "$currentIndex " + GsonUtils.toJson(isFreePositionList))
                    //成立 直接播放此索引的课程
                    if (allBean?.status == "200") {
                        xunhuanPlay(currentIndex)
                        return
                    }
                    // The target is played directly when it is free; otherwise the nearest free
                    // track below it is tried.
                    if (arrayVideo?.get(currentIndex)?.isFree == "1") {
                        xunhuanPlay(currentIndex)
                        return
                    }
                    LogUtils.e("Current_is_开始循环外层", "$currentIndex " + GsonUtils.toJson(isFreePositionList))
                    //当前集不是可观看的集数(按场次价格 时候的判断)
                    for (p in isFreePositionList.size - 1 downTo 0) {
                        LogUtils.e("Current_is_开始循环111", "$p ${isFreePositionList[p]}")
                        //判断此索引值是否小于当前播放的索引
                        if (isFreePositionList[p] < currentIndex) {
                            xunhuanPlay(isFreePositionList[p])
                            return
                        }
                    }

                    // Fallback to the last free track in the list. Example: free [2, 4] and
                    // current 2 give target 1, no free index below 1 exists, so 4 is played.
                    for (i in (arrayVideo?.size ?: 0) - 1 downTo 0) {
                        LogUtils.e("Current_is_开始循环222", "$i}")
                        if (arrayVideo?.get(i)?.isFree == "1") {
                            xunhuanPlay(i)
                            return
                        }
                    }
                    return
                }
            }
        }
    }

    /**重置播放模式状态*/
    private fun resetSelectTvAndIcon(current: String? = null, isShowToast: Boolean = true) {
        // Only the three known modes change the icon, the label and MP3_PLAY_MODE; any other value
        // leaves them all unchanged.
        var iconId = -1
        var selectTv = ""
        if (current == Mp3Util.DANQU) {
            selectTv = "单曲循环"
            iconId = R.mipmap.yxt_xh_dq
        } else if (current == Mp3Util.SHUNXU) {
            selectTv = "顺序播放"
            iconId = R.mipmap.yxt_xh_sx
        } else if (current == Mp3Util.XUNHUAN) {
            selectTv = "列表循环"
            iconId = R.mipmap.yxt_xh_lb
        }
        if (iconId != -1 && selectTv != "") {
            mp3_mode_icon.setImageResource(iconId)
            mp3_mode_tv.text = selectTv
            if (current != null) {
                MP3_PLAY_MODE = current
            }
            //Toast
            if (isShowToast) {
                mode_toast_tv.text = selectTv
                mode_toast_layout?.visible()
                // A pending hide is removed before posting again, so repeated taps keep the toast
                // visible until 1500 ms after the last tap.
                mode_toast_layout?.removeCallbacks(modeToastRunnable)
                mode_toast_layout?.postDelayed(modeToastRunnable, 1500)
            }
        }
    }

    /**
     * Hides the mode toast, skipping the work when the activity is no longer alive.
     */
    private val modeToastRunnable: Runnable = Runnable {
        if (!ActivityUtils.isActivityAlive(this)) return@Runnable
        mode_toast_layout?.gone()
    }

    //重设播放模式toast的位置
    private fun resetModeToastPosition() {
        // The callback runs once menu_layout has a measured size, so the three button widths below
        // are real values.
        SizeUtils.forceGetViewSize(
            menu_layout,
            object : SizeUtils.OnGetSizeListener {
                override fun onGetSize(view: View?) {
                    val fl = player_mode
                    val width1 = fl.width
                    val width2 = speed_select.width
                    val width3 = down_count_close.width
                    //屏幕宽度(px)
                    val screenWidth = getScreenWidth()
                    //剩余空间
                    val overSpace = screenWidth - width1 - width2 - width3
                    // Places the toast just past the mode button, inside the free space. Example:
                    // screen 1080 px and widths 300, 240 and 240 leave 300, so x = 300 + 150 + 10
                    // - 24.dp, which is 388 px at a density of 3.
                    val toastX = width1 + overSpace / 2 + 10 - 24.dp
                    val layoutParams: ConstraintLayout.LayoutParams =
                        mode_toast_layout.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftMargin = toastX
                    mode_toast_layout.layoutParams = layoutParams
                }
            }
        )
    }


    /**
     * Switches playback to itemBean: it updates the shared data source, restarts the player, then
     * refreshes the title, the list highlight and the speed.
     */
    private fun canPlay(itemBean: OnLineVideoBean.DirectoryBean?) {
        if (!ActivityUtils.isActivityAlive(this)) return
        currentVideo = itemBean
        // 设置播放源
        appInstance()?.setPlayerMp3DataSource(currentVideo, allBean)
        // The position is reset before the new URI is set, so the new track starts from its
        // beginning.
        exoPlayerManager?.setPosition(0)
        exoPlayerManager?.setPlayUri(itemBean?.avUrl ?: "")
        exoPlayerManager?.startPlayer()
        // Checked again after starting the player, so views are not touched once the activity is
        // gone.
        if (!ActivityUtils.isActivityAlive(this)) return
        findViewById<MyTextView>(R.id.m_title)?.run {
            text = itemBean?.title ?: "高人汇"
        }
        // Moves the list highlight to the new track and rebuilds the rows.
        controller.setCurrentVideoUrl(itemBean?.avUrl ?: "")
        controller.requestModelBuild()
        // Speed is applied again for the new playback.
        Mp3Util.resetSpeed(appInstance())
    }

    /**
     * Plays the closing transition each time the screen finishes.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_close_in_anim,
            R.anim.activity_close_out_anim
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        // The toolbar back button finishes through ActivityUtils with animation.
        commonBack?.setOnClickListener {
            ActivityUtils.finishActivity(this, true)
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**绘制列表数据*/
    private fun setData() {
        // Fills the header from the bundle, binds the list controller, then marks the current
        // track in the list.
        m_title.text = currentVideo?.title ?: "高人汇"

        //封面
        head_image?.loadNormal(allBean?.thumbnail?.fullImageUrl()) { _, _ -> }
        //头像
        master_head?.loadRound(allBean?.photoURL?.fullImageUrl(), 2.5.dp)
        //高人名字
        master_name?.text = "${allBean?.byName}"
        //高人简介
        master_resume?.text = "${allBean?.resume}"

        // The controller is attached to the list before it receives data.
        recycler_view.setControllerAndBuildModels(controller)
        allBean?.let { controller.setData(it) }
        controller.setCurrentVideoUrl(currentVideo?.avUrl ?: "")
        // Clicks on the playing track are ignored; status "200" allows any track, otherwise only
        // free ones play. Statuses "40044" and "40944" show a not-purchased message, and any other
        // status does nothing.
        controller.setOnClassClickListener { allBean, itemBean, position ->
            if (controller.videoUrl == itemBean.avUrl) {
                //点击的是当前正在播放的课程
                return@setOnClassClickListener
            }
            if (allBean.status == "200") {
                currentVideoIndex = position
                canPlay(itemBean)
            } else {
                if (itemBean.isFree == "1") {
                    currentVideoIndex = position
                    canPlay(itemBean)
                } else {
                    when (allBean.status) {
                        "40044", "40944" -> {
                            showShortMsg("未购买当前课程")
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts the current track from the start through canPlay.
     */
    fun danqu() {
        currentVideo?.run {
            canPlay(this)
        }
    }

    /**
     * Pauses by clicking the control view's own pause button, only when the player is playing and
     * that button is visible, so the control view's state follows the pause.
     */
    fun pauseMp3() {
        try {
            findViewById<PlayerControlView>(R.id.mPlayerControlView)?.post {
                if (exoPlayerManager != null) {
                    if (exoPlayerManager?.isPlaying() == true) {
                        val pauseView = findViewById<PlayerControlView>(R.id.mPlayerControlView)
                            ?.findViewById<View>(R.id.exo_pause)
                        if (pauseView != null && pauseView.visibility == View.VISIBLE) {
                            pauseView.performClick()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posts a study record with the current position formatted by DateUtilsNew and a "0" flag,
     * then plays index cIndex. oid, CID, kid and the position must be non-null, or the !!
     * operators throw before the track changes.
     */
    private fun xunhuanPlay(cIndex: Int) {
        val countDownTime = exoPlayerManager?.currentPosition
        //记录听课时间
        val courseInfo = CollegeStudyBean(
            allBean?.oid!!,
            allBean?.CID!!,
            currentVideo?.kid!!,
            DateUtilsNew.toTime(countDownTime!!.toInt()).toString(), "0"
        )
        EventBus.getDefault().post(courseInfo)
        //播放指定索引的课程
        arrayVideo?.get(cIndex)?.let { canPlay(it) }
    }

    /**
     * Mp3Util picks the next index using isClick and calls back with it, and xunhuanPlay then
     * plays it.
     */
    fun xunhuan(isClick: Boolean = true) {
        Mp3Util.xunhuan(appInstance(), isClick) {
            xunhuanPlay(it)
        }
    }

    //点击前进和后退按钮 
    private fun timeStep(isAdd: Boolean = true) {
        // Forward seek needs a known duration and is capped at it. Example: 50000 + 15000 = 65000
        // with a total of 60000 seeks to 60000; going back from 10000 gives -5000, which is raised
        // to 0.
        if (isAdd) {
            if (totalTime == 0L) return
            var advanceTime = currentLongTime + TIME_STEP
            if (advanceTime >= totalTime) {
                advanceTime = totalTime
            }
            exoPlayerManager?.seekTo(advanceTime)
        } else {
            var advanceTime = currentLongTime - TIME_STEP
            if (advanceTime <= 0) {
                advanceTime = 0
            }
            exoPlayerManager?.seekTo(advanceTime)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending toast hide so it cannot run after the activity is destroyed.
        mode_toast_layout?.removeCallbacks(modeToastRunnable)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object
}
