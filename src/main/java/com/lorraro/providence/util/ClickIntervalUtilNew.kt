/*
 * Throttles an action: intervalExe runs the block only when more than intervalTime ms have passed
 * since the last accepted call.
 */
package com.lorraro.providence.util

open class ClickIntervalUtilNew {

    /**
     * 上一次刷新时间
     */
    var lastRefreshTime: Long = 0

    fun intervalExe(block:(() -> Unit)? = null,intervalTime:Long = 3000L):Boolean{
        val time = System.currentTimeMillis()
        // With the default 3000 ms, calls at 10000 and 12000 ms let only the first through; a call
        // at 13001 passes.
        return if (time - lastRefreshTime > intervalTime) {
            block?.invoke()
            lastRefreshTime = time
            true
        }else false
    }
}
