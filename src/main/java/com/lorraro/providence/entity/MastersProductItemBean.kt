package com.lorraro.providence.entity

class MastersProductItemBean
//SKELETON
