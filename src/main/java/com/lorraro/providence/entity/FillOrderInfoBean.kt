/*
 * Saved order form; nsBean holds the birthday as a MyTimeUtils.NSStringBean, and the other entries
 * are strings.
 */
package com.lorraro.providence.entity

import com.lorraro.providence.util.MyTimeUtils

/**
 * 本地保存的下单资料（昵称、性别、生日、地址），以便下次自动填写
 */
class FillOrderInfoBean {
    var nickNameStr: String? = null
    var sexStr: String? = null
    var nsBean: MyTimeUtils.NSStringBean? = null
    var addressStr: String? = null
}
