package com.lorraro.providence.entity

class TotalNotReadMsgCountBean
//SKELETON
