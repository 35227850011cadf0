/*
 * Acts only when the app returns to the foreground: it checks and clears a global flag, then runs
 * AppStatusOnForegroundAction with 0.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.lorraro.providence.MyConstants

/**
 * MainActivity's app-status listener. Back in the foreground after a payment was handed to the
 * WeChat mini program (PayDialog sets WX_MINIPAY_STATUS), the user is taken on once, by the paid
 * order's type, as AppStatusOnForegroundAction's 0 does.
 */
class AppStatusChangeListener(val activity: MainActivity) : Utils.OnAppStatusChangedListener {
    /**
     * The activity parameter shadows the activity property here; the listener itself, which
     * carries MainActivity, is what goes to AppStatusOnForegroundAction.
     */
    override fun onForeground(activity: Activity?) {
        if (!MyConstants.WX_MINIPAY_STATUS) return
        // Cleared before acting, so later foreground events do nothing until the flag is set
        // again.
        MyConstants.WX_MINIPAY_STATUS = false
        AppStatusOnForegroundAction(this).invoke(0)
    }

    override fun onBackground(activity: Activity?) {
    }
}
