/*
 * ExitEventFunAction runs this on the UI thread. It calls hideLoading2 and showShortMsg on that
 * action's MainActivity, writes a log line, and then starts MainActivity with an explicit Intent
 * built from that same activity.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showShortMsg

class ExitEventFunRunnable(private val outer: ExitEventFunAction) : Runnable {
    override fun run() {
        outer.mainActivity.hideLoading2()
        outer.mainActivity.showShortMsg("登录成功")
        LogUtils.e("环信登录成功", "老用户正常登录")

        ActivityUtils.startActivity(
            Intent(
                outer.mainActivity,
                MainActivity::class.java
            )
        )
    }
}
