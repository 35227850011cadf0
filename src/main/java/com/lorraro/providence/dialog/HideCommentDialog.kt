/*
 * Extension that shows the shared CommonDialog with fixed texts and runs hide on confirm.
 */
package com.lorraro.providence.dialog

import android.app.Activity

/**
 * 老师隐藏评价要付费：确认后 hide 下单（之后弹支付）
 */
fun Activity.showHideCommentDialogFormMaster(hide: () -> Unit) {
    CommonDialog.getInstance().apply {
        showInActivity(this@showHideCommentDialogFormMaster)
        title("隐藏该评价需要支付费用，确定隐藏吗？")
        enterText("确定")
        cancelText("取消")
        // Only a click reported as 0 calls hide; any other value does nothing.
        setOnClick { if (it == 0) hide() }
    }
}
