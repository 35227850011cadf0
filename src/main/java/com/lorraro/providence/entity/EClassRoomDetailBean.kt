package com.lorraro.providence.entity

class EClassRoomDetailBean {
    class CateListBean
    class VideoDataBean
}
//SKELETON
