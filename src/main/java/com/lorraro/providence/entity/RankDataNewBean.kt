package com.lorraro.providence.entity

class RankDataNewBean
//SKELETON
