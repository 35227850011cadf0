/*
 * Posts ExitEventFunRunnable onto mainActivity's UI thread, and that runnable reads mainActivity
 * back through this object.
 */
package com.lorraro.providence.ui.activity

import kotlin.jvm.internal.Lambda

class ExitEventFunAction(val mainActivity: MainActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        mainActivity.runOnUiThread(ExitEventFunRunnable(this))
    }
}
