package com.lorraro.providence.entity

/**
 * pages defaults to 0 and status to false.
 */
class BoxBean {

    var pages = 0
    var sbid= ""
    var status = false
    var FaceValue= ""
    var MinAmount= ""
}
