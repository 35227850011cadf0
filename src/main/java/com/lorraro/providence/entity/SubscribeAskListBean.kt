/*
 * Pairs a nickname with the list of bookable days; both are nullable.
 */
package com.lorraro.providence.entity

class SubscribeAskListBean {
    var nickname: String? = null
    var list: List<SubscribeAskBean>? = null
}
