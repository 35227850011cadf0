/*
 * After a payment succeeds, requests the master bonus for the activity's ids, dismisses any open
 * pay dialog and shows a coupon dialog showing bean.receiveAmount. The dialog sits in a
 * Ref.ObjectRef so the cancel and detail listeners share the one instance.
 */
package com.lorraro.providence.ui.activity

import android.widget.ImageView
import android.widget.TextView

import com.lorraro.providence.R
import com.lorraro.providence.dialog.MyDialog

import kotlin.jvm.internal.Ref

class PaySuccessAction(val activity: WelfareBagActivity) : () -> Unit {
    override fun invoke() {
        // Both ids here and receiveAmount below must be non-null or the !! throws.
        activity.run { vm?.getmasterBonus(ids!!) }
        activity.payDialog.run {
            this?.dismiss()
        }
        val inflate = activity.layoutInflater.inflate(R.layout.dialog_coupon, null)
        val dialog = Ref.ObjectRef<MyDialog>()
        dialog.element = MyDialog(activity, inflate, false, false)
        inflate.findViewById<ImageView>(R.id.ivConcel).setOnClickListener(
                CouponCancelListener(dialog)
        )
        inflate.findViewById<TextView>(R.id.tvBaoyou).setOnClickListener(
                CouponDetailListener(this, dialog)
        )
        inflate.findViewById<TextView>(R.id.tvMoney).text = "${activity.bean.receiveAmount!!}"

        dialog.element!!.show()
    }
}
