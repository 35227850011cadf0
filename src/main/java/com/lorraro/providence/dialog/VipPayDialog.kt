/*
 * Bottom-sheet membership payment dialog offering two routes, buying a listed plan or redeeming a
 * code, and a radio group switches between their panels. A caller gets it with getInstance and
 * shows it; onCreate then binds the views. Next the caller passes an EquityCenterBean to setInfo,
 * which fills the plan and coupon lists, and registers a result callback with codePayListener. The
 * plan selection lives in the isCheck flags of dataBean.enjoyPay: the plan adapter's click handler
 * writes them and the buy button reads them. Each submit button validates its input, passes type 1
 * with a plan id or type 2 with a code, then dismisses.
 */
package com.lorraro.providence.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import com.lorraro.providence.adapter.VipCouponAdapter
import com.lorraro.providence.adapter.VipTypeAdapter
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/**
 * 会员支付
 */
open class VipPayDialog private constructor(ctx: Context, themeResId: Int) : Dialog(ctx, themeResId) {
    companion object {

        fun getInstance(context: Context): VipPayDialog {
            return VipPayDialog(context, R.style.custom_dialog3)
        }
    }

    //兑换码输入
    private var editCode: MyEditText? = null

    //金额支付，兑换码支付
    private var payMoney: RadioButton? = null
    private var payCode: RadioButton? = null
    private var radioGroup: RadioGroup? = null
    private var llCode: LinearLayout? = null
    private var llPay: NestedScrollView? = null
    private var codePay: LinearLayout? = null

    /**
     * Receives type 1 with the chosen plan id or type 2 with the entered redemption code.
     */
    private var codeListener: ((type: Int, data: String) -> Unit)? = null

    //立即购买
    private var buyNow: LinearLayout? = null

    //同意会员协议
    private var xieyi: MyTextView? = null
    private var xieyi2: MyTextView? = null
    private var tvCheck: CheckBox? = null
    private var tvCheck2: CheckBox? = null
    private var recy: RecyclerView? = null
    private var recyCoupon: RecyclerView? = null

    /**
     * Set by setInfo; its enjoyPay flags carry the plan selection and openAgreement supplies the
     * agreement link.
     */
    var dataBean: EquityCenterBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_pay)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        // Touching outside the sheet does not close it; only a successful submit or other
        // dismissal does.
        setCanceledOnTouchOutside(false)
        // Forces full-screen width so the bottom sheet spans the display edge to edge.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        initView()
    }

    private fun initView() {

        payMoney = findViewById(R.id.payMoney)
        payCode = findViewById(R.id.payCode)
        radioGroup = findViewById(R.id.radioGroup)
        buyNow = findViewById(R.id.buyNow)
        xieyi = findViewById(R.id.xieyi)
        xieyi2 = findViewById(R.id.xieyi2)
        tvCheck = findViewById(R.id.tvCheck)
        tvCheck2 = findViewById(R.id.tvCheck2)
        llCode = findViewById(R.id.llCode)
        llPay = findViewById(R.id.llPay)
        recy = findViewById(R.id.recy)
        recyCoupon = findViewById(R.id.recyCoupon)
        editCode = findViewById(R.id.editCode)
        codePay = findViewById(R.id.codePay)

        // The change listener is registered after this line, so this default does not fire it; the
        // starting visibility of the two panels comes from the layout.
        payMoney?.isChecked = true

        // The plan panel uses inVisible while the code panel uses gone.
        radioGroup?.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.payMoney -> {
                    gone(llCode)
                    visible(llPay)
                }
                R.id.payCode -> {
                    visible(llCode)
                    inVisible(llPay)
                }
            }
        }

        // Both agreement links open the same openAgreement URL, using the top activity as context.
        xieyi?.singleClickListener {
            startWebViewActivity(ActivityUtils.getTopActivity() as Context,dataBean?.openAgreement)
        }

        xieyi2?.singleClickListener {
            startWebViewActivity(ActivityUtils.getTopActivity() as Context,dataBean?.openAgreement)
        }

        buyNow?.singleClickListener {

            // The loop keeps the id of the last checked plan; if no plan is checked, id stays
            // empty and the toast below stops the purchase.
            var id = ""
            dataBean?.enjoyPay?.forEach {
                if (it.isCheck) {
                    id = it.id.toString()
                }
            }

            if (id.isEmpty()) {
                ToastUtils.showShort("请选择开通会员类型")
                return@singleClickListener
            }

            // Only the plan panel's checkbox counts here; the code route checks tvCheck2 instead.
            if (!tvCheck!!.isChecked) {
                ToastUtils.showShort("请勾选会员开通协议")
                return@singleClickListener
            }

            // If no listener is registered, the dialog still dismisses without reporting anything.
            codeListener?.invoke(1, id)

            dismiss()

        }

        codePay?.singleClickListener {

            val code = editCode?.text.toString()

            if (code.isEmpty()) {
                ToastUtils.showShort("请输入兑换码")
                return@singleClickListener
            }

            if (!tvCheck2!!.isChecked) {
                ToastUtils.showShort("请勾选会员开通协议")
                return@singleClickListener
            }

            // The code is passed exactly as typed; only an empty field is rejected above.
            codeListener?.invoke(2, code)

            dismiss()

        }

    }

    /**
     * Must run after the dialog is shown, because recy and recyCoupon are bound in onCreate;
     * called earlier, the adapters are built but never attached. It throws if enjoyPay or
     * bonusData is null.
     */
    fun setInfo(bean: EquityCenterBean?) {
        dataBean = bean
        // A fresh adapter on each call means a repeated setInfo replaces the lists rather than
        // appending to the old ones.
        val payTypeAdapter = VipTypeAdapter()
        recy?.adapter = payTypeAdapter
        payTypeAdapter.addData(dataBean?.enjoyPay!!)
        payTypeAdapter.notifyDataSetChanged()
        // Clearing every flag before setting the tapped one keeps at most one plan checked. For
        // example, tapping index 2 of three plans leaves [false, false, true], and setList rebinds
        // the rows to show it.
        payTypeAdapter.setOnItemClickListener { _, _, i ->
            dataBean?.enjoyPay?.forEach {
                it.isCheck = false
            }
            dataBean?.enjoyPay!![i].isCheck = true
            payTypeAdapter.setList(dataBean?.enjoyPay)
        }

        val couponAdapter = VipCouponAdapter()
        recyCoupon?.adapter = couponAdapter

        // Coupons are display-only: no click handler is set, and the buy button does not read
        // them.
        couponAdapter.addData(dataBean?.bonusData!!)
        couponAdapter.notifyDataSetChanged()

    }

    /**
     * Replaces any earlier listener; calling it with no argument clears it.
     */
    fun codePayListener(block: ((type: Int, data: String) -> Unit)? = null) {
        this.codeListener = block
    }


}
