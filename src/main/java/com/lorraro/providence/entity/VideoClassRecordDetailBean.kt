package com.lorraro.providence.entity

class VideoClassRecordDetailBean {
    class DataBean {
        class ListBean
    }
}
//SKELETON
