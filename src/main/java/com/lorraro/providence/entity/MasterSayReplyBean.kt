package com.lorraro.providence.entity

class MasterSayReplyBean {
    class DataBean
}
//SKELETON
