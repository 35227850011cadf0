/*
 * Handles a tap on a more-panel item; for type 2 it copies a phone number to the clipboard and
 * shows it in a toast.
 */
package com.lorraro.providence.easeui.ui

import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.util.ClipboardUtils

class MoreItemClickAction(private val fragment: EaseChatFragment) : Function2<Int, ItemBean, Unit> {
    override fun invoke(position: Int, itemBean: ItemBean) {
        if (itemBean.type != null && itemBean.type == 2) {
            fragment.virtualTelephoneBean?.let { virtualTelephoneBean ->
                var number = virtualTelephoneBean.realPhone
                fragment.checkBean?.let { order ->
                    order.fromInfo?.let { fromInfo ->
                        if (fragment.heIsUser) {
                            if (!fromInfo.cellPhone.isNullOrEmpty()) {
                                number = fromInfo.cellPhone ?: ""
                            }
                        }
                        ClipboardUtils.copyText(number)
                        fragment.showShortMsg("复制成功：$number")
                    }
                }
            }
        }
    }
}
