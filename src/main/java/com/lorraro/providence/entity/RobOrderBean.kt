package com.lorraro.providence.entity

/**
 * 可抢的订单
 */
class RobOrderBean
