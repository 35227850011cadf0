/*
 * Plays a course's lesson videos and lets the user switch lessons from a list built by an Epoxy
 * controller. initViews reads the course and the starting lesson from intent extras and wires the
 * controller's click callback. It then calls initPlayer, which builds and starts the player; after
 * that, canPlay reuses the same player for another lesson's URL. The activity forwards resume,
 * pause, destroy and configuration changes to the player. On the on-screen back button, the
 * hardware back key or the end of playback, it posts a CollegeStudyBean to the EventBus: the
 * course ids, the lesson kid, the formatted position and a "0" or "1" flag.
 */
package com.lorraro.providence.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import chuangyuan.ycj.videolibrary.listener.ExoPlayerViewListener
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.entity.CollegeStudyBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.epoxy.controller.OnLineVideoCourseDetailController
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.autoVisible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.DateUtilsNew
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyVideoPlayerView
import org.greenrobot.eventbus.EventBus

class MyPlayerActivity : BaseActivity() {

    /**
     * Created only in initPlayer, so it stays null when the intent lacks usable extras; that is
     * why the lifecycle forwards use safe calls.
     */
    private var exoPlayerManager: ExoUserPlayer? = null
    /**
     * Position of the playing lesson in the directory list; the click callback and getCurrentIndex
     * write it, but nothing in this class reads it.
     */
    private var currentVideoIndex = 0
    /**
     * The loaded lesson, identified by its avUrl; its kid is sent in every progress event.
     */
    var currentVideo: OnLineVideoBean.DirectoryBean? = null
    var allBean: OnLineVideoBean? = null
    /**
     * Holds the same list as allBean.directory and is kept for the lookup in getCurrentIndex.
     */
    var arrayVideo: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    /**
     * Lesson picker button inside the player view, shown only while the player is full screen.
     */
    var selectProject: View? = null

    private val controller by lazy { OnLineVideoCourseDetailController() }

    /**
     * The player's onBackPressed runs for its own handling when a player exists; the activity's
     * default back handling follows on either path.
     */
    override fun onBackPressed() {
        if (exoPlayerManager != null && exoPlayerManager!!.onBackPressed()) {
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }


    override fun onResume() {
        super.onResume()

        exoPlayerManager?.onResume()
    }

    override fun onPause() {
        super.onPause()

        exoPlayerManager?.onPause()
    }

    /**
     * Left empty because all data arrives through intent extras read in initViews.
     */
    override fun fetchData() {

    }

    /**
     * Panel inside the player view that holds the lesson list; the picker button toggles it, and
     * it is hidden when the controller hides or full screen ends.
     */
    private var smartRefreshLayout: SmartRefreshLayout? = null

    override fun initViews() {
        smartRefreshLayout = findViewById<MyVideoPlayerView>(R.id.player_view).findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout_player)
        // Setup continues only when "KEY" holds an OnLineVideoBean; otherwise the list, player and
        // picker are never set up.
        val bean = intent.getSerializableExtra("KEY")
        if (bean != null && bean is OnLineVideoBean) {
            allBean = bean
            val clearBean = intent.getSerializableExtra("BEAN")
            val array = allBean?.directory
            // If "BEAN" is not a DirectoryBean, currentVideo stays null and the check below stops
            // setup, just as an empty directory does.
            if (clearBean != null && array != null) {
                if (clearBean is OnLineVideoBean.DirectoryBean) {
                    currentVideo = clearBean
                }
                arrayVideo = array
                if (currentVideo != null && array.size != 0) {
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

                    // Marks the starting lesson by URL so the controller can tell it apart; a
                    // missing URL becomes an empty string.
                    controller.setCurrentVideoUrl(currentVideo?.avUrl ?: "")
                    controller.dontTopShow()
                    // Tapping the lesson already playing (same URL) does nothing. With status
                    // "200" any lesson plays; with another status only items whose isFree is "1"
                    // play. Any other item shows a short message for "40044" or "40944" and is
                    // ignored silently for other statuses.
                    controller.onClassClickListener = { allBean, item, position ->
                        if (controller.videoUrl != item.avUrl) {
                            when (allBean.status) {
                                "200" -> {
                                    currentVideoIndex = position
                                    canPlay(item)
                                }
                                else -> {
                                    if (item.isFree == "1") {
                                        currentVideoIndex = position
                                        canPlay(item)
                                    } else when (allBean.status) {
                                        "40044" -> {
                                            showShortMsg("未购买当前课程")
                                        }
                                        "40944" -> {
                                            showShortMsg("未购买当前课程")
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Hands the whole course to the controller, which builds the list from it.
                    allBean?.let { controller.setData(it) }

                    // The player is built after the controller so the list and the player start on
                    // the same lesson.
                    initPlayer()
                    selectProject = findViewById<MyVideoPlayerView>(R.id.player_view).findViewById(R.id.iv_selectProject)
                    selectProject?.setOnClickListener {
                        smartRefreshLayout?.let { it.autoVisible() }
                    }
                }
            }
        }
    }

    /**
     * Releases the old playback, resets the position to 0 so the new lesson starts from its
     * beginning, then sets the URI and the title (a fixed title when it is missing). It restarts
     * the player, then updates the controller's URL and rebuilds the models so the list tracks the
     * new lesson.
     */
    private fun canPlay(itemBean: OnLineVideoBean.DirectoryBean?) {
        currentVideo = itemBean
        exoPlayerManager?.releasePlayers()
        exoPlayerManager?.setPosition(0L)
        exoPlayerManager?.setPlayUri(itemBean?.avUrl ?: "")
        findViewById<MyVideoPlayerView>(R.id.player_view).setTitle(itemBean?.title ?: "示例学堂")

        exoPlayerManager?.startPlayer()
        controller.setCurrentVideoUrl(itemBean?.avUrl ?: "")

        controller.requestModelBuild()
    }

    override fun getLayoutId(): Int = R.layout.activity_player

    override fun inTag() {
        // Block screenshots and screen recording of the video
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    /**
     * The player is torn down after the activity's own onDestroy has run.
     */
    override fun onDestroy() {

        super.onDestroy()
        exoPlayerManager?.onDestroy()
    }

    /**
     * The player gets the new configuration before the activity's default handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        exoPlayerManager?.onConfigurationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Linear scan by URL: if several items share the URL, the last match wins; if none matches,
     * the index is left unchanged.
     */
    fun getCurrentIndex() {
        arrayVideo?.forEachIndexed { index, item ->
            if (currentVideo?.avUrl == item.avUrl) {
                currentVideoIndex = index
            }
        }
    }

    /**
     * Builds the player on the player view with the current lesson's URL and title and starts
     * playback at once.
     */
    private fun initPlayer() {
        exoPlayerManager = VideoPlayerManager.Builder(1, findViewById<MyVideoPlayerView>(R.id.player_view))
                .setPlayUri(currentVideo?.avUrl ?: "")
                .addOnWindowListener(object : VideoWindowListener {
                    override fun onCurrentIndex(index: Int, length: Int) {
                    }
                })
                .setTitle(currentVideo?.title ?: "")
                .create()
                .startPlayer()

        // Clicks the player's full-screen button in code so the activity opens in full screen.
        findViewById<MyVideoPlayerView>(R.id.player_view).findViewById<View>(R.id.exo_video_fullscreen).performClick()

        // When the controller reports it is hidden (false), the lesson panel is hidden with it.
        findViewById<MyVideoPlayerView>(R.id.player_view).onControllerChange {
            if (!it) {
                smartRefreshLayout?.let { it.gone() }
            }
        }

        // The on-screen back button posts a "0" event with the player's current position,
        // converted to Int and formatted by DateUtilsNew.toTime, then finishes the activity.
        findViewById<MyVideoPlayerView>(R.id.player_view).resetBackClick {
            EventBus.getDefault().post(CollegeStudyBean(
                    allBean?.oid!!
                    , allBean?.cid!!
                    , currentVideo?.kid!!
                    , DateUtilsNew.toTime(exoPlayerManager?.currentPosition!!.toInt()).toString(), "0"
            ))
            ActivityUtils.finishActivity(this, true)
        }

        exoPlayerManager?.addVideoInfoListener(object : VideoInfoListener {
            fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onLoadingChanged() {
            }

            override fun isPlaying(playWhenReady: Boolean) {
            }

            override fun onPlayerError(error: ExoPlaybackException?) {}

            fun onPlayStart() {}

            override fun onPlayStart(currPosition: Long) {
            }

            // Playback reaching its end posts the same event as the back button, but with flag
            // "1".
            override fun onPlayEnd() {
                EventBus.getDefault().post(CollegeStudyBean(
                        allBean?.oid!!
                        , allBean?.cid!!
                        , currentVideo?.kid!!
                        , DateUtilsNew.toTime(exoPlayerManager?.currentPosition!!.toInt()).toString(), "1"
                ))
            }
        })

        // Of these callbacks only exitFull and onConfigurationChanged act; getHeight reports 0.
        exoPlayerManager?.addExoPlayerViewListener(object : ExoPlayerViewListener {
            override fun reset() {

            }

            override fun setPlayerBtnOnTouch(isTouch: Boolean) {}


            override fun setTag(position: Int?) {}

            override fun setOpenSeek(openSeek: Boolean) {}

            override fun setSeekBarOpenSeek(openSeek: Boolean) {

            }

            override fun setUseController(useController: Boolean) {

            }

            override fun setShowWitch(showSwich: Boolean) {

            }

            override fun setSwitchName(namelList: List<String>, index: Int) {

            }

            override fun setControllerHideOnTouch(controllerHideOnTouch: Boolean) {

            }

            override fun onPrepared() {

            }

            override fun getHeight(): Int {
                return 0
            }

            override fun showLoadStateView(visibility: Int) {

            }

            override fun showErrorStateView(visibility: Int) {

            }

            override fun showNetSpeed(netSpeed: String?) {
            }

            override fun setPlayer(player: SimpleExoPlayer?) {
            }

            override fun showGestureView(visibility: Int) {

            }

            override fun startPlayer(exoUserPlayer: ExoUserPlayer?) {
            }


            override fun onResumeStart() {}

            override fun setTimePosition(simpleDateFormat: SpannableString) {}

            override fun toggoleController(isShowFull: Boolean, isShow: Boolean) {

            }

            override fun setVolumePosition(mMaxVolume: Int, currVolume: Int) {}

            // The activity starts in full screen, so leaving full screen closes it.
            override fun exitFull() {

                finish()
            }

            // In full screen the picker shows and the full-screen button hides; otherwise the
            // reverse, and the lesson panel collapses.
            override fun onConfigurationChanged(isFull: Boolean) {
                if (isFull) {
                    if (null != selectProject) {
                        selectProject?.visible()
                    }
                    findViewById<View>(R.id.exo_video_fullscreen).gone()
                } else {
                    selectProject?.gone()
                    findViewById<View>(R.id.exo_video_fullscreen).visible()
                    smartRefreshLayout?.let { it.gone() }
                }
            }

            override fun showBtnContinueHintView(visibility: Int) {
            }

            override fun showReplayView(visibility: Int) {

            }

            override fun setBrightnessPosition(mMaxBrightness: Int, currBrightness: Int) {}

            override fun onDestroy() {
            }

            override fun showPreview(visibility: Int, isPlayer: Boolean) {

            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // When a player exists, the hardware back key posts the same "0" progress event as
                // the on-screen back button, then falls through to the default handling. It needs
                // the same non-null fields.
                if (exoPlayerManager != null) {
                    EventBus.getDefault().post(CollegeStudyBean(
                            allBean?.oid!!
                            , allBean?.cid!!
                            , currentVideo?.kid!!
                            , DateUtilsNew.toTime(exoPlayerManager?.currentPosition!!.toInt()).toString(), "0"
                    ))
                }
            }
        }
        // Returning the default result lets the back key go on to the normal back handling after
        // the event is posted.
        return super.onKeyDown(keyCode, event)
    }

}
