package com.lorraro.providence.entity

class OrderListBean {
    class ListBean
}
//SKELETON
