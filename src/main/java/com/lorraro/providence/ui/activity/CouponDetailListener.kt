/*
 * Click handler for the coupon dialog's detail link: it opens the records page, carrying over the
 * current page's id_type extra, then dismisses the dialog.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.view.View

import com.lorraro.providence.dialog.MyDialog

import kotlin.jvm.internal.Ref

/**
 * The received-coupon dialog's detail link (PaySuccessAction): closes the dialog and opens the
 * records page, as the bag's own received dialog does.
 */
internal class CouponDetailListener(private val action: PaySuccessAction, private val dialog: Ref.ObjectRef<MyDialog>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = action.activity
        // rkey_leave is always 0 here. wel_type is copied unchanged from the current activity's
        // intent, and is null if that intent has none.
        activity.startActivity(Intent(activity, SpringHongBaoOut_listActivity::class.java).putExtra("rkey_leave", 0).putExtra("wel_type", activity.intent.getSerializableExtra("id_type")))
        dialog.element?.dismiss()
    }
}
