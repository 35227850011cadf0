/*
 * A generic response wrapper whose data is a val; only reflective parsing such as Gson can fill
 * it.
 */
package com.lorraro.providence.entity

/**
 * 服务端统一返回：errcode 为 "200" 时成功，data 为内容
 */
class BaseBean<out T> {
    var errcode: String? = null
    var errmsg: String? = null
    val data: T? = null
}
