/*
 * index is nullable, so a missing position stays null rather than 0.
 */
package com.lorraro.providence.entity

/**
 * 点赞数变化：from 来源页面，index 列表位置
 */
class LikeBean {
    var num: String? = null
    var tid: String? = null
    var from: String? = null
    var index: Int? = null
}
