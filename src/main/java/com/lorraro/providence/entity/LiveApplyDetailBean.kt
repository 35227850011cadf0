package com.lorraro.providence.entity

class LiveApplyDetailBean
//SKELETON
