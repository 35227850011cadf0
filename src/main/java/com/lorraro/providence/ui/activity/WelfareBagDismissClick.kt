/*
 * On click, dismisses the payment dialog held in dialogPay and then finishes the whole activity.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.lorraro.providence.dialog.MyDialog

import kotlin.jvm.internal.Ref

internal class WelfareBagDismissClick(
    private val dialogPay: Ref.ObjectRef<MyDialog>,
    private val parent: WelfareBagFetchObserver
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dialogPay.element.dismiss()
        parent.activity.finish()
    }
}
