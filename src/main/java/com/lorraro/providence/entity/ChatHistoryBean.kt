package com.lorraro.providence.entity

class ChatHistoryBean
//SKELETON
