package com.lorraro.providence.entity

class MessageUserEvaluateKFClickBean
//SKELETON
