/*
 * Defines integer type codes for HxMenuBean entries, exposed to Java as static fields of
 * HxMenuBeanKt through the JvmName annotation.
 */
@file:JvmName("HxMenuBeanKt")

package com.lorraro.providence.entity

/**
 * Equals the -1 default of HxMenuBean.type, so an entry whose type is never set reads as empty.
 */
const val HX_EMPTY = -1
const val HX_PHOTO = 0
const val HX_CAMERA = 1
const val HX_GOODS = 2
const val HX_URGE = 3 //催单
const val HX_FLOAT_COMPENSATION = 4 //预约赔付
/**
 * Shares 4 with HX_FLOAT_COMPENSATION, so a type of 4 matches either name; 5 and 6 below are
 * shared the same way.
 */
const val HX_R_MASTER = 4

const val HX_ACTION = 5
const val HX_FLOAT_EVALUATE = 5 //大师评价

const val HX_COUPON = 6
const val HX_FLOAT_FAST_REPLY = 6
const val HX_FLOAT_SUBSCRIBE_ASK = 7 //预约下单
const val HX_FLOAT_INVITATION_EVALUATE = 8 //邀请评价
const val HX_FLOAT_FEEDBACK = 9


const val HX_FLOAT_FEEDBACK_ADMIN = 10
const val HX_ADD_SERVICE_WX = 11 //引流卡
const val HX_ADMIN_REMARK = 12 //管理员备注

const val HX_CALL_ADMIN = 13 //紧急呼叫
const val HX_MASTER_ENTER_CHAT = 14

const val HX_ALL_WG = 15 //万能挂

const val HX_SHARE_ORDER = 16 //分享订单
const val HX_SHARE_ORDER_SUCCESS = 17

const val HX_ACTION_QF = 18
const val HX_CHANGE_MASTER = 19 //转移大师
const val HX_GD_JQ = 20

const val HX_USER_ENTER_CHAT = 21 //加急进场

const val HX_GOODS_LIST = 22

const val BIRTH_LIST = 23
