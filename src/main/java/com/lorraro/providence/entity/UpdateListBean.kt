package com.lorraro.providence.entity

class UpdateListBean<T> {
    var list: List<T>? = null
    var otherList: List<T>? = null
}
