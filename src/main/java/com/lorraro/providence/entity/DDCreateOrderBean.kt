package com.lorraro.providence.entity

class DDCreateOrderBean
//SKELETON
