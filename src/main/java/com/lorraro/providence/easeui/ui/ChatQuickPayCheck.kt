/*
 * Shows loading, then asks the fragment's order view model for the quick-pay result of the given
 * value; nothing is requested when that view model is null.
 */
package com.lorraro.providence.easeui.ui

import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.mvvm.vm.MessageViewModel

/**
 * Loading is shown before the quick-pay result for the value is requested.
 */
internal class ChatQuickPayCheck(private val parent: ChatModelObserver, private val inlinedModel: MessageViewModel.Model) : (String) -> Unit {
    override fun invoke(value: String) {
        parent.fragment.showLoading2()
        parent.fragment.orderDetailViewModel?.getQuickPayResult(value)
    }
}
