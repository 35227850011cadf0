package com.lorraro.providence.entity

class StoreEnterOrderResultBean
//SKELETON
