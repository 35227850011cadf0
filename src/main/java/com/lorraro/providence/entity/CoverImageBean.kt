package com.lorraro.providence.entity

/**
 * 分享封面图
 */
class CoverImageBean {
    var path: String? = null
}
