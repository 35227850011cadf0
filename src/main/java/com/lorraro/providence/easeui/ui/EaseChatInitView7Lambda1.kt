/*
 * Click handler that ignores the clicked view and calls startWxAdmin on the parent observer's
 * fragment.
 */
package com.lorraro.providence.easeui.ui

import android.view.View

internal class EaseChatInitView7Lambda1(private val parent: ChatModelObserver) : (View) -> Unit {
    override fun invoke(view: View) {
        parent.fragment.startWxAdmin()
    }
}
