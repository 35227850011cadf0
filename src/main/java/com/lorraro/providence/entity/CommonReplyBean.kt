package com.lorraro.providence.entity

class CommonReplyBean
