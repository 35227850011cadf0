package com.lorraro.providence.entity

class StoreHomeBean {
    class CategoryClassBean
    class KaiyuntuiClassBean
}
//SKELETON
