/*
 * Calls the activity's Master action first, then dismisses the payment dialog held in dialogPay.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.lorraro.providence.dialog.MyDialog

import kotlin.jvm.internal.Ref

internal class WelfareBagMasterClick(
    private val dialogPay: Ref.ObjectRef<MyDialog>,
    private val parent: WelfareBagFetchObserver
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        parent.activity.Master()
        dialogPay.element.dismiss()
    }
}
