/*
 * Shared click handler for a live room bottom button; it takes no action.
 */
package com.lorraro.providence.ui.activity

import android.view.View

object LiveRoomBottomBtn2Click: (View) -> Unit {
    /**
     * The clicked view is ignored.
     */
    override fun invoke(it: View) {
    }
}
