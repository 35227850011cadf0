/*
 * Chooses and starts the next audio track held in MyApplication according to the stored play mode.
 * withModePlayMp3 reads MP3_PLAY_MODE; when Mp3PlayerActivity is on top, it hands the work to that
 * activity. Otherwise xunhuan picks the next index from the directory, and its callback stores
 * that entry in currentVideo before calling play. play restarts the exo player at position 0 on
 * the current URL, refreshes the top activity's view unless noShow excludes it, and ends by
 * reapplying MP3_PLAY_SPEED through resetSpeed. Which tracks can be played depends on status "200"
 * and on each entry's isFree flag.
 */
package com.lorraro.providence.util

import android.app.Activity
import android.widget.FrameLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.exoplayer2.PlaybackParameters
import com.lorraro.providence.MyApplication
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.ext.MP3_PLAY_MODE
import com.lorraro.providence.ext.MP3_PLAY_SPEED
import com.lorraro.providence.ui.activity.Mp3PlayerActivity
import com.lorraro.providence.ui.activity.MyPlayerActivity
import com.lorraro.providence.ui.activity.SplashActivity
import com.lorraro.providence.ui.activity.VoiceChatActivity

class Mp3Util {

    companion object {
        /**
         * These values are compared with MP3_PLAY_MODE in withModePlayMp3; any other mode value
         * starts nothing.
         */
        val XUNHUAN = "0"
        val SHUNXU = "1"
        val DANQU = "2"

        /**
         * 不能显示的页面
         */
        fun noShow(activity: Activity):Boolean{
            // These are the activities for which play does not call setViewStatus after starting a
            // track.
            return activity is SplashActivity || activity is MyPlayerActivity
                    || activity is VoiceChatActivity || activity is Mp3PlayerActivity
        }
        /**
         * 重置播放速度
         */
        fun resetSpeed(app: MyApplication? = null){
            if(app?.exoPlayerManager != null){
                app.exoPlayerManager?.player?.let {
                    // Replaces the player's playback parameters with the stored speed. It does
                    // nothing when the app, the manager or the player is null.
                    it.playbackParameters = PlaybackParameters(MP3_PLAY_SPEED)
                }
            }
        }
        /**
         * 切换下一首音频
         */
        fun xunhuan(app: MyApplication? = null, isLooper: Boolean = true, block: ((Int) -> Unit)? = null){
            // Walks the directory until an entry's aVUrl matches the current item, then passes at
            // most one index to block. Each return inside the inline forEachIndexed leaves xunhuan
            // itself, not just the lambda.
            val currentVideo = app?.currentVideo
            val allVideo = app?.allBean
            val directory = app?.allBean?.directory
            if(currentVideo == null || allVideo == null || directory == null){
                return
            }
            //继续循环
            directory.forEachIndexed { index, bean ->
                if (currentVideo.aVUrl == bean?.aVUrl) {
                    if (!isLooper) { // 不循环
                        // With status "200" every entry is playable; otherwise only entries whose
                        // isFree is "1" are playable.
                        if (allVideo.status == "200") { // VIP
                            if (index == directory.size - 1){
                                return //最后一个 不需要
                            }
                        }else{ //普通人
                            var freeVideo = -100
                            // The -100 check keeps only the first hit of this backward scan, so
                            // freeVideo ends up as the highest free index.
                            for(i in directory.size - 1 downTo 0){ //从后往前
                                if (directory[i].isFree == "1" && freeVideo == -100) {
                                    freeVideo = i
                                }
                            }
                            if (currentVideo.aVUrl == directory[freeVideo]?.aVUrl) {
                                return //当前最后一首免费
                            }
                        }
                    }
                    // In loop mode the last entry wraps to index 0; in non-loop mode the last
                    // entry ends the search.
                    val nextIndex = if (index == directory.size - 1) {
                        if(isLooper){
                            0
                        }else{
                            return //最后一个 不需要
                        }
                    } else {
                        index + 1
                    }
                    //下一个
                    if (allVideo.status == "200") { // VIP
                        block?.invoke(nextIndex)
                        return
                    } else { // 普通人
                        val nextAvUrl = directory[nextIndex]?.isFree
                        if (nextAvUrl == "1") {
                            block?.invoke(nextIndex)
                            return
                        }
                    }
                    //寻找下一首免费的
                    directory.forEachIndexed { index2, videoBean2 ->
                        if (index2 > nextIndex && directory[index2]?.isFree == "1") {
                            // Example: status not "200", isFree values "1","0","0","1", current
                            // index 0, looping. nextIndex 1 is not free, so this scan passes 3 to
                            // block.
                            block?.invoke(index2)
                            return
                        }
                    }
                    // Non-loop mode stops here. Loop mode falls back to the first free entry from
                    // the start, which may be the current one.
                    if(!isLooper){
                        return
                    }
                    //还没找到就找第一首
                    directory.forEachIndexed { index3, _ ->
                        if (directory[index3]?.isFree == "1") {
                            block?.invoke(index3)
                            return
                        }
                    }
                }
            }
        }
        /**
         * 播放音频
         * @param app MyApplication
         */
        fun play(app: MyApplication?) {
            // An exception at any step is caught and ignored, and the steps after it are skipped.
            try {
                app?.exoPlayerManager?.setPosition(0)
                // When there is no current item, an empty URI is passed.
                app?.exoPlayerManager?.setPlayUri(app?.currentVideo?.aVUrl ?: "")
                app?.exoPlayerManager?.startPlayer()
                //如果在前台,就显示状态栏
                if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                    if (!noShow(ActivityUtils.getTopActivity())) {
                        when (val activity = ActivityUtils.getTopActivity()) {
                            is BaseActivity -> {
                                val rootView = (activity.window.decorView as FrameLayout)
                                    .findViewById<FrameLayout>(android.R.id.content)
                                activity.setViewStatus(rootView)
                            }
                        }
                    }
                }
                resetSpeed(app)
            } catch (e: Exception) {

            }
        }
        /**
         * 根据不同播放模式处理不同事件
         */
        fun withModePlayMp3(app: MyApplication? = null) {
            // Non-null only when Mp3PlayerActivity is on top; each mode then calls that activity's
            // method instead of the app-level path.
            val activity = if (ActivityUtils.getTopActivity() is Mp3PlayerActivity) {
                ActivityUtils.getTopActivity() as Mp3PlayerActivity
            } else {
                null
            }
            LogUtils.e("activity==null", (activity == null).toString())
            LogUtils.e("当前模式", MP3_PLAY_MODE.toString())
            when (MP3_PLAY_MODE) {
                XUNHUAN -> {
                    if (activity == null) {
                        xunhuan(app, true) { index ->
                            app?.currentVideo = app?.allBean?.directory?.get(index)
                            play(app)
                        }
                    } else {
                        activity.xunhuan()
                    }
                }
                SHUNXU -> {
                    if (activity == null) {
                        xunhuan(app, false) { index ->
                            app?.currentVideo = app?.allBean?.directory?.get(index)
                            play(app)
                        }
                    } else {
                        activity.xunhuan(false)
                    }
                }
                // Single-track mode replays the current item from the start without changing
                // currentVideo.
                DANQU -> {
                    if (activity == null) {
                        play(app)
                    } else {
                        activity.danqu()
                    }
                }
            }
        }
    }

}
