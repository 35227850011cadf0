/*
 * Payment callback for the order dialog that shows a loading indicator, then pays from balance
 * when the dialog says so and otherwise requests payment details through getPayMsg.
 */
package com.lorraro.providence.easeui.ui

import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.mvvm.vm.MessageViewModel

class EaseConversationListPayCallbackLambda(
    private val bean: BmOrderBean,
    private val fragment: EaseConversationListFragment,
    private val messageModel: MessageViewModel.Model
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.showLoading2()
        val payDialog = fragment.payDialog
        if (payDialog != null && payDialog.payByBalance()) {
            val map = hashMapOf<String, String>()
            map["doid"] = bean.id ?: ""
            map["type"] = bean.payType ?: ""
            // The sbmid key is added only when the fragment holds a coupon; null ids are sent as
            // empty strings.
            fragment.coupon?.let {
                map["sbmid"] = it.sbmid ?: ""
            }
            fragment.orderDetailViewModel?.payBalance(map)
        } else {
            fragment.getPayMsg(bean)
        }
    }
}
