package com.lorraro.providence.entity

/**
 * Empty type; instances hold no data at all.
 */
class ItemAllEvaluateBean
