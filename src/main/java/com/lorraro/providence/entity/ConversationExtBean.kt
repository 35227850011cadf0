package com.lorraro.providence.entity

class ConversationExtBean
//SKELETON
