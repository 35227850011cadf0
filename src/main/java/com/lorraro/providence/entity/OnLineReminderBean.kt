package com.lorraro.providence.entity

/**
 * 上线提醒
 */
class OnLineReminderBean {
    var ID: String? = null
}
