package com.lorraro.providence.entity

/**
 * 打赏下单的返回（页面不读取其字段）
 */
class CreateOrderVo
