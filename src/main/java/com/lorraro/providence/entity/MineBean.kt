package com.lorraro.providence.entity

class MineBean {
    class ResellerCaseBean
}
//SKELETON
