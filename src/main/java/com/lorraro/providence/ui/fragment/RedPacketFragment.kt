/*
 * Builds and pays for a red packet: the user sets an amount, a number of people, a start time and
 * a list of requirements, and the form is sent through CouponViewModel.AddMasterBonus. The initial
 * load fills the default amount and count into both the text and the tag of two display TextViews,
 * and fills the requirement picker. If the create response asks for payment, PayDialog opens.
 * Payment then goes either to One2oneViewModel.payBalance or, through getPayMsg, to a payment
 * channel. Every result path ends in paySuccess or in a toast. The dialog's adapter (madapter) and
 * the chosen-requirements adapter (madapterList) share item objects, and their isCheck flags are
 * kept in step by hand.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import com.lorraro.providence.adapter.MasterBonusAdapter
import com.lorraro.providence.adapter.MasterBonusListAdapter
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.CouponViewModel
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.util.ButtomDialog
import com.lorraro.providence.util.MyTimeUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedPacketFragment : BaseVmFragment<CouponViewModel>() {
    var dialogView: ButtomDialog? = null
    var buttomView: View? = null
    var pvTime: TimePickerView? = null
    /**
     * Built on first access from the host activity, so it can't be touched before the fragment is
     * attached.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(requireActivity()) }
    /**
     * Filled only by a renew-order response that is not on the free-code path.
     */
    var o2oBean: One2oneCreateRenewOrderBean? = null
    private lateinit var coupon: ConfirmOrderBean.CouponBean
    private var reallyPrice: Float = 0f
    /**
     * Starts empty and is replaced when the create response arrives. getPayMsg force-unwraps its
     * ID and payType, so it depends on that response having come first.
     */
    var bonusBean: MasterBonuBean = MasterBonuBean()
    /**
     * Constructed directly rather than through createVm, and its liveData is observed separately
     * at the end of initObserver.
     */
    private val one2oneViewModel = One2oneViewModel()
    //获取当前时间
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Captured once when the fragment is constructed, so the default start time is the creation
     * time, not the submit time.
     */
    val date = Date(System.currentTimeMillis())

    override fun getLayoutId(): Int {
        return R.layout.fragment_redpacket
    }

    override fun createVm(): CouponViewModel {
        return CouponViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }


    override fun onShow(show: Boolean) {
    }

    override fun fetchData() {
        vm?.getMasterBonus()
    }

    var requirement = ""
    /**
     * Sent as startDate unless the time picker overwrites it, for example "2024-01-01 10:00:00" in
     * the pattern above.
     */
    var startDates = "" + simpleDateFormat.format(date)

    override fun initViews() {
        var recyclerView = requireView().findViewById<View>(R.id.recyclerViews) as RecyclerView
        recyclerView.adapter = madapterList
        // Removing a chosen requirement also unchecks the same item, matched by ID, in the dialog
        // list. Otherwise it would still be ticked and would come back on the next confirm.
        madapterList.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.ivDeletes -> {
                    for (j in 0 until madapter.data.size) {
                        if (madapter.data[j].ID == madapterList.data[i].ID) {
                            madapter.data[j].isCheck = false
                            // getViewByPosition can give nothing for rows that are not laid out,
                            // hence the safe cast. The data flag is still cleared either way.
                            var view = madapter.getViewByPosition(j, R.id.tvSelecters)
                            (view as? ImageView)?.isSelected = false
                        }
                    }
                    madapterList.remove(madapterList.getItem(i))
                }
            }
        }
        // Toggles between total-amount mode (selected) and per-person mode, relabels the amount
        // field to match, and recomputes the button text.
        requireView().findViewById<View>(R.id.llSelecter).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.tvSelecter).isSelected =
                !requireView().findViewById<ImageView>(R.id.tvSelecter).isSelected
            requireView().findViewById<TextView>(R.id.tvType).text =
                if (requireView().findViewById<ImageView>(R.id.tvSelecter).isSelected) {
                    "红包总金额"
                } else {
                    "人均可得红包金额"
                }
            setNum()
        }

        requireView().findViewById<View>(R.id.llStatu).setOnClickListener {
            // Relies on initObserver having already built dialogView and buttomView; otherwise the
            // !! in DailogShow throws.
            DailogShow()
        }

        // The picker is built only on the first tap and is reused afterwards, so its range stays
        // fixed from that first tap.
        requireView().findViewById<View>(R.id.llTime)?.singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // Field 1 is Calendar.YEAR, so the selectable range runs from now to one year ahead.
            endDate.add(1, 1)
            //时间选择器
            pvTime = TimePickerBuilder(requireActivity(), object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, date1: Date?, v: View?, s: String?) {
                    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Keeps the chosen time both for submission and on screen, in the same pattern
                    // as the default.
                    startDates = simpleDateFormat.format(date);
                    requireView().findViewById<TextView>(R.id.tvTime).text = simpleDateFormat.format(date)
                }
            })
                .setRangDate(startDate, endDate)
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date, date1: Date?) {
                        MyTimeUtils.minIntervalFormat(
                            MyTimeUtils.getTimeByDate(
                                date,
                                pvTime?.forgetHour()
                            )
                        )

                        if (pvTime?.isLunarCalendar == true) {
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            pvTime?.setTitleText(simpleDateFormat.format(date));
                        } else {
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            pvTime?.setTitleText(simpleDateFormat.format(date));
                        }
                    }
                })
                .setTitleText("开抢时间")
                .build()
            pvTime?.pureTimeSelect(true)
            pvTime?.show();
        }

        requireView().findViewById<View>(R.id.tvSure).setOnClickListener {
            // Starts from the display TextViews, which hold either the server defaults or the
            // mirrored input. Non-empty typed values then take precedence below.
            var tv_Peoples = requireView().findViewById<TextView>(R.id.tv_Peoples).text.toString().trim()
            var et_PeopleNum = requireView().findViewById<TextView>(R.id.et_PeopleNum).text.toString().trim()
            requirement = ""
            // Joins the chosen requirement IDs with commas. For example, IDs 3 and 7 give "3,7",
            // and an empty list gives "".
            if (madapterList.data.size != 0) {
                for (i in 0 until madapterList.data.size) {
                    requirement = if (TextUtils.isEmpty(requirement)) {
                        "" + madapterList.data[i].ID
                    } else {
                        "$requirement,${madapterList.data[i].ID}"
                    }
                }
            }
            var getway = ""
            // "2" is sent in total-amount mode and "1" in per-person mode, matching the selector
            // toggle.
            if (requireView().findViewById<ImageView>(R.id.tvSelecter).isSelected) {
                getway = "2"
            } else {
                getway = "1"
            }
            var tv_Peoples2 = ""
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim())) {
                tv_Peoples2 = requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim()
                tv_Peoples = tv_Peoples2
            }

            var peopleNum = ""
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPeopleNum).text.toString().trim())) {
                peopleNum = requireView().findViewById<EditText>(R.id.etPeopleNum).text.toString().trim()
                et_PeopleNum = peopleNum
            }
            // The response arrives in initObserver as masterBeans, which decides whether payment
            // is needed.
            vm?.AddMasterBonus(
                mapOf(
                    "getway" to getway,
                    "type" to "1",
                    "amount" to tv_Peoples,
                    "number" to et_PeopleNum,
                    "requirement" to requirement,
                    "startDate" to startDates
                )
            )

        }

        requireView().findViewById<EditText>(R.id.etPeoples)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Mirrors the typed amount into the display TextView. When the field is cleared,
                // the server default kept in the tag is restored instead.
                if (requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim().length > 0) {
                    requireView().findViewById<TextView>(R.id.tv_Peoples).text = requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim()
                    if (requireView().findViewById<EditText>(R.id.etPeopleNum).text.toString().trim().length > 0) {

                    } else {

                    }
                } else {
                    // The tag is set when the initial data loads; before that it is null, which
                    // gives "".
                    requireView().findViewById<TextView>(R.id.tv_Peoples).text = (requireView().findViewById<TextView>(R.id.tv_Peoples).tag as? String) ?: ""
                }

                setNum()
            }
        })
        requireView().findViewById<EditText>(R.id.etPeopleNum)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Same mirroring for the people count, falling back to the count kept in the tag.
                if (requireView().findViewById<EditText>(R.id.etPeopleNum).text.toString().trim().length > 0) {
                    requireView().findViewById<TextView>(R.id.et_PeopleNum).text = requireView().findViewById<EditText>(R.id.etPeopleNum).text.toString().trim()
                    if (requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim().length > 0) {

                    } else {

                    }
                } else {
                    requireView().findViewById<TextView>(R.id.et_PeopleNum).text = (requireView().findViewById<TextView>(R.id.et_PeopleNum).tag as? String) ?: ""
                }

                setNum()
            }
        })

        // If the balance is enough, the balance is charged directly with the order ID as doid.
        // Otherwise a payment channel request is built in getPayMsg.
        payDialog?.setCallback { isBalanceEnough ->
            if (isBalanceEnough) {
                val map = HashMap<String, String>()
                map["doid"] = "${bonusBean.ID}"
                map["type"] = "${bonusBean.payType}"
                one2oneViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        payDialog?.setQuickPayCheckListener {
            // The loading indicator shown here is hidden when a fast-pay or quick-pay result
            // reaches the one2oneViewModel observer.
            showLoading2()
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this page as the current payer, so paySuccess can ignore success events meant for
        // other pages.
        appInstance()?.payPageSign = "PAY_WelRED"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(s: PaySuccess?) {
        // Posted events can arrive after the activity is gone. Finishing or toasting it then is
        // skipped.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_WelRED") {
            return
        }
        Log.e("余额支付成功", "initObserver: _--------")
        ToastUtils.showShort("余额支付成功")
        // On success the message is shown and the hosting activity is closed.
        showShortMsg("发送成功", requireActivity()) { activity?.finish() }
    }

    /**
     * Builds the channel payment request from the dialog's chosen channel and price. Any
     * exception, including a price that will not parse or a missing ID, is swallowed, and no
     * request is sent.
     */
    private fun getPayMsg() {
        try {
            var map = HashMap<String, String>()
            map["order_no"] = bonusBean.ID!!
            var originalPrice = BigDecimal(payDialog?.getFormerPayPrice().toString())

            map["channel"] = payDialog?.getChannel() ?: ""
            map["type"] = bonusBean.payType!!
            if (map["channel"] == "fast_pay") {
                // Only the fast_pay channel carries a saved card token.
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }

            // For this channel the amount is sent unscaled and the channel is overridden, for
            // example "12.5" stays "12.5".
            if (G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true) {
                var amount = originalPrice.multiply(BigDecimal.valueOf(1)).toString()
                map["amount"] = amount
                map["channel"] = "ada_wx_lite"
                one2oneViewModel.getPayMsg(map)
                return
            }

            // Other channels get the price times 100. For example, BigDecimal("12.5") × 100 gives
            // "1250.0", because the scale of the input is kept.
            var amount = originalPrice.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = amount
            one2oneViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    var madapterList = MasterBonusListAdapter()

    /**
     * Confirming the dialog rebuilds the chosen list from every checked item in the dialog.
     */
    private fun DailogShow() {
        dialogView!!.show()
        buttomView!!.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // The list is cleared before it is refilled, so repeated confirms do not add
            // duplicates.
            madapterList.setNewInstance(null)
            for (i in 0 until madapter.data.size) {
                var view = madapter.getViewByPosition(i, R.id.tvSelecters)
                if (madapter.data[i].isCheck) {
                    // Inserting at index 0 reverses the order. Checked items at positions 1 and 4
                    // end up as [4, 1].
                    madapterList.addData(0, madapter.data[i])
                }
            }
            dialogView!!.dismiss()
        }
    }

    var madapter = MasterBonusAdapter()
    override fun initObserver() {
        super.initObserver()
        var inflate = LayoutInflater.from(activity)
        buttomView = inflate.inflate(R.layout.dialog_masterbonus, null)
        // The bottom dialog and its adapter are created here, so DailogShow can only work after
        // this has run.
        dialogView = ButtomDialog(activity, buttomView, true, true)

        var recyclerView = buttomView!!.findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = madapter
        madapter.setOnItemClickListener { adapter, view, i ->
            madapter.data[i].isCheck = !madapter.data[i].isCheck
            madapter.notifyDataSetChanged()
        }
        vm?.liveData?.observe(this) { model ->
            model.masterBean?.let {
                Log.e("----------------", "initObserve11r: " + it.requirementList!!.size)
                // The rule text is posted in a Message with arg1 101, so a subscriber filtering on
                // that value can show it.
                val msg = Message()
                msg.arg1 = 101
                msg.obj = it.ruleText
                EventBus.getDefault().post(msg)
                // addData appends, so a second load would add the same requirements again.
                madapter.addData(it.requirementList!!)
                requireView().findViewById<TextView>(R.id.tv_Peoples).text = it.tuiAmount
                // The defaults are stored in the tags as well, so the TextWatchers can restore
                // them when an input is cleared.
                requireView().findViewById<TextView>(R.id.tv_Peoples).tag = it.tuiAmount
                requireView().findViewById<TextView>(R.id.et_PeopleNum).tag = it.tuiNumber
                requireView().findViewById<TextView>(R.id.et_PeopleNum).text = it.tuiNumber
                setNum()

            }
            model.masterBeans?.let {
                Log.e("----------------", "initObserve22r: " + it)
                bonusBean = it
                // A non-zero isGotoPay opens the payment dialog with the order's ID, pay type and
                // amount. Zero is treated as already paid and closes the page after a message.
                if (bonusBean.isGotoPay != 0) {
                    payDialog?.setPaypalPayBean(
                        PaypalPayBean(
                            "${it.ID}",
                            "${it.payType}",
                            it.amount!!
                        )
                    )
                    payDialog?.show()
                    payDialog?.setPrice(it.amount?.toString())
                } else {
                    showShortMsg("支付成功", requireActivity()) { activity?.finish() }
                }
            }
        }
        one2oneViewModel.liveData.observe(this, Observer {
            it.one2oneCreateRenewOrderBean?.let { it2 ->
                if (it2.freeCode == "40800") {
                    paySuccess(null)
                } else {
                    o2oBean = it2
                    // Stored globally for the payment dialog, defaulting to "0" when the response
                    // has no balance.
                    G_BALANCE = it2.balance ?: "0"
                    payDialog?.show()
                    payDialog?.setPrice(it2.amount)
                }
            }
            it.payBalanceSuccess?.let {
                Log.e("余额支付成功", "initObserver: " + it)
                // Calls paySuccess directly with a balance-platform event instead of waiting for a
                // posted one. The page-sign check still applies.
                if (it) {
                    val paySuccess = PaySuccess().apply {
                        this.platform = "YE"
                    }
                    paySuccess(paySuccess)
                    payDialog?.dismiss()
                } else {
                    payDialog?.dismiss()
                }
            }
            // Exceptions from the dialog's payment launch become a "payment failed" toast instead
            // of a crash.
            it.payResultDataVoNew?.let { it2 ->
                hideLoading2()
                try {
                    payDialog?.payNew(it2)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.payResultDataVo?.let { payResultDataVoEx ->
                try {
                    payDialog?.pay(payResultDataVoEx)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            it.fastPayResultDataVo?.let { fastPayEx ->
                hideLoading2()
                payDialog?.fastPay(fastPayEx)
            }
            it.quickPayResult?.let { quickPayResult ->
                hideLoading2()
                payDialog?.dismiss()
                // The dialog is dismissed either way; only a true result reaches the success path.
                if (quickPayResult) {
                    paySuccess(null)
                }
            }
        })
    }

    /**
     * Recomputes the submit button label from whichever amount and count are in effect, typed
     * values first.
     */
    fun setNum() {
        var tv_Peoples = requireView().findViewById<TextView>(R.id.tv_Peoples).text.toString().trim()
        var et_PeopleNum = requireView().findViewById<TextView>(R.id.et_PeopleNum).text.toString().trim()
        if (!requireView().findViewById<ImageView>(R.id.tvSelecter).isSelected) {
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim())) {
                tv_Peoples = requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim()
            }

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPeopleNum).text.toString().trim())) {
                et_PeopleNum = requireView().findViewById<EditText>(R.id.etPeopleNum).text.toString().trim()
            }
            // In per-person mode the total is amount × count. For example, "2.5" and "4" give
            // "10", shown as 发放福利(10元), and a zero product shows the plain label.
            requireView().findViewById<TextView>(R.id.tvSure).text = if (!TextUtils.equals("0", mul(tv_Peoples, et_PeopleNum))) {
                "发放福利(" + mul(tv_Peoples, et_PeopleNum) + "元)"
            } else {
                "发放福利"
            }

        } else {
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim())) {
                tv_Peoples = requireView().findViewById<EditText>(R.id.etPeoples).text.toString().trim()
            }
            // In total-amount mode the amount is shown as is, and the count is not multiplied in.
            requireView().findViewById<TextView>(R.id.tvSure).text = if (!TextUtils.equals(et_PeopleNum, tv_Peoples)) {
                "发放福利(" + tv_Peoples + "元)"
            } else {
                "发放福利"
            }
        }
    }

    /**
     * Returns the product as a plain string with trailing zeros dropped. Any value that does not
     * parse, including "", counts as zero, so the result is "0".
     */
    fun mul(value1: String, value2: String): String {
        val b1 = value1.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val b2 = value2.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return b1.multiply(b2).stripTrailingZeros().toPlainString()
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair is handled. A missing or wrongly typed extra fails the
        // cast and is ignored, leaving coupon unset.
        if (requestCode == 110 && (resultCode == 111)) {
            try {
                val gateWay = data?.getSerializableExtra("KEY") as ConfirmOrderBean.CouponBean
                coupon = gateWay
            } catch (e: Exception) {
            }
        }
    }


}
