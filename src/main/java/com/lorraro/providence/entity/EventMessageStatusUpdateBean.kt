/*
 * An event naming a message by id, with status and type strings.
 */
package com.lorraro.providence.entity

class EventMessageStatusUpdateBean {
    var messageId: String? = null
    var status: String? = null
    var type: String? = null
}
