package com.lorraro.providence.entity

class CartItemBean
//SKELETON
