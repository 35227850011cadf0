package com.lorraro.providence.entity

/**
 * Every field is a nullable string, EndTime, IsEnd and PageType included; all start as null.
 */
class SpecialOfferBean {

    var id: String? = null
    var MID: String? = null
    var Title: String? = null
    var Summary: String? = null
    var PhotoUrl: String? = null
    var EndTime: String? = null
    var Type: String? = null
    var images: String? = null
    var titles: String? = null
    var introduction: String? = null
    var Url: String? = null
    var Source: String? = null
    var IsEnd: String? = null
    var PageType: String? = null
    var JumpAddressUrl: String? = null //跳转外链接
}
