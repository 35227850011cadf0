package com.lorraro.providence.entity

class MasterComeInBean
//SKELETON
