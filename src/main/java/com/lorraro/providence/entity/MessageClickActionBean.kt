/*
 * @JvmField drops the generated getters, so getActivityId and getMessage are plain functions
 * returning the fields.
 */
package com.lorraro.providence.entity

import com.hyphenate.chat.EMMessage

/**
 * 活动消息的点击：activityId 为活动 id
 */
class MessageClickActionBean {
    @JvmField
    var activityId: String? = null
    @JvmField
    var message: EMMessage? = null
    var value: String? = null

    fun getActivityId() = activityId
    fun getMessage() = message
}
