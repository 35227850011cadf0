/*
 * Zero-argument function object; each invoke builds a new YueBuzuDialog.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.dialog.YueBuzuDialog

object YueBuzuDialogFactory : () -> YueBuzuDialog {
    override fun invoke(): YueBuzuDialog {
        return YueBuzuDialog()
    }
}
