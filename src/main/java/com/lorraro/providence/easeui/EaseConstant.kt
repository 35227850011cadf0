package com.lorraro.providence.easeui

/** 透传(cmd)消息的 action */
object EaseConstant {
    const val AT_MSG = "atMsg"
    const val EASE_CLEAR_HISTROY = "clearHistory"
    /** 老师发出“继续咨询”时的 cmd action，用户端收到后显示确认 */
    const val EASE_MASTER_ENTER = "continueChat"
}
