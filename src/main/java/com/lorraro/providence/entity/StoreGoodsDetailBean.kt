package com.lorraro.providence.entity

class StoreGoodsDetailBean {
    class GoodsDataBean
}
//SKELETON
