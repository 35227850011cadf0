/*
 * A page of free-study articles; pages defaults to 0, and list stays null when the reply has no
 * list key.
 */
package com.lorraro.providence.entity

/**
 * 免费学习列表
 */
class NewsBean {
    var pages: Int = 0
    var list: ArrayList<NewsItemBean>? = null
}
