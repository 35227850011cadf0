/*
 * Runs as a WorkManager Worker that stops MP3 playback. It pauses through Mp3PlayerActivity when
 * that is the top activity; otherwise it releases the application's player.
 */
package com.lorraro.providence.util

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.MyApplication
import com.lorraro.providence.ui.activity.Mp3PlayerActivity

//自动释放有关MP3播放的资源
class Mp3Worker (context: Context, workParams: WorkerParameters) :
    Worker(context ,workParams){
    override fun doWork(): Result {
        val activity = ActivityUtils.getTopActivity()
        if (activity is Mp3PlayerActivity) { //如果是Mp3播放页面，交给他释放
            val activity = ActivityUtils.getTopActivity() as Mp3PlayerActivity
            activity.pauseMp3()
        }else{
            if(applicationContext is MyApplication){
                // If releaseMp3Player throws, the catch releases the player directly and sets
                // exoPlayerManager to null.
                try{
                    LogUtils.e("doWork","is MyApplication")
                    (applicationContext as MyApplication).releaseMp3Player()
                }catch (e:Exception){
                    (applicationContext as MyApplication).exoPlayerManager?.player?.release()
                    (applicationContext as MyApplication).exoPlayerManager = null
                }
            }
        }
        LogUtils.e("DOWORK", "DOWORK---" )
        // Success is returned on every path, including when the application context is not
        // MyApplication and nothing is released.
        return Result.success()
    }
}
