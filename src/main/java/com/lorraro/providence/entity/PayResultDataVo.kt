package com.lorraro.providence.entity

class PayResultDataVo
//SKELETON
