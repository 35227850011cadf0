package com.lorraro.providence.entity

class UploadImageBean
//SKELETON
