/*
 * Adds complete, the LiveData that carries request loading states, which the Vm activity and
 * fragment bases observe.
 */
package com.lorraro.providence.base

import androidx.lifecycle.MutableLiveData

/**
 * 页面的 ViewModel：launch 发出的加载状态经 complete 交给 BaseVmActivity / BaseVmFragment。
 */
open class BaseAppViewModel : BaseViewModel() {
    val complete: MutableLiveData<CommonBean>? = MutableLiveData()
}
