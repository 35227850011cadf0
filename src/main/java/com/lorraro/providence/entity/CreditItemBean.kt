/*
 * A value type compared by content: equal credit, replyCount and sendParams make equal items.
 */
package com.lorraro.providence.entity

data class CreditItemBean(var credit: String? = null, var replyCount: String? = null, var sendParams: String? = null)
