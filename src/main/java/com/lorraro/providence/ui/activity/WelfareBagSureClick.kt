/*
 * Handles the sure button by running checks in order. If the user has not joined, it shows
 * buttonText and scrolls llSpring to the bottom. If no packets are left, it shows NoNumberDialog.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import com.lorraro.providence.dialog.NoNumberDialog
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.view.MyScrollView

internal class WelfareBagSureClick(
    private val bean: WelfareBagBean,
    private val parent: WelfareBagFetchObserver
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        if (bean.isAttend != 1) {
            ToastUtils.showShort(bean.buttonText)
            parent.activity.findViewById<MyScrollView>(R.id.llSpring).fullScroll(View.FOCUS_DOWN)
            return
        }
        // Zero or a negative redPacketNumber both count as none left.
        if (bean.redPacketNumber <= 0) {
            NoNumberDialog().showInActivity(parent.activity)
            return
        }
        val s = parent.activity.findViewById<TextView>(R.id.tvSure).text.toString()
        // The label "立即参与" sends the partake request. Any other label sends the receive request.
        // Both send ids under the key "id".
        if (s.trim() == "立即参与") {
            parent.activity.vm?.getpartakeMasterBonus(mapOf("id" to parent.activity.ids!!))
        } else {
            parent.activity.vm?.getreceiveMasterBonus(mapOf("id" to parent.activity.ids!!))
        }
    }
}
