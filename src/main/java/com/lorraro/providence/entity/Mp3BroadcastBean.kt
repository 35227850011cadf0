/*
 * register defaults to false, so an instance built with no argument requests unregistering.
 */
package com.lorraro.providence.entity

/**
 * 注册(true)或注销(false)音频播放广播
 */
class Mp3BroadcastBean(private val register: Boolean = false) {
    fun getRegister() = register
}
