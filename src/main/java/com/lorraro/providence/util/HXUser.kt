/*
 * A Realm record keyed by uid, used by the helper functions as a small key-value store in which
 * name holds the value.
 */
package com.lorraro.providence.util

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable
import java.util.Locale

/*
 * 用户信息实体类
 */
open class HXUser : RealmObject(), Serializable {
    var name: String? = null//显示名字
    var avatar: String? = null//头像地址
    var type: String? = null;//用户类型
    var rank: String? = null//用户等级
    var remarkName: String? = null
    @PrimaryKey
    var uid: String? = null//唯一id


    //key 小写
    fun getLowerCaseUid(): String = uid?.lowercase(Locale.getDefault()) ?: ""
}
