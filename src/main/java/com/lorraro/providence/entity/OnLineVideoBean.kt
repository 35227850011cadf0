package com.lorraro.providence.entity

class OnLineVideoBean {
    class DirectoryBean
}
//SKELETON
