package com.lorraro.providence.entity

class NewsBean
//SKELETON
