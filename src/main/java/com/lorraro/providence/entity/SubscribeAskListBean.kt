package com.lorraro.providence.entity

class SubscribeAskListBean
//SKELETON
