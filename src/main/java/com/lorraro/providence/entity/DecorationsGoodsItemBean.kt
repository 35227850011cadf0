package com.lorraro.providence.entity

class DecorationsGoodsItemBean {
    class Data
}
//SKELETON
