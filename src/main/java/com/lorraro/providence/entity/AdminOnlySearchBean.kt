package com.lorraro.providence.entity

class AdminOnlySearchBean {
    class AdminOnlySearchMsgBean
}
//SKELETON
