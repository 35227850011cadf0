package com.lorraro.providence.entity

class LiveRoomInfoBean {
    class LianMaiListBean
}
//SKELETON
