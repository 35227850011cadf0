package com.lorraro.providence.entity

class CollectionAccountSetBean
//SKELETON
