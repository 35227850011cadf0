package com.lorraro.providence.entity

class NotificationBean
//SKELETON
