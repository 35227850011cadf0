package com.lorraro.providence.entity

/**
 * Declares no members; a parsed value carries nothing beyond its type.
 */
class GoodsOrderDetailBean
