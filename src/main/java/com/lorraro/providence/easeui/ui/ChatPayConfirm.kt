/*
 * Runs when the pay dialog is confirmed. It shows loading and then takes one of two paths: it pays
 * from balance with the order and coupon fields, or it records the chosen pay way and asks the
 * fragment for payment data.
 */
package com.lorraro.providence.easeui.ui

import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.mvvm.vm.MessageViewModel

import java.util.HashMap

internal class ChatPayConfirm(private val bean: BmOrderBean, private val parent: ChatModelObserver, private val inlinedModel: MessageViewModel.Model) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        parent.fragment.showLoading2()
        // The Boolean argument is not read; only the dialog's balance choice picks the path.
        if (parent.fragment.payDialog?.payByBalance() == true) {
            val hashMap = HashMap<String, String>()
            // A missing ID or pay type becomes an empty string; sbmid is added only when a coupon
            // exists.
            hashMap["doid"] = bean.ID ?: ""
            hashMap["type"] = bean.payType ?: ""
            parent.fragment.coupon?.run {
                hashMap["sbmid"] = sbmid ?: ""
            }
            // Nothing is requested when orderDetailViewModel is null, although loading is already
            // showing.
            parent.fragment.orderDetailViewModel?.payBalance(hashMap)
        } else {
            // 支付结果回调按这里记下的方式去查：1 微信，2 支付宝，3 快捷支付
            inlinedModel.currentPayWay = when (parent.fragment.payDialog?.getType()) {
                1 -> "2"
                2 -> "1"
                3 -> "3"
                else -> null
            }
            parent.fragment.getPayMsg(bean)
        }
    }
}
