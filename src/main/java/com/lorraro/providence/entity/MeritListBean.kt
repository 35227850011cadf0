package com.lorraro.providence.entity

class MeritListBean {
    class MeritList
}
//SKELETON
