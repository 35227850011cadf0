package com.lorraro.providence.entity

class OnLineReminderListBean
//SKELETON
