package com.lorraro.providence.entity

class HideCommentOrderBean {
    /**
     * All fields default to null. toString then prints "null" for unset ones.
     */
    var ID : String ?=null
    var Amount : String?=null
    var PayType : String?=null
    var Balance : String?=null

    override fun toString(): String {
        return "HideCommentOrderBean(ID=$ID, Amount=$Amount, PayType=$PayType, Balance=$Balance)"
    }

}
