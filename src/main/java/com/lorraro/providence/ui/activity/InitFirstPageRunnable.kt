/*
 * Called after a delay by TranslateYAnimListener; it loads the first page of images only if the
 * listener's activity is still alive and the photo tab is still selected.
 */
package com.lorraro.providence.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.view.MyTextView

 internal class InitFirstPageRunnable(private val listener: TranslateYAnimListener) : Runnable {
    override fun run() {
        if (ActivityUtils.isActivityAlive(listener.activity)) {
            val photo = listener.activity.findViewById<MyTextView>(R.id.photo)// 相册
            if (photo.isSelected) {
                listener.activity.initFirstPageImage()
            }
        }
    }

}
