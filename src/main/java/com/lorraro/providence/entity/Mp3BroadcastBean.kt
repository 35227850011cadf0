package com.lorraro.providence.entity

class Mp3BroadcastBean
//SKELETON
