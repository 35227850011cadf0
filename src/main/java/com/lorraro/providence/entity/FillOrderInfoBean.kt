package com.lorraro.providence.entity

class FillOrderInfoBean
//SKELETON
