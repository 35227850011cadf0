/*
 * Slides the view up from one view-height below to its resting place over 500 ms.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.view.View

class FromBottomAnimRunnable(private val view: View) : Runnable {
    override fun run() {
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f).setDuration(500).start()
    }

}
