/*
 * Adds a settable default interval, 3000 ms unless changed, to the timing check inherited from
 * ClickIntervalUtilNew.
 */
package com.lorraro.providence.util

/**
 * 点击间隔控制：距上次执行超过 intervalTime 毫秒才执行 afterBlock
 */
class ClickIntervalUtil : ClickIntervalUtilNew() {

    var intervalTime: Long = 3000L

    fun setIntervalTime(time: Int) {
        intervalTime = time.toLong()
    }

    fun intervalExe(afterBlock: () -> Unit) = intervalExe(afterBlock, intervalTime)
}
