/*
 * Each invocation, for any view, runs startWxAdmin on the fragment held by the parent observer.
 */
package com.lorraro.providence.easeui.ui

import android.view.View

internal class EaseChatInitView7Lambda2(private val parent: ChatModelObserver) : (View) -> Unit {
    override fun invoke(view: View) {
        parent.fragment.startWxAdmin()
    }
}
