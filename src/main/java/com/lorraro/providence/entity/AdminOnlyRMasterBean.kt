/*
 * Plain mutable holder for one master's display data; every field is a nullable string.
 */
package com.lorraro.providence.entity

class AdminOnlyRMasterBean {
    var mid: String? = null
    var avatar: String? = null
    var name: String? = null
    var score: String? = null
    var title: String? = null
}
