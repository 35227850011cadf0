package com.lorraro.providence.entity

/**
 * 老师说详情
 */
class MasterSayBeanChild : MasterSayBean()
