/*
 * Holds a payment order's fields under keys matching each property name exactly; `object` needs
 * backticks because it is a Kotlin keyword.
 */
package com.lorraro.providence.entity

data class FastPayOrderInfoBean(
        val app_id: String,
        val created_time: String,
        val description: String,
        val expend: Expend,
        val id: String,
        val `object`: String,
        val order_no: String,
        val pay_amt: String,
        val type: String,
        val amount: String,
        val pay_channel: String,
        val prod_mode: String,
        val query_url: String,
        val status: String
)
