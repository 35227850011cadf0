package com.lorraro.providence.entity

class ChatListHistoryBean
//SKELETON
