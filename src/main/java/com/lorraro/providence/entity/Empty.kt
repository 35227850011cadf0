package com.lorraro.providence.entity

/**
 * 无内容的返回
 */
class Empty
