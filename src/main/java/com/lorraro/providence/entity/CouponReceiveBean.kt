/*
 * Holds four non-null strings copied from the constructor in init; they start empty, are
 * overwritten at once and can be changed later.
 */
package com.lorraro.providence.entity

class CouponReceiveBean(title:String,amount:String,limitAmount:String,couponStr:String) {
    var title:String=""
    var amount:String=""
    var limitAmount:String=""
    var couponStr:String=""
    init {
        this.title = title
        this.amount = amount
        this.limitAmount = limitAmount
        this.couponStr = couponStr
    }

}
