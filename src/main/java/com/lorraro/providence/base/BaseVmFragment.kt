/*
 * Fragment counterpart that keeps one ViewModel per fragment instance and observes complete once
 * per view.
 */
package com.lorraro.providence.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel

/** 带 ViewModel 的 Fragment，加载状态的处理同 BaseVmActivity */
abstract class BaseVmFragment<VM : BaseAppViewModel> : BaseFragment() {
    var vm: VM? = null

    abstract fun createVm(): VM?

    open fun isEmptyPage() = false

    open fun networkComplete() {}

    override fun createVmFunc() {
        // A recreated view reuses the existing vm instead of creating a new one.
        if (vm == null) vm = createVm()
        // viewLifecycleOwner drops the observer along with the view, so a recreated view is not
        // observed twice.
        vm?.complete?.observe(viewLifecycleOwner) {
            showLoadingState(it, this, loadService, isEmptyPage())
            if (it.isComplete) networkComplete()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vm?.run { viewModelScope.cancel() }
    }
}
