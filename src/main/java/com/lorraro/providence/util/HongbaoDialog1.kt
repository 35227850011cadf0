/*
 * Full-screen dialog with no title and a transparent window background, so only the supplied view
 * is visible; the two flags decide whether the back key and outside touches dismiss it.
 */
package com.lorraro.providence.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * 红包雨对话框：透明背景、铺满屏幕，内容为 view
 */
class HongbaoDialog1(context: Context, view: View, cancelable: Boolean, canceledOnTouchOutside: Boolean) :
    Dialog(context) {

    init {
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
