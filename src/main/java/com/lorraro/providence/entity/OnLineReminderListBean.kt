/*
 * Wraps the reminder list, which is null until Gson or a caller sets it.
 */
package com.lorraro.providence.entity

class OnLineReminderListBean {
    var list: ArrayList<OnLineReminderBean>? = null
}
