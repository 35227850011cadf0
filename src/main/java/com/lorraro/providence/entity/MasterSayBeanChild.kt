package com.lorraro.providence.entity

class MasterSayBeanChild
//SKELETON
