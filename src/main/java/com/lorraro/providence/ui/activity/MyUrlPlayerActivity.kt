/*
 * Plays one video address, passed in the launching intent, inside the player view of
 * activity_player. initViews reads the address and calls initPlayer, which builds an ExoUserPlayer
 * with VideoPlayerManager.Builder and starts playback at once. The activity then forwards resume,
 * pause, destroy and configuration changes to that player. exoPlayerManager stays null until
 * initPlayer runs, so every forward uses a safe call. Two listeners are added after creation: the
 * info listener ignores every event, and the view listener only toggles the fullscreen button on
 * rotation and closes the activity when fullscreen is left.
 */
package com.lorraro.providence.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import chuangyuan.ycj.videolibrary.listener.ExoPlayerViewListener
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import kotlinx.android.synthetic.main.activity_player.*

class MyUrlPlayerActivity : BaseActivity() {
    // Set from the "KEY" extra in initViews; a missing extra becomes an empty string, which
    // setPlayUri receives unchanged.
    private var url: String? = null

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    // Holds the value returned by startPlayer; before initViews it is null and the lifecycle
    // forwards below do nothing.
    private var exoPlayerManager: ExoUserPlayer?=null
    override fun onBackPressed() {
        if (exoPlayerManager?.onBackPressed() != true) super.onBackPressed()
        else super.onBackPressed()
    }
    override fun onResume() {
        super.onResume()
        exoPlayerManager?.onResume()
    }

    override fun onPause() {
        super.onPause()
        exoPlayerManager?.onPause()
    }

    override fun initViews() {
        // The progress view is hidden at the start, and nothing in this activity shows it again.
        progress.gone()
        url = intent.getStringExtra("KEY") ?: ""
        // initPlayer reads url, so it must run after url is assigned on the line above.
        initPlayer()
    }

    override fun getLayoutId(): Int = R.layout.activity_player
    override fun fetchData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayerManager?.onDestroy()
    }

    // The player receives the new configuration before the activity's own super call runs.
    override fun onConfigurationChanged(newConfig: Configuration) {
        exoPlayerManager?.onConfigurationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    private fun initPlayer() {
        // The builder chain turns vertical fullscreen off, sets an empty title and a window
        // listener that does nothing, then starts playback right away.
        val playerView = player_view
        exoPlayerManager = VideoPlayerManager.Builder(
            1
            , playerView)
            .setPlayUri(url?:"")  //设置播放地址
            .addOnWindowListener(VideoWindowListener { _, _ -> })
            .setTitle("")
            .setVerticalFullScreen(false)
            .create().startPlayer()
        // The player's back button finishes the activity directly through ActivityUtils instead of
        // going through onBackPressed.
        player_view.resetBackClick {
            ActivityUtils.finishActivity(this,true)
        }
        // Every callback is empty, so play start, play end, loading changes and playback errors
        // get no reaction here.
        exoPlayerManager?.addVideoInfoListener(object : VideoInfoListener {
            override fun onPlayStart(currPosition: Long) {
            }

            override fun onLoadingChanged() {
            }

            override fun onPlayerError(e: ExoPlaybackException?) {
            }

            override fun onPlayEnd() {
            }

            override fun isPlaying(playWhenReady: Boolean) {
            }
        })
        exoPlayerManager?.addExoPlayerViewListener(object :ExoPlayerViewListener{
            override fun setPlayerBtnOnTouch(isTouch: Boolean) {
            }

            override fun onResumeStart() {
            }

            // Always reports a height of 0 to the player.
            override fun getHeight(): Int {
                return 0
            }

            override fun setTimePosition(body: SpannableString) {
            }

            override fun onDestroy() {
            }

            override fun showBtnContinueHintView(visibility: Int) {
            }

            override fun setTag(position: Int?) {
            }

            override fun setSwitchName(name: MutableList<String>, switchIndex: Int) {
            }

            override fun showNetSpeed(netSpeed: String?) {
            }

            override fun reset() {
            }

            override fun setControllerHideOnTouch(onTouch: Boolean) {
            }

            override fun startPlayer(exoUserPlayer: ExoUserPlayer?) {
            }

            override fun onPrepared() {
            }

            override fun setSeekBarOpenSeek(isOpenSeek: Boolean) {
            }

            override fun setOpenSeek(openSeek: Boolean) {
            }

            override fun setVolumePosition(mMaxVolume: Int, currIndex: Int) {
            }

            override fun setBrightnessPosition(mMax: Int, currIndex: Int) {
            }

            override fun showErrorStateView(visibility: Int) {
            }

            override fun showLoadStateView(visibility: Int) {
            }

            override fun showGestureView(visibility: Int) {
            }

            override fun showPreview(visibility: Int, isPlayer: Boolean) {
            }

            override fun showReplayView(visibility: Int) {
            }

            override fun setUseController(useController: Boolean) {
            }

            override fun setShowWitch(showVideoSwitch: Boolean) {
            }

            override fun toggoleController(isShowFull:Boolean,isShow: Boolean) {
            }

            // In landscape the exo_video_fullscreen view is hidden, and in portrait it is shown,
            // so the fullscreen button appears only while the screen is vertical.
            override fun onConfigurationChanged(isLand: Boolean) {
                if(isLand){ // 全屏
                    findViewById<View>(R.id.exo_video_fullscreen).gone()
                }else{  // 竖屏
                    findViewById<View>(R.id.exo_video_fullscreen).visible()
                }
            }

            override fun setPlayer(player: SimpleExoPlayer?) {
            }

            // Leaving fullscreen closes the whole activity rather than returning to an inline
            // player.
            override fun exitFull() {
                finish()
            }


        })
    }
}
