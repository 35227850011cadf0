/*
 * An event carrying a single act string.
 */
package com.lorraro.providence.entity

class EventMasterRecordVideoClassBean {
    var act: String? = null
}
