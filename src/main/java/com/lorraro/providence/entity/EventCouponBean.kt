/*
 * An event carrying one coupon; the coupon is null when none is given.
 */
package com.lorraro.providence.entity

class EventCouponBean(val bean: ConfirmOrderBean.CouponBean? = null)
