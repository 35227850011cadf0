/*
 * A Service with no work of its own; onBind returns null, so any bindService call gets no binder.
 */
package com.lorraro.providence

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * 极光推送要求应用自带的服务（action cn.jpush.android.intent.SERVICE_MESSAGE），推送 SDK 在其中运行；
 * 不提供绑定。
 */
class PushMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
