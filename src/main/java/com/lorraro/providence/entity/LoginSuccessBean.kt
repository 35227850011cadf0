package com.lorraro.providence.entity

class LoginSuccessBean
