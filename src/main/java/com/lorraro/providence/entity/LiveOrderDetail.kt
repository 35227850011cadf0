package com.lorraro.providence.entity

class LiveOrderDetail
//SKELETON
