/*
 * Quick-pay listener that shows a loading indicator and asks the order detail view model for the
 * quick pay result of the given string.
 */
package com.lorraro.providence.easeui.ui

import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.mvvm.vm.MessageViewModel

class EaseConversationListQuickPayLambda(private val fragment: EaseConversationListFragment, private val messageModel: MessageViewModel.Model) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.showLoading2()
        fragment.orderDetailViewModel?.getQuickPayResult(it)
    }
}
