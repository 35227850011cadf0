/*
 * Lets EaseVoiceRecorderView report press, release, cancel and elapsed seconds to its owner.
 */
package com.lorraro.providence.easeui.widget

/** 录音过程的回调：按下、松开、取消、每秒的已录时长、录完的总时长 */
interface VoiceCallBack {
    fun downEvent()
    fun upEvent()
    fun cancelEvent()
    fun timeDown(time: Long)
    fun totalTime(time: Int)
}
