/*
 * Generic page of results; pages stays 0 when the JSON omits it.
 */
package com.lorraro.providence.entity

/**
 * 分页列表：pages 为总页数
 */
class BaseListBean<T> {
    var pages: Int = 0
    var list: ArrayList<T>? = null
    var prompt: String? = null
}
