/*
 * Constants for live-room messages and voice bubble sizing; the pixel widths are plain vals
 * because they depend on screen density.
 */
package com.lorraro.providence

import com.blankj.utilcode.util.SizeUtils

/**
 * 环信消息的扩展字段与取值，以及语音消息气泡的尺寸。
 */
object HxMessageType {
    // 直播间消息的 messageType
    const val LIVE_ROOM_NORMAL_MESSAGE = "20"
    const val LIVE_ROOM_NORMAL_SYS_MESSAGE = "21"
    // 扩展字段：发送者是否主播（"1"/"0"），系统消息类型
    const val LIVE_ROOM_IS_MASTER = "isMaster"
    const val LIVE_ROOM_SYS_TYPE = "sysType"
    const val LIVE_ROOM_SYS_JOIN = "join"

    // 语音气泡：时长满 maxTime 秒时宽度为 maxWidth（px）
    const val maxTime = 60
    /**
     * Computed once, when the object is first used, so the px value follows the density at that
     * moment; for example 200dp at density 3 gives 600px.
     */
    val maxWidth = SizeUtils.dp2px(200f)
    val minWidth = SizeUtils.dp2px(80f)
}
