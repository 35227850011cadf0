package com.lorraro.providence.entity

data class SelectProjectBean(var name: String? = null, var dpId: String? = null)
