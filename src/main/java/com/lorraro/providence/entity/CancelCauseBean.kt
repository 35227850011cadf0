package com.lorraro.providence.entity

class CancelCauseBean
