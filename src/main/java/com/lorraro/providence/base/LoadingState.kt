/*
 * Shared by BaseVmActivity and BaseVmFragment to turn one CommonBean into LoadSir callbacks or a
 * loading dialog.
 */
package com.lorraro.providence.base

import com.kingja.loadsir.core.LoadService
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.load.CustomCallback
import com.lorraro.providence.load.EmptyCallback

/**
 * 按请求的加载类型显示/收起加载：0 整页（LoadSir，页面还空时才盖住，结束时空页显示 EmptyCallback），
 * 1 加载框，2 不显示。
 */
internal fun showLoadingState(bean: BaseViewModel.CommonBean, host: Any, loadService: LoadService<Any>?, emptyPage: Boolean) {
    // Any other loadingType, such as 2, matches no branch and changes nothing.
    when (bean.loadingType) {
        0 -> when {
            !bean.isComplete -> if (emptyPage) loadService?.showCallback(CustomCallback::class.java)
            emptyPage -> loadService?.showCallback(EmptyCallback::class.java)
            else -> loadService?.showSuccess()
        }
        // host is Any, so showLoading2 and hideLoading2 act on whichever activity or fragment
        // passed itself in.
        1 -> if (bean.isComplete) host.hideLoading2() else host.showLoading2()
    }
}
