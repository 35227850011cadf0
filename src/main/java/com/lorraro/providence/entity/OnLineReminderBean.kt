package com.lorraro.providence.entity

class OnLineReminderBean
//SKELETON
