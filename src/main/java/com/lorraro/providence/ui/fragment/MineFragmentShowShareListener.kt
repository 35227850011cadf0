/*
 * Callback that ignores the Drawable it receives, hides the fragment's loading indicator and then
 * calls showShare.
 */
package com.lorraro.providence.ui.fragment

import android.graphics.drawable.Drawable
import com.lorraro.providence.ext.hideLoading2

class MineFragmentShowShareListener constructor(private val fragment: MineFragment): Function1<Drawable?, Unit> {

    override fun invoke(drawable: Drawable?) {
        fragment.run {
            hideLoading2()
            showShare()
        }
    }

}
