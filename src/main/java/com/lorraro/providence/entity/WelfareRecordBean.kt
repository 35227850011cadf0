/*
 * Holds one page of welfare records together with a page count. As a data class, its equality,
 * hashCode and string form come from both fields.
 */
package com.lorraro.providence.entity

data class WelfareRecordBean(
    val list: List<ListBean>,
    val pages: Int
)
