package com.lorraro.providence.entity

class RobOrderSuccessBean
//SKELETON
