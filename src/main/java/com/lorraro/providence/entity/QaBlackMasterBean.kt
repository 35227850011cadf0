package com.lorraro.providence.entity

/**
 * 发帖时屏蔽的老师
 */
class QaBlackMasterBean {
    var uid: String? = null
    var name: String? = null
    var avatar: String? = null
}
