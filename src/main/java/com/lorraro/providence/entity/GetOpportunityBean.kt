/*
 * Holds a title and a red packet number as strings, both set by its single constructor.
 */
package com.lorraro.providence.entity

class GetOpportunityBean {
    var title = ""
    var redPacketNumber = ""

    constructor(title: String, redPacketNumber: String) {
        this.title = title
        this.redPacketNumber = redPacketNumber
    }
}
