/*
 * Plain holder of price-change fields; every field is a nullable string and stays null until set.
 */
package com.lorraro.providence.easeui.ui

/** 改价 cmd 消息（action "1"）ext 里的价格：原价、普通价、优惠价、优惠说明、优惠券 id，revisionST 为 "1" 时是优惠改价 */
class EaseUserEnter {
    var dxPrice: String? = null
    var ptPrice: String? = null
    var yhPrice: String? = null
    var yhBeizhu: String? = null
    var youHuiid: String? = null
    var revisionST: String? = null
}
