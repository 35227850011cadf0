/*
 * Toggles between play and pause on the application's shared player when the notification is
 * tapped.
 */
package com.lorraro.providence.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorraro.providence.MyApplication

/**
 * 点击音频通知：暂停 / 继续播放
 */
class Mp3NotificationClickBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Does nothing if the application or its player is unavailable.
        val player = (context.applicationContext as? MyApplication)?.exoPlayerManager?.player ?: return
        player.playWhenReady = !player.playWhenReady
    }
}
