package com.lorraro.providence.entity

class AddQAReplyBean {
    class DataBean
}
//SKELETON
