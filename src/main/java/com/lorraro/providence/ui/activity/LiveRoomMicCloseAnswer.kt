/*
 * Answer handler for the leave-mic dialog: index 0 takes the current user off the mic through the
 * activity.
 */
package com.lorraro.providence.ui.activity

/**
 * 麦序状态
 */
class LiveRoomMicCloseAnswer(private val init: LiveRoomMicCloseClick) : (Int) -> Unit {

    override fun invoke(index: Int) {

        // Other indexes do nothing.
        when (index) {
            //下麦或者取消
            0 -> init.activity.currentOnLineDownMic()
        }
    }
}
