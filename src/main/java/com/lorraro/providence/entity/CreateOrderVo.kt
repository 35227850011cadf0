package com.lorraro.providence.entity

class CreateOrderVo
//SKELETON
