/*
 * Stateless zero-argument action whose invoke does nothing, for use where a callback is required.
 */
package com.lorraro.providence.ui.activity

import kotlin.jvm.internal.Lambda

object ExitEventFunNoop : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
    }
}
