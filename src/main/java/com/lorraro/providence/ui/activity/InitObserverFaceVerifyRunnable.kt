/*
 * Runnable that calls checkAndFaceVerify on the object reached as outer.outer from its
 * InitObserver.
 */
package com.lorraro.providence.ui.activity

class InitObserverFaceVerifyRunnable(private val outer: InitObserver) : Runnable {
    override fun run() {
        outer.outer.checkAndFaceVerify()
    }
}
