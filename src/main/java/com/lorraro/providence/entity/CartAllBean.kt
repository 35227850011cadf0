package com.lorraro.providence.entity

class CartAllBean {
    class CartItemBean
}
//SKELETON
