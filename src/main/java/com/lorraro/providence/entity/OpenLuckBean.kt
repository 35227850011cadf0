package com.lorraro.providence.entity

class OpenLuckBean {
    class H5Bean
    class LiveListBean
}
//SKELETON
