package com.lorraro.providence.entity

class MasterSayBean
//SKELETON
