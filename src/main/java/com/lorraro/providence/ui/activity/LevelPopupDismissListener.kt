/*
 * No-op dismiss callback for the level popup; closing it triggers nothing else.
 */
package com.lorraro.providence.ui.activity

import android.widget.PopupWindow

object LevelPopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }

}
