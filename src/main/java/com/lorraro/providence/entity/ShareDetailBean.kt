package com.lorraro.providence.entity

class ShareDetailBean
//SKELETON
