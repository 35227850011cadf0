/*
 * Opens the chat menu dialog on click. It builds the item list, cuts it down for grab-order chats,
 * and hands each selection to MasterChatMenuItemClick by item type.
 */
package com.lorraro.providence.easeui.ui

import android.view.View

import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.entity.ItemBean

import kotlin.jvm.internal.Ref

internal class MasterChatMenuClick(private val topText: Ref.ObjectRef<String?>, val parent: ChatModelObserver) : (View) -> Unit {
    override fun invoke(view: View) {
        // Types are dispatched in MasterChatMenuItemClick; the first entry, labelled from
        // topText, is type 6.
        var items = arrayListOf(
                ItemBean(topText.element.toString(), 6),
                ItemBean("邀请评价", type = 0),
                ItemBean("拉黑", 5),
                ItemBean("申请取消订单/更换大师", type = 1),
                ItemBean("预约咨询时间", type = 2),
                ItemBean("邀请补单", type = 3),
                ItemBean("系统语音催单", type = 4)
        )
        // Grab-order chats offer only the top-up invitation; all other items are dropped.
        if (parent.fragment.isRobOrderStatus)
            items = arrayListOf(ItemBean("邀请补单", type = 3))
        val dialog = ItemSelectDialog.getInstance(parent.fragment.mActivity)
        // Nothing is shown when getInstance returns null.
        dialog?.show()
        dialog?.setItems(items, MasterChatMenuItemClick(this))

    }
}
