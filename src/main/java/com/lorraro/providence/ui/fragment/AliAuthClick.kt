/*
 * Click handler that asks through the shared CommonDialog whether to go to Alipay authorization
 * for collecting payments, and opens the authorization screen from the fragment's activity.
 */
package com.lorraro.providence.ui.fragment

import android.view.View
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.ext.startAliAuthActivity

/**
 *function : 阿里授权点击事件
 */

class AliAuthClick(private val mineFragment: MineFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        CommonDialog.instance.apply {
            showInActivity(mineFragment.mActivity)
            title("是否前往支付宝授权，将用于收款使用")
            enterText("确定")
            cancelText("取消")
            setOnClick {
                // Only a callback value of 0 starts the authorization screen; any other value does
                // nothing here.
                if (it == 0) {
                    mineFragment.startAliAuthActivity(mineFragment.mActivity)
                }
            }
        }
    }
}
