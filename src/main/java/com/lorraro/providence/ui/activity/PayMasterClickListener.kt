/*
 * Click listener for the pay dialog that calls the activity's Master() first, then dismisses the
 * dialog.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.lorraro.providence.dialog.MyDialog

internal class PayMasterClickListener(
    private val activity: WelfareBagActivity,
    private val dialogPay: MyDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.Master()
        dialogPay.dismiss()
    }
}
