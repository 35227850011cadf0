package com.lorraro.providence.entity

class OnLineStatusBean
//SKELETON
