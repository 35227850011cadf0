package com.lorraro.providence.entity

class SubscribeAskBean
//SKELETON
