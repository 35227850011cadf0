/*
 * Holds one lazily created MainScope; nothing here cancels it, so its jobs run until they finish.
 */
package com.lorraro.providence.base

import kotlinx.coroutines.MainScope

/** 不随页面结束的协程作用域（主线程），用于对话框等没有 ViewModel 的地方 */
class GlobalMainScope private constructor() {
    val globalMainScope = MainScope()

    companion object {
        val instance by lazy { GlobalMainScope() }
    }
}
