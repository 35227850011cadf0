/*
 * A page of coupons reusing ConfirmOrderBean.CouponBean; list entries may be null.
 */
package com.lorraro.providence.entity

class CouponListBean {
    var pages: Int = 0
    var list: ArrayList<ConfirmOrderBean.CouponBean?>? = null
}
