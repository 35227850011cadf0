package com.lorraro.providence.entity

class One2oneCreateRenewOrderBean
//SKELETON
