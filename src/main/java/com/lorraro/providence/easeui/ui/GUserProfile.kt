/*
 * Every new instance replaces last, so last always holds the most recently built request.
 */
package com.lorraro.providence.easeui.ui

/**
 * 对方发来的视频请求（cmd "18"）：用户 id、房间号和 token。新建时记为最近一次请求，供接听时取用。
 */
class GUserProfile(val uid: String, val roomId: String, val token: String) {
    init {
        last = this
    }

    companion object {
        var last: GUserProfile? = null
    }
}
