/*
 * Stateless zero-argument action that starts RedTaskActivity through ActivityUtils, without
 * passing extras or a Context.
 */
package com.lorraro.providence.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import kotlin.jvm.internal.Lambda

object ExitEventFunRedTask : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        ActivityUtils.startActivity(RedTaskActivity::class.java)
    }
}
