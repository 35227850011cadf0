package com.lorraro.providence.entity

class MessageClickBean
//SKELETON
