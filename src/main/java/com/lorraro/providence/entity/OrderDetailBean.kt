package com.lorraro.providence.entity

class OrderDetailBean
//SKELETON
