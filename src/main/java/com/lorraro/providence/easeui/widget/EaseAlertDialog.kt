/*
 * Wraps a platform alert dialog; every close tells AlertDialogUser whether OK was pressed.
 */
package com.lorraro.providence.easeui.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle

/**
 * 提示框：title 为 null 时用默认标题；showCancel 为 true 时有取消按钮。
 * 点确定回调 onResult(true, bundle)，取消或关闭回调 onResult(false, bundle)。
 */
class EaseAlertDialog(context: Context?, title: String?, msg: String?, private val bundle: Bundle?,
                      private val user: AlertDialogUser?, showCancel: Boolean = false) {
    private val dialog: AlertDialog

    init {
        // The OK button sets this before the dialog dismisses, so the dismiss listener reads true
        // only after OK; cancel, back or a touch outside leave it false.
        var confirmed = false
        val builder = AlertDialog.Builder(context)
            .setTitle(title ?: "提示")
            .setMessage(msg)
            .setPositiveButton("确定") { _, _ -> confirmed = true }
        if (showCancel) builder.setNegativeButton("取消", null)
        builder.setOnDismissListener { user?.onResult(confirmed, bundle) }
        dialog = builder.create()
    }

    fun show() {
        dialog.show()
    }

    interface AlertDialogUser {
        fun onResult(confirmed: Boolean, bundle: Bundle?)
    }
}
