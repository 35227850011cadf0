/*
 * Singleton whose only work is a manufacturer check: getHMSToken never fetches a token and only
 * logs a warning that names the calling activity.
 */
package com.lorraro.providence

import android.app.Activity
import android.os.Build
import com.blankj.utilcode.util.LogUtils

/**
 * 华为推送：华为设备上取 HMS 推送 token。本构建不带 HMS SDK，取不到 token，华为设备上只记日志，
 * 推送走极光。
 */
class HMSPushHelper private constructor() {
    fun getHMSToken(activity: Activity) {
        // The match ignores case, so "HUAWEI" and "Honor" both log; every other manufacturer gets
        // no log at all.
        if (Build.MANUFACTURER.equals("huawei", true) || Build.MANUFACTURER.equals("honor", true))
            LogUtils.w("HMSPush", "HMS SDK 不可用，${activity.javaClass.simpleName} 未取到 token")
    }

    companion object {
        private val instance = HMSPushHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
