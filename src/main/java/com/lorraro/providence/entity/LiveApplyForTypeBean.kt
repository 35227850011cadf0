/*
 * A selectable application type compared by content of name and id.
 */
package com.lorraro.providence.entity

data class LiveApplyForTypeBean(var name: String? = null, var id: String? = null)
