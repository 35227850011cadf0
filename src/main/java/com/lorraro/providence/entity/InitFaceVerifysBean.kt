package com.lorraro.providence.entity

/**
 * Every field starts null and stays null until assigned.
 */
class InitFaceVerifysBean {
    var RequestId: String? = null
    var CertifyId: String? = null
    var OuterOrderNo: String? = null
}
