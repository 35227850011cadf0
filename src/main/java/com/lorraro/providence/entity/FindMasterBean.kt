package com.lorraro.providence.entity

class FindMasterBean {
    class ProductBean {
        class DataBean
    }
}
//SKELETON
