package com.lorraro.providence.entity

class CoinBean {
    class CoinInnerBean
}
//SKELETON
