package com.lorraro.providence.entity

class CoverImageBean
//SKELETON
