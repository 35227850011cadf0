/*
 * Click handler for the coupon dialog's close icon. The dialog is held in a shared reference, so
 * if that reference is still empty when clicked, nothing is dismissed.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.lorraro.providence.dialog.MyDialog

import kotlin.jvm.internal.Ref

/** The received-coupon dialog's close icon (PaySuccessAction): closes the dialog only. */
internal class CouponCancelListener(private val dialog: Ref.ObjectRef<MyDialog>) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.element?.dismiss()
    }
}
