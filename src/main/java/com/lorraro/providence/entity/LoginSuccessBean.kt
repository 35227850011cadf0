/*
 * loginBean is private, so getLoginBean is the only way to read it.
 */
package com.lorraro.providence.entity

/**
 * 登录成功（粘性事件），携带登录返回
 */
class LoginSuccessBean(private val loginBean: LoginBean? = null) {
    fun getLoginBean() = loginBean
}
