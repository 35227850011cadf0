/*
 * Provides the packaging channel as a compile-time constant; this build is marked "official".
 */
package com.lorraro.providence

/**
 * 构建信息（本构建不生成 BuildConfig）。YPYM_CHANNEL 是打包渠道，"official" 为官方包。
 */
object BuildConfig {
    const val YPYM_CHANNEL = "official"
}
