package com.lorraro.providence.entity

/**
 * Every field is nullable and stays null until set, so each read must handle null.
 */
class UserInfoBeanNew {
    var UID: String? = null//用户唯一标识
    var NickName: String? = null//用户名称
    var PhotoURL: String? = null//用户头像
    var Rank: String? = null//用户等级
    var Utype:String?=null
    var RemarkName: String? = null//用户名称
    var UserRank: String? = null//用户等级
}
