package com.lorraro.providence.util

/**
 * 下载管理，即 HttpManagerKotlin
 */
typealias HttpManager = HttpManagerKotlin
