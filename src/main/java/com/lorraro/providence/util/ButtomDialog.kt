/*
 * Dialog that shows a given view at the bottom of the screen across the full width, with no title
 * bar and a transparent window background.
 */
package com.lorraro.providence.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * 从底部弹出、宽度铺满的对话框，内容为 view
 */
class ButtomDialog(context: Context?, view: View?, cancelable: Boolean, canceledOnTouchOutside: Boolean) :
    Dialog(context!!) {

    init {
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        view?.let { setContentView(it) }
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
