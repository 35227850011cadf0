package com.lorraro.providence.entity

class ProblemListBean
//SKELETON
