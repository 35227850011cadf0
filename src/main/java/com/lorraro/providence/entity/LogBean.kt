package com.lorraro.providence.entity

/**
 * All fields but MyType start null.
 */
class LogBean {
    var Amount: String? = null
    var CFunction: String? = null
    var CID: String? = null
    var CreateTime: String? = null
    var Credit: String? = null
    var Ctype: String? = null
    var Description: String? = null
    var FID: String? = null
    var Flag: String? = null
    var Ftype: String? = null
    var Month: String? = null
    var Payid: String? = null
    var Status: String? = null
    var UID: String? = null
    var UpdateTime: String? = null
    var Year: String? = null
    var content: String? = null
    var createdAt: String? = null
    var id: String? = null
    var type: String? = null

    /**
     * MyType alone has a default, "2", so a new instance already carries a type.
     */
    var MyType = "2"
}
