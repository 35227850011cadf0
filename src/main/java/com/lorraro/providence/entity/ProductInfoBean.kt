package com.lorraro.providence.entity

/**
 * All fields start as empty strings, never null, until assigned.
 */
class ProductInfoBean {
    var UID: String = ""
    var ByName: String = ""
    var Summary: String = ""
    var ShowImage: String = ""
    var Dpid: String = ""
}
