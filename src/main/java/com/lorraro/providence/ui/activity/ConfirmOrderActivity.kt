/*
 * Shows an order for confirmation, lets the user pick a coupon or a membership option, and then
 * creates and pays the order through PayDialog. fetchData asks OrderViewModel for the order using
 * the ids from the launching intent. A single liveData observer handles each result by checking
 * which field is non-null: order data goes to setData, membership options to the list, and payment
 * results back to the dialog. Every change to the coupon, the membership option or the reduction
 * goes through resetMoney, which recomputes reallyPrice, the amount shown in the dialog. Payment
 * success arrives either directly or over EventBus, and paySuccess acts only while payPageSign is
 * still "PAY_ORDER" and doid is set.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.adapter.VipTypeAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.DDCreateOrderBean
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.entity.EventCouponBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.startFillOrderInfoActivity
import com.lorraro.providence.ext.startOrderCouponActivity
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
* 确认订单
* */
class ConfirmOrderActivity : BaseVmActivity<OrderViewModel>() {
    /**
     * Set in setData from the order, extended by couponGet, and passed to the coupon picker.
     */
    var couponList: ArrayList<ConfirmOrderBean.CouponBean>? = null
    private var confirmOrderBean: ConfirmOrderBean? = null
    /**
     * The chosen coupon, set only in onActivityResult; its sbmid is added to the payOrder,
     * payBalance and getPayMsg requests.
     */
    private var coupon: ConfirmOrderBean.CouponBean? = null
    /**
     * Starts as the order amount in setData and is then overwritten by resetMoney; the pay button
     * passes it to the dialog.
     */
    private var reallyPrice = 0f
    /**
     * Only the value "pay" enables the membership request in setData and the direct reduction for
     * memberType 2.
     */
    private var noPay: String? = ""
    private val payDialog by lazy { PayDialog.getInstance(this@ConfirmOrderActivity) }
    /**
     * Whole-number amount copied from confirmOrderBean.reductionAmount, 0 when none, and
     * subtracted from the price in resetMoney.
     */
    var reductionAmount = 0  //降损程度
    /**
     * Taken from the "DOID" extra and sent with the initial postConfirmOrder request.
     */
    private var externalDoid: String? = null
    /**
     * Doid of the created order; paySuccess opens the next screen only when this is non-null.
     */
    private var doid: String? = null
    /**
     * Read from SPStaticUtils "MemberType" in onCreateV; 1 enables the membership list, and 2
     * applies the reduction directly in setData.
     */
    var memberType = 1
    /**
     * Id of the checked enjoyPay option, or empty when none is checked; sent as "memberFellow"
     * when paying.
     */
    var memberFellow = ""
    var dataBean: EquityCenterBean? = null
    /**
     * Added to the order amount in resetMoney, and 0 when no option is checked.
     */
    var checkVip = 0f//选中的会员价格
    private var muid: String = ""
    private var dpid: String = ""

    override fun onResume() {
        super.onResume()
        // paySuccess returns early unless this sign still reads "PAY_ORDER", so it is set again
        // each time the screen comes back to the foreground.
        appInstance()?.payPageSign = "PAY_ORDER"
    }

    /**
     * Returning true opts this screen into EventBus delivery, which paySuccess and couponGet rely
     * on.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    override fun createVm(): OrderViewModel {
        return OrderViewModel()
    }

    override fun initViews() {
        sTitle("确定订单")
        findViewById<FrameLayout>(R.id.commonBack)?.setOnClickListener { finish() }
        // Missing extras become empty strings, so the requests below always carry every key.
        muid = intent.getStringExtra("MASTER_ID") ?: ""
        dpid = intent.getStringExtra("MASTER_DPID") ?: ""
        externalDoid = intent.getStringExtra("DOID") ?: ""
        noPay = intent.getStringExtra("noPay") ?: ""
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            // For dpid "44", a user whose stored MemberType is 1 cannot pay until a membership
            // option is checked. This local memberType is read fresh and shadows the field.
            if (dpid.equals("44")){
                val memberType = SPStaticUtils.getInt("MemberType")
                if(memberType==1){
                    if(memberFellow.isEmpty()){
                        ToastUtils.showShort("尊享专用")
                        return@singleClickListener
                    }
                }
            }
            payDialog?.show()
            // The dialog shows the latest resetMoney result, for example "100.0".
            payDialog?.setPrice("$reallyPrice")
        }

        // Does nothing until setData has stored the order. muid and doid come from the loaded
        // order, while dpid comes from the intent extra.
        payDialog?.callback = {
            confirmOrderBean?.let {
                showLoading2()
                val map = mutableMapOf<String, String>()
                map["muid"] = it.MUID ?: ""
                map["dpid"] = dpid
                map["doid"] = it.DOID ?: ""
                map["unline"] = "老师在线状态"
                if(memberFellow.isNotEmpty()){
                    map["memberFellow"] =memberFellow
                }
                if (coupon != null) {
                    map["sbmid"] = coupon?.sbmid ?: ""
                }
                // The channel key is sent only when a pay channel is configured.
                if (!MyConstants.PAY_CHANNEL.isNullOrEmpty()) {
                    map["channel"] = MyConstants.PAY_CHANNEL.toString()
                }
                vm?.payOrder(
                    map
                )
            }
        }
        // The quick-pay answer comes back as quickPayResult in the observer, which dismisses the
        // dialog.
        payDialog?.setQuickPayCheckListener {
            showLoading2()
            vm?.getQuickPayResult(it)
        }
        // The placeholder stays visible until the observer receives confirmOrderBean and calls
        // hideViewLoadSir.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        memberType = SPStaticUtils.getInt("MemberType")
    }

    override fun fetchData() {
        vm?.postConfirmOrder(
            mutableMapOf(
                "muid" to muid,
                "dpid" to dpid,
                "doid" to (externalDoid ?: "")
            )
        )
    }

    /**
     * Left empty, so the system back action does nothing; the commonBack view set in initViews
     * still calls finish().
     */
    override fun onBackPressed() {

    }

    override fun initObserver() {
        super.initObserver()
        // One emission may carry several results, and each non-null field below is handled on its
        // own, in this order.
        vm?.liveData?.observe(this) {
            // The membership list is built only for memberType 1. equityCenter is requested only
            // from setData after confirmOrderBean is stored, so the reductionAmount read below
            // finds the order present.
            if (it?.equityCenterBean != null && memberType == 1) {
                dataBean = it?.equityCenterBean

                val vipTypeAdapter = VipTypeAdapter()
                findViewById<RecyclerView>(R.id.recy)?.adapter = vipTypeAdapter
                // The first option starts checked, and its amount and id are applied at the end of
                // this block.
                dataBean?.enjoyPay!![0].isCheck = true

                vipTypeAdapter.addData(dataBean?.enjoyPay!!)
                vipTypeAdapter.notifyDataSetChanged()
                vipTypeAdapter.setOnItemClickListener { adapter, view, position ->
                    if (dataBean?.enjoyPay!![position].isCheck) {
                        dataBean?.enjoyPay?.forEach {
                            it.isCheck = false
                        }
                        findViewById<MyTextView>(R.id.ReductionAmount).inVisible()
                        reductionAmount = 0
                        checkVip = 0f
                        memberFellow=""
                        resetMoney()
                    } else {
                        findViewById<MyTextView>(R.id.ReductionAmount).visible()
                        dataBean?.enjoyPay?.forEach {
                            it.isCheck = false
                        }
                        dataBean?.enjoyPay!![position].isCheck = true
                        reductionAmount = confirmOrderBean?.reductionAmount!!
                        checkVip = dataBean?.enjoyPay!![position].amount.toFloat()
                        memberFellow=dataBean?.enjoyPay!![position].id.toString()
                        resetMoney()
                    }
                    // Refreshes the adapter so the check marks match the isCheck flags set above.
                    vipTypeAdapter.setList(dataBean?.enjoyPay)
                }
                reductionAmount = confirmOrderBean?.reductionAmount!!
                checkVip = dataBean?.enjoyPay!![0].amount.toFloat()
                memberFellow=dataBean?.enjoyPay!![0].id.toString()
                resetMoney()
            }

            //data
            if (it?.confirmOrderBean != null) {
                setData(it.confirmOrderBean!!)
                hideViewLoadSir()
            }
            //buy
            if (it?.ddCreateOrderBean != null) {
                // Stored for paySuccess, which passes it to the fill-order screen.
                doid = it.ddCreateOrderBean!!.doid
                // Balance payment settles on the server through payBalance; every other channel
                // goes on to getPayMsg.
                if (payDialog?.payByBalance() == true) {
                    val map = mutableMapOf<String, String>()
                    map["doid"] = it.ddCreateOrderBean!!.doid ?: ""
                    if (coupon != null) {
                        map["sbmid"] = coupon?.sbmid ?: ""
                    }
                    vm?.payBalance(map)
                } else {
                    getPayMsg(it.ddCreateOrderBean!!)
                }
                hideLoading2()
            }
            if (it?.payBalanceSuccess != null) {
                hideLoading2()
                if (it.payBalanceSuccess == true) {
                    val bean = PaySuccess()
                    // "YE" marks a balance payment, and paySuccess then runs directly rather than
                    // over EventBus.
                    bean.platform = "YE"
                    this@ConfirmOrderActivity.paySuccess(bean)
                }
            }
            if (it.payResultDataVoNew != null) {
                hideLoading2()
                // If the dialog throws while starting the payment, the user sees "支付失败" and stays
                // on this screen.
                try {
                    payDialog?.payNew(it.payResultDataVoNew)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            if (it.payResultDataVo != null) {
                hideLoading2()
                try {
                    payDialog?.pay(it.payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            //快捷支付
            if (it.fastPayResultDataVo != null) {
                hideLoading2()
                payDialog?.fastPay(it.fastPayResultDataVo)
            }
            // A true result counts as paid and calls paySuccess with no event; false only closes
            // the dialog.
            if (it.quickPayResult != null) {
                hideLoading2()
                payDialog?.dismiss()
                if (it.quickPayResult == true) paySuccess(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Ignores success events meant for other payment pages.
        if (appInstance()?.payPageSign != "PAY_ORDER") {
            return
        }
        showShortMsg("支付成功", this) {
            doid?.let {
                ActivityUtils.finishActivity(this@ConfirmOrderActivity, true)
                this@ConfirmOrderActivity.startFillOrderInfoActivity(this@ConfirmOrderActivity, it)
            }
        }
    }

    /**
     * Builds the payment request for the created order from the channel and price chosen in the
     * dialog.
     */
    private fun getPayMsg(resultVo: DDCreateOrderBean) {
        try {
            val popup = mutableMapOf<String, String>()
            popup["order_no"] = resultVo.doid ?: ""
            val and =
                BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            popup["channel"] = (payDialog?.getChannel() ?: "")
            if (popup["channel"] == "fast_pay") {
                // Only the "fast_pay" channel needs the token of the saved card.
                popup["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            popup["type"] = "DD"
            if (coupon != null) {
                popup["sbmid"] = (this.coupon!!.sbmid ?: "")
            }
            // The WeChat mini program channel takes the amount unscaled, the others take it multiplied by 100
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true) {
                popup["amount"] =
                    and.multiply(BigDecimal.valueOf(1)).toString()
                popup["channel"] = "ada_wx_lite"
                vm?.getPayMsg(popup)
                return
            }
            popup["amount"] =
                and.multiply(BigDecimal.valueOf(100)).toString()
            // The PayPal bean always gets the amount multiplied by 100. The request itself is sent
            // only when neither the WeChat mini program nor SumaPay is in use.
            payDialog?.setPaypalPayBean(
                PaypalPayBean(
                    resultVo.doid ?: "",
                    "DD",
                    popup["amount"] ?: ""
                )
            )
            if (payDialog?.isWeChatMiniAvailable() == false) {
                if (payDialog?.isSumaPaySelect() == false) {
                    vm?.getPayMsg(popup)
                }
            }
        } catch (e: Exception) {

        }
    }

    private fun setData(confirmOrderBean: ConfirmOrderBean) {
        // A missing coupon list becomes an empty list, so couponGet can still append to it.
        couponList = confirmOrderBean.couponList ?: arrayListOf()
        this@ConfirmOrderActivity.confirmOrderBean = confirmOrderBean
        // A missing balance is stored as "0" in the shared G_BALANCE.
        G_BALANCE = (confirmOrderBean.balance ?: "0")
        findViewById<MyImageView>(R.id.head)?.loadAvatar(confirmOrderBean.photoURL?.fullImageUrl())
        findViewById<MyTextView>(R.id.nickName)?.text = confirmOrderBean.byName
        findViewById<MyTextView>(R.id.dp_name)?.text = confirmOrderBean.DPName
        findViewById<TextView>(R.id.amount)?.text =
            "¥" + confirmOrderBean.orderAmount
        // Members of type 2 get the reduction right away, without choosing an option.
        if ((memberType == 2) && (noPay.equals("pay"))) {
            reductionAmount = confirmOrderBean.reductionAmount!!
        }
        findViewById<TextView>(R.id.price).text = confirmOrderBean.amount.toString()
        // A price that cannot be parsed becomes 0. resetMoney below replaces both this value and
        // the text.
        reallyPrice = confirmOrderBean.amount?.toFloatOrNull() ?: 0f
        findViewById<TextView>(R.id.order_id)?.text = confirmOrderBean.DOID
        findViewById<TextView>(R.id.time)?.text = confirmOrderBean.createTime

        // Both branches request the membership data; reductionStatus only decides whether llJian
        // is shown.
        if (!needAudit()&&(noPay.equals("pay"))) {
            if (confirmOrderBean.reductionStatus) {//降损功能显示
                findViewById<LinearLayout>(R.id.llJian).visible()
                vm?.equityCenter()
            } else {
                vm?.equityCenter()
            }
        }
        resetMoney()

        if (!confirmOrderBean.couponList.isNullOrEmpty()) {
            findViewById<MyImageView>(R.id.coupon_icon).visible()
            findViewById<MyTextView>(R.id.coupon_tv).visible()
            findViewById<MyTextView>(R.id.coupon_empty).gone()
            findViewById<MyTextView>(R.id.coupon_tv).text =
                "有${confirmOrderBean.couponList!!.size}张优惠券"

        } else {
            findViewById<MyImageView>(R.id.coupon_icon).gone()
            findViewById<MyTextView>(R.id.coupon_tv).gone()
            findViewById<MyTextView>(R.id.coupon_empty).visible()
        }
        findViewById<MyFrameLayout>(R.id.coupon_layout).singleClickListener {
            // Passes the current sbmid so the picker can mark the coupon that is already chosen.
            this@ConfirmOrderActivity.startOrderCouponActivity(
                this@ConfirmOrderActivity,
                couponList, coupon?.sbmid, confirmOrderBean.MUID, confirmOrderBean.amount
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun couponGet(event: EventCouponBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (couponList != null && event?.bean != null) {
            couponList!!.add(event.bean)
            // Once a coupon is chosen the label shows that coupon, so the count is updated only
            // while none is chosen.
            if (coupon == null) {
                findViewById<MyTextView>(R.id.coupon_tv).text =
                    "有${couponList!!.size}张优惠券"

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 110 with result 111 carries a coupon under "KEY"; a failed read leaves the
        // coupon unchanged.
        if (requestCode == 110 && resultCode == 111) {
            try {
                data?.let {
                    val bean = it.getSerializableExtra("KEY") as ConfirmOrderBean.CouponBean
                    coupon = bean
                    resetMoney()
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun resetMoney() {
        // planAmount only affects the labels and is not part of reallyPrice.
        val planAmount = (confirmOrderBean?.planAmount ?: "").toFloatOrNull() ?: 0f
        // The labels start hidden. Later branches overwrite yh_price, so a reduction replaces the
        // plan text and a coupon replaces both.
        findViewById<TextView>(R.id.yh_temp).gone()
        findViewById<TextView>(R.id.yh_price).gone()
        findViewById<TextView>(R.id.yh_price).text = " ¥" + 0
        if (planAmount > 0) {
            findViewById<TextView>(R.id.yh_temp).visible()
            findViewById<TextView>(R.id.yh_price).visible()
            findViewById<TextView>(R.id.yh_price).text=" ¥" + planAmount
            resetSwitchPrice(planAmount, findViewById<TextView>(R.id.yh_price))
        }
        if (reductionAmount > 0) {
            findViewById<TextView>(R.id.yh_temp).visible()
            findViewById<TextView>(R.id.yh_price).visible()
            findViewById<TextView>(R.id.yh_price).text=" ¥" + reductionAmount
        }

        val amountCoupon: Float = when {
            coupon != null -> {
                // A null type or any type other than 20 is a fixed-amount coupon worth type_money.
                if (coupon!!.type == null || coupon!!.type != 20) {
                    findViewById<TextView>(R.id.yh_price).text = " ¥" + coupon!!.type_money
                    findViewById<MyTextView>(R.id.coupon_tv).text =
                        "已选${coupon!!.type_money}元优惠券"
                } else {
                    // A non-zero first decimal keeps one place: a sale of 8.5 shows "8.5折", while
                    // 8.0 shows "8折".
                    if (coupon!!.sale!! * 10 % 10 > 0) {
                        findViewById<MyTextView>(R.id.coupon_tv).text =
                            "已选${"%.1f".format(coupon!!.sale)}折优惠券"
                        findViewById<TextView>(R.id.yh_price).text =
                            "${"%.1f".format(coupon!!.sale)}折"
                    } else {
                        findViewById<MyTextView>(R.id.coupon_tv).text =
                            "已选${coupon!!.sale!!.toInt()}折优惠券"
                        findViewById<TextView>(R.id.yh_price).text = "${coupon!!.sale!!.toInt()}折"
                    }
                }
                findViewById<TextView>(R.id.yh_temp).visible()
                findViewById<TextView>(R.id.yh_price).visible()
                // When a plan or reduction amount also applies, the label shows the sum, for
                // example 10 + 5 + 20 gives " ¥35.0". For type 20 the label is overwritten again
                // below.
                if (planAmount > 0 || reductionAmount > 0) {
                    resetSwitchPrice(
                        (coupon!!.type_money?.toFloatOrNull()
                            ?: 0f) + planAmount + reductionAmount,
                        findViewById<TextView>(R.id.yh_price)
                    )
                }
                // Turns the sale into a fraction, for example 8.8 becomes 0.88.
                val orderTotal = coupon!!.sale!! * 10 / 100
                val orderAmount =
                    (confirmOrderBean?.amount?.toFloatOrNull() ?: 0f)
                val amountA = if (coupon!!.type != null && coupon!!.type == 20) {
                    // The discounted price is cut down to one decimal place and the coupon is
                    // worth the rest. For example, 33.33 at 0.88 gives 29.33, which is cut to
                    // 29.3, so the result is (333.3 − 293) / 10 = 4.03.
                    val result =
                        ((orderAmount * 10 - (orderTotal * (orderAmount * 100) / 100 * 10).toInt() / 10f * 10) / 10)
                    findViewById<TextView>(R.id.yh_price).text =
                        " ¥" + result
                    result
                } else {
                    coupon!!.type_money?.toFloatOrNull() ?: 0f
                }
                amountA
            }
            else -> {
                0f
            }
        }
        // Each value goes through its string form into BigDecimal so the arithmetic adds no binary
        // rounding. For example, 100 − 10 (coupon) + 30 (membership) − 20 (reduction) gives 100.0.
        reallyPrice = BigDecimal((confirmOrderBean?.amount?.toFloatOrNull() ?: 0f).toString())
            .subtract(BigDecimal(amountCoupon.toString()))
            .add(BigDecimal(checkVip.toString()))
            .subtract(BigDecimal(reductionAmount.toString()))
            .toFloat()
        resetSwitchPrice(reallyPrice, findViewById<TextView>(R.id.price),
            false /* 关闭原始价格前加了符号*/)
    }

    /**
     * Writes the price with a leading " ¥" unless needYang is false.
     */
    private fun resetSwitchPrice(price: Float, tv: TextView, needYang: Boolean = true) {
        if (needYang)
            tv.text = " ¥" + price
        else
            tv.text = "" + price

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }


}
