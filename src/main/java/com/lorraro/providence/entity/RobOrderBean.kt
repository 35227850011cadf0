package com.lorraro.providence.entity

class RobOrderBean
//SKELETON
