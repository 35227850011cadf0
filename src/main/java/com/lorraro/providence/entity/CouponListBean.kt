package com.lorraro.providence.entity

class CouponListBean
//SKELETON
