package com.lorraro.providence.entity

class LiveApplyForTypeBean
//SKELETON
