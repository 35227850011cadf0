package com.lorraro.providence.entity

class GoodsCartNumBean
//SKELETON
