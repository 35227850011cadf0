/*
 * Closes the pay dialog it was built with whenever the clicked view is tapped.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.lorraro.providence.dialog.MyDialog

internal class PayDismissClickListener(
    private val dialogPay: MyDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialogPay.dismiss()
    }
}
