package com.lorraro.providence.entity

class AdminSearchUserBean
