package com.lorraro.providence.entity

class AuthResultSuccess
//SKELETON
