package com.lorraro.providence.entity

class MessageClickActionBean
//SKELETON
