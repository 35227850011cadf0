package com.lorraro.providence.entity

/**
 * Credit and Status are text, so parse them before arithmetic or numeric comparison.
 */
class TaskBean {
    var ID: String? = null
    var TID: String? = null
    var Title: String? = null
    var Status: String? = null
    var Credit: String? = null
}
