/*
 * When a vertical translation animation ends, it sizes the photo_layout panel for the target:
 * keyboard height at MIDDLE_POSITION, menu content height at MAX_POSITION, and no change for any
 * other target. At the middle position, if the photo tab is selected and isNotFirstOpenImage is
 * false, it posts InitFirstPageRunnable with a 300 ms delay; that runnable rechecks the activity
 * and the tab before loading.
 */
package com.lorraro.providence.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lorraro.providence.R
import com.lorraro.providence.ext.requestHeight
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView

/**
 * 功能描述: 属性 动画 监听器
 *
 */
 class TranslateYAnimListener(val activity: QaPublishActivity, private val toY:Float) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // toY is matched by exact float equality, so callers must pass these same activity
        // constants.
        if (toY == activity.MIDDLE_POSITION) {
            activity.findViewById<MyFrameLayout>(R.id.photo_layout).requestHeight(activity.keyBordHeight)
            val photo = activity.findViewById<MyTextView>(R.id.photo)// 相册
            if (photo.isSelected &&!activity.isNotFirstOpenImage) {
                activity.findViewById<MyTextView>(R.id.photo).postDelayed(InitFirstPageRunnable(this)
                    , 300L)
            }
        } else if (toY == activity.MAX_POSITION) {
            activity.findViewById<MyFrameLayout>(R.id.photo_layout).requestHeight(activity.menuContentHeight)
        }
    }

}
