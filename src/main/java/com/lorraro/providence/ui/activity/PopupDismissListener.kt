/*
 * When the popup is dismissed, sets the select_j image on the parent's activity back to the hd_gd1
 * mipmap.
 */
package com.lorraro.providence.ui.activity

import android.widget.PopupWindow
import com.lorraro.providence.R
import com.lorraro.providence.view.MyImageView

class PopupDismissListener(private val parent: InitViews1) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        parent.activity.findViewById<MyImageView>(R.id.select_j).setImageResource(R.mipmap.hd_gd1)
    }
}
