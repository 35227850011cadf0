package com.lorraro.providence.entity

class UpdateMasterBean
//SKELETON
