package com.lorraro.providence.entity

class LikeBean
//SKELETON
