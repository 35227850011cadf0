/*
 * Shows a full-width coupon dialog whose texts are filled by tvNum. Tapping the background area
 * closes the dialog and then runs the callback given to setBlock. tvNum writes straight into the
 * views bound in initView, so it has an effect only once the dialog has been shown.
 */
package com.lorraro.providence.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.coder.zzq.toolkit.Utils
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

/**
 * 优惠券弹窗
 */
class CouponReceiveDialog: NormalDialog<CouponReceiveDialog>() {
    companion object {
        fun getInstance(): CouponReceiveDialog {
            return CouponReceiveDialog()
        }
    }

    private var mTitle: MyTextView? = null
    private var Amount: MyTextView? = null
    private var CouponStr: MyTextView? = null
    private var LimitAmount: MyTextView? = null
    private var llBack:ConstraintLayout? = null

    override fun initView(
        dialog: AppCompatDialog?,
        contentView: View?
    ) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)

        mTitle = contentView?.findViewById(R.id.mTitle)
        Amount = contentView?.findViewById(R.id.Amount)
        CouponStr = contentView?.findViewById(R.id.CouponStr)
        LimitAmount = contentView?.findViewById(R.id.LimitAmount)

        llBack = contentView?.findViewById(R.id.llBack)
        llBack?.apply {
            // Dismisses first and then calls myBlock; with no block set, the tap only closes the
            // dialog.
            singleClickListener{
                dialog?.dismiss()
                myBlock?.invoke()
            }
        }

    }

    override fun provideDialogWidth(): Int {
        return Utils.screenWidth()
    }

    override fun provideContentLayout() = R.layout.dialog_coupon_receive

    fun tvNum(Title: String, amount: String, limitAmount: String, couponStr: String): CouponReceiveDialog {
        mTitle?.text = Title
        Amount?.text = amount
        // Only the limit amount is wrapped in the fixed threshold template; the other three values
        // are shown as given.
        LimitAmount?.text = "满${limitAmount}可用"
        CouponStr?.text = couponStr
        return this
    }
    var myBlock:(()->Unit)? =null
     fun setBlock(block:(()->Unit)?=null){
         this.myBlock = block
     }
}
