package com.lorraro.providence.entity

class QaBlackMasterBean
//SKELETON
