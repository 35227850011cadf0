/*
 * An immutable error value compared by content of code and msg.
 */
package com.lorraro.providence.entity

data class ErrorBean(val code: String?, val msg: String?)
