/*
 * Builds the entries of the chat screen's "more" bottom sheet and opens it, or shows a short
 * notice when there is nothing to offer. Each ItemBean pairs a label with a type code, and
 * ShowMoreItemClick decides what a tap does by that code. MoreItemClickAction is set as the
 * dialog's long-press handler.
 */
package com.lorraro.providence.easeui.ui

import android.view.View

import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.showShortMsg

internal class ShowMoreBtnWithAdmin(private val fragment: EaseChatFragment) : ((View)->Unit) {
    override fun invoke(it: View) {
        // The label of the type 9 entry follows the current pin state, so the same entry both pins
        // and unpins through setChatTop.
        var topStr: String = if (fragment.chatIsTop()) "取消置顶" else "消息置顶"
        val list = arrayListOf<ItemBean>(
            ItemBean(topStr, 9),
            ItemBean("转单", 8),
            ItemBean("提交业绩", 3),
            ItemBean("获取用户设备信息", 4),
            ItemBean("维权记录", 0),
            ItemBean("历史订单", 1),
            ItemBean("商城订单", 5)
        )
        list.add(ItemBean("邀请上线", 6))
        list.add(ItemBean("赠送订单", 7))

        // When heIsMaster is true, every fixed entry is dropped, so only the call entry added
        // below can remain.
        if (fragment.heIsMaster) {
            list.clear()
        }

        //是否已获得电话号码
        val phoneNumBean = fragment.virtualTelephoneBean
        if (phoneNumBean != null) {
            val virtualPhone = phoneNumBean.realPhone
            // If checkBean or fromInfo is null, the method returns here and no dialog is shown,
            // even though entries exist.
            val toUserInfo = fragment.checkBean ?: return
            val phoneInfo = toUserInfo.fromInfo ?: return

            val phoneNumberShow = if (!fragment.heIsUser) { //显示虚拟号
                virtualPhone
            } else { //显示真实号码
                if (phoneInfo.cellPhone.isNullOrEmpty()) {
                    virtualPhone
                } else {
                    phoneInfo.cellPhone ?: ""
                }
            }

            // Inserted at index 0 so the call entry heads the list. Its number is chosen by the
            // same rule ShowMoreItemClick uses when copying and dialling.
            list.add(0, ItemBean("拨打电话$phoneNumberShow(长按复制)", 2))
        }

        // The list is empty only when heIsMaster is true and virtualTelephoneBean is null.
        if (list.size == 0) {
            fragment.showShortMsg("数据未获取到")
            return
        }

        // getInstance may return null, and the safe calls then skip showing. Items and handlers
        // are set after show().
        val bottomDialog = ItemSelectDialog.getInstance(fragment.mActivity)
        bottomDialog?.show()
        bottomDialog?.longClickBlock = MoreItemClickAction(fragment)
        bottomDialog?.setItems(list, ShowMoreItemClick(fragment))
    }
}
