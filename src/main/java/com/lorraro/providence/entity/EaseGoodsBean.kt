package com.lorraro.providence.entity

class EaseGoodsBean
//SKELETON
