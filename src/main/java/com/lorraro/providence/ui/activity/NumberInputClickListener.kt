/*
 * Handles the OK button of the quantity-input dialog on the goods detail screen. A positive number
 * is copied into the activity's quantity button, and the submit state is rechecked.
 */
package com.lorraro.providence.ui.activity

import android.content.DialogInterface
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.view.MyEditText
import kotlinx.android.synthetic.main.activity_store_goods_detail.*

internal class NumberInputClickListener(private val activity: StoreGoodsDetailActivity, private val editText: MyEditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        var num = editText.text?.toString()?.toIntOrNull() ?: 0

        // Empty or non-numeric input parses to 0 and is rejected the same way as a typed zero,
        // leaving the quantity unchanged.
        if (num == 0) {
            activity.showShortMsg("请输入正确的数量")
            return
        }
        activity.btn_num?.text = "$num"
        activity.checkCanSubmit()
        KeyboardUtils.hideSoftInput(editText)
    }
}
