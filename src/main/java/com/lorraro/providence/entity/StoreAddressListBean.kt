/*
 * StoreAddressItemBean is a data class, so equals, hashCode and copy cover all eight fields, and
 * two entries with the same said but different text are unequal.
 */
package com.lorraro.providence.entity

/**
 * 收货地址列表；is_default 为 "1" 时是默认地址
 */
class StoreAddressListBean {
    var list: ArrayList<StoreAddressItemBean>? = null

    /** 按内容比较 */
    data class StoreAddressItemBean(
        var said: String? = null,
        var name: String? = null,
        var mobile: String? = null,
        var province: String? = null,
        var city: String? = null,
        var county: String? = null,
        var address: String? = null,
        var is_default: String? = null
    )
}
