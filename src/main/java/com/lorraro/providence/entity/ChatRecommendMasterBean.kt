package com.lorraro.providence.entity

class ChatRecommendMasterBean
//SKELETON
