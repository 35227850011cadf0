/*
 * Realm model for a locally stored remark; uid is the primary key, so one row exists per user.
 */
package com.lorraro.providence.util

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * 管理员给用户的备注（本地保存）
 */
open class AdminRemarkRealm : RealmObject() {
    @PrimaryKey
    var uid: String? = null
    var name: String? = null
    var photourl: String? = null
    var content: String? = null
    var time: String? = null
    var createtime: Long = 0
}
