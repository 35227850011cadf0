package com.lorraro.providence.entity

/**
 * One blocked user. Every field is nullable.
 */
class BlockManagementBean {
    var ID: String?=null
    var BlackUid: String?=null
    var CreateTime: String?=null
    var NickName: String?=null
    var PhotoURL: String?=null
}
