package com.lorraro.providence.entity

/**
 * 快捷支付订单的扩展信息（无读取字段）
 */
class Expend
