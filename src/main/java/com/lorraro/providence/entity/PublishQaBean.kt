package com.lorraro.providence.entity

class PublishQaBean
//SKELETON
