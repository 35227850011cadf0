/*
 * Holds the cart count as a string.
 */
package com.lorraro.providence.entity

/**
 * 加入购物车后的购物车数量
 */
class GoodsCartNumBean {
    var cartnumber: String? = null
}
