/*
 * Activity base whose createVmFunc builds the ViewModel and routes every complete event through
 * showLoadingState with this page's loadService.
 */
package com.lorraro.providence.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel

/**
 * 带 ViewModel 的页面：createVm() 在 initViews 之前调用，vm 的请求加载状态在这里显示，
 * 每个请求结束时调用 networkComplete()。
 */
abstract class BaseVmActivity<VM : BaseAppViewModel> : BaseActivity() {
    var vm: VM? = null
        /**
         * JvmName vm keeps this getter from clashing with the explicit getVm below.
         */
        @JvmName("vm") get

    fun getVm(): VM? = vm

    abstract fun createVm(): VM?

    /** 页面还没有内容时为 true：整页加载结束后显示空页 */
    open fun isEmptyPage() = false

    open fun networkComplete() {}

    override fun fetchData() {}

    override fun createVmFunc() {
        vm = createVm()
        vm?.complete?.observe(this) {
            showLoadingState(it, this, loadService, isEmptyPage())
            if (it.isComplete) networkComplete()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the ViewModel's coroutines, so its requests stop when the page is destroyed.
        vm?.run { viewModelScope.cancel() }
    }
}
