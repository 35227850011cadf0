/*
 * Base ViewModel that only nests shared types: a parent for page result models and the per-request
 * loading record.
 */
package com.lorraro.providence.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    /** 各页面 liveData 里发的结果模型的父类 */
    open class BaseModelBean

    /** 一次请求的加载状态：loadingType 0 整页加载，1 加载框，2 不显示；isComplete 为 false 时开始，true 时结束 */
    class CommonBean(val loadingType: Int, val isComplete: Boolean)
}
