/*
 * Reacts to each MessageViewModel.Model emission in three independent steps: a blackStoreStatus of
 * true leads to payment, the first returned user info is saved locally, and a non-empty
 * recommended master list is handed to the controller.
 */
package com.lorraro.providence.easeui.ui

import androidx.lifecycle.Observer
import com.lorraro.providence.db.db.save
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.HXUser

class EaseConversationListModelObserver<T>(private val fragment: EaseConversationListFragment) : Observer<MessageViewModel.Model> {
    override fun onChanged(model: MessageViewModel.Model?) {
        if (model != null) {
            if (model.blackStoreStatus != null && model.blackStoreStatus == true) {
                // Non-masters are treated as paid at once through paySuccess(null); for masters
                // the pay dialog is shown before its price and listeners are set, and its payment
                // callback is attached only when bmOrderBean is present.
                if (!fragment.IS_MASTER) {
                    fragment.paySuccess(null)
                } else {
                    fragment.payDialog?.show()
                    fragment.payDialog?.price = model.bmOrderBean?.amount
                    fragment.payDialog?.quickPayCheckListener = EaseConversationListQuickPayLambda(fragment, model)
                    model.bmOrderBean?.let { bean ->
                        fragment.payDialog?.callback = EaseConversationListPayCallbackLambda(bean, fragment, model)
                    }
                }
            }
        }
        // Only the first bean is stored; the name prefers the remark name over the nickname, the
        // uid is lowercased, and the list is then refreshed.
        model?.userInfoBeans.apply {
            if (this != null) {
                if (this.isNotEmpty()) {
                    val bean = this[0]
                    HXUser().apply {
                        name = if (bean?.remarkName.isNullOrEmpty()) bean?.nickName else bean?.remarkName
                        avatar = bean?.photoURL
                        uid = bean?.uid?.toLowerCase() ?: ""
                    }.save()
                    fragment.refresh()
                }
            }
        }
        model?.chatRecommendMasterBean.apply {
            if (this != null) {
                val list = this.list
                if (list != null && list.isNotEmpty() == true) {
                    fragment.controller.setRecommendMaster(this, list)
                }
            }
        }
    }
}
