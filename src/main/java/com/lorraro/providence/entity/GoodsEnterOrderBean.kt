package com.lorraro.providence.entity

class GoodsEnterOrderBean {
    class GoodsEnterOrderGoodsBean
}
//SKELETON
