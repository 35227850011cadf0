package com.lorraro.providence.entity

class OnLineListBean
//SKELETON
