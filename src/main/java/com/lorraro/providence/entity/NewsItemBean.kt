package com.lorraro.providence.entity

class NewsItemBean
//SKELETON
