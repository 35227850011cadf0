package com.lorraro.providence.entity

class MasterSetBean
//SKELETON
