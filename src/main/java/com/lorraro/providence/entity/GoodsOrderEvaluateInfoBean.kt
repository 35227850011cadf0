package com.lorraro.providence.entity

/**
 * Has no fields, so any response body parsed into it is dropped.
 */
class GoodsOrderEvaluateInfoBean
