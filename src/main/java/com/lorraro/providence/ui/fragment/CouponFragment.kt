/*
 * Lets the user set up and pay for a bonus coupon: either a per-requirement coupon (type 2) or a
 * coupon for chosen receivers with an expiry date and a count per person (type 3). initViews wires
 * the inputs, pickers and the confirm button, and setNum keeps the button label showing the total
 * cost. initObserver builds the requirement dialog and observes two view models. A successful
 * AddMasterBonus stores the returned bean in bonusBean and calls getPayMsg, and payment results
 * are then handed to PayDialog. paySuccess closes the activity once payment finishes, but only
 * while payPageSign holds this page's value.
 */
package com.lorraro.providence.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.TimeUtils
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.lorraro.providence.R
import com.lorraro.providence.adapter.MasterBonusAdapter
import com.lorraro.providence.adapter.MasterBonusListAdapter
import com.lorraro.providence.adapter.PeopleAdapter
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.MasterBonusBean
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.ext.getG_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.setG_BALANCE
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.CouponViewModel
import com.lorraro.providence.mvvm.vm.One2oneViewModel
import com.lorraro.providence.ui.activity.SelectReceiverActivity
import com.lorraro.providence.util.ButtomDialog
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_coupon.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**大师礼券(欢迎礼券、推荐礼券、积分换取礼券)
 * */
class CouponFragment : BaseVmFragment<CouponViewModel>() {
    /**
     * Content view of the requirement dialog; set in initObserver, so DailogShow must not run
     * before it.
     */
    var buttomView: View? = null
    /**
     * Bottom dialog wrapping buttomView; also created in initObserver and dereferenced with !! in
     * DailogShow.
     */
    var dialogView: ButtomDialog? = null
    /**
     * Date picker shared by llTimeCon and coupon_time; whichever is clicked first builds it, and
     * later clicks reuse that instance.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Created on first use from requireActivity(), so it must not be touched before the fragment
     * is attached.
     */
    private val payDialog by lazy { PayDialog.getInstance(requireActivity()) }
    /**
     * Expiry sent for type 3: "yyyy-MM-dd" thirty days ahead by default, and "yyyy-MM-dd 23:59:59"
     * once a date is picked.
     */
    var finishDate: String = ""
    /**
     * Count per receiver chosen in the coupon_shu picker (1 to 4); sent as "couponAttr" for type
     * 3.
     */
    var couponAttr = 1
    /**
     * Last renew-order bean from one2oneViewModel, kept when the pay dialog is opened for it.
     */
    var o2oBean: One2oneCreateRenewOrderBean? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon
    }

    /**
     * Chooses the branch in the confirm handler and in setNum: 2 sends requirement IDs and a head
     * count, 3 sends a receiver list. Other values do nothing in either place.
     */
    var type = 2
    /**
     * Created directly rather than through createVm; it handles balance pay, pay-message requests
     * and quick pay, and its results arrive in the observer registered in initObserver.
     */
    private val one2oneViewModel = One2oneViewModel()
    /**
     * Loads the bonus data; the result comes back as model.userBonus in the vm observer.
     */
    override fun fetchData() {
        vm?.getMasterBonus()
    }
    /**
     * Shared formatter whose 19-character "yyyy-MM-dd HH:mm:ss" output the picker callbacks cut to
     * the first 10 characters.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val date = Date(System.currentTimeMillis())
    /**
     * Holds the current coupon order. Its iD and payType become "order_no"/"doid" and "type" in
     * every payment request.
     */
    var bonusBean: MasterBonuBean = MasterBonuBean()
    /**
     * Comma-joined IDs of the chosen requirements, rebuilt on each confirm click.
     */
    var requirement: String = ""
    /**
     * Start time sent for type 2; the current time when the fragment is created, and "yyyy-MM-dd
     * 00:00:01" of the picked day after a pick.
     */
    var startDates: String = simpleDateFormat.format(date)
    override fun initViews() {
        recyclerViews.adapter = madapterList
        madapterList.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.ivDeletes) {
                // Finds the dialog item with the same iD as the removed row, so its selector icon
                // can be cleared.
                for (i2 in madapter.data.indices) {
                    if ((madapter.data[i2] as MasterBonusBean.RequirementListBean).iD == (madapterList.data[i] as MasterBonusBean.RequirementListBean).iD) {
                        val imSelecte =
                            madapter.getViewByPosition(i2, R.id.ivDeletes) as ImageView
                        imSelecte.isSelected = false
                    }
                }
            }
            madapterList.removeAt(i)
        }
        // Default expiry: today plus 30 days, formatted as date only. A later pick replaces it
        // with a value that ends in 23:59:59.
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, 30)
        val time = calendar.time
        finishDate =
            TimeUtils.date2String(time, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                .toString()
        coupon_time.text = finishDate
        // Opens the requirement dialog; this relies on initObserver having already built
        // dialogView and buttomView.
        llStatu.setOnClickListener { DailogShow() }


        //选择接收人
        recv_icon.singleClickListener {
            // Request code 110 is matched in onActivityResult, which reads the chosen receivers
            // from the "list" extra.
            startActivityForResult(Intent(activity, SelectReceiverActivity::class.java), 110)
        }
        recyclerViews.adapter = madapterList
        // Removing a chosen requirement also unchecks it in the dialog, so reopening the dialog
        // and confirming does not add it back.
        madapterList.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.ivDeletes) {
                for (i2 in madapter.data.indices) {
                    // Items are matched by iD, not by position, because the chosen list is ordered
                    // differently from the dialog list.
                    if ((madapter.data[i2] as MasterBonusBean.RequirementListBean).iD == (madapterList.data[i] as MasterBonusBean.RequirementListBean).iD) {
                        (madapter.data[i2] as MasterBonusBean.RequirementListBean).isCheck = false
                        val imSelecte =
                            madapter.getViewByPosition(i2, R.id.tvSelecters) as ImageView?
                        imSelecte?.isSelected = false
                    }
                }
                // Runs only when the delete icon itself was clicked; other child clicks leave the
                // list unchanged.
                madapterList.remove(madapterList.getItem(i))
            }
        }

        /***
         * 确认按钮监听
         */
        tvSureCou.setOnClickListener {
            // Type 2 sends the coupon amount, a head count and the chosen requirement IDs; type 3
            // sends a receiver list instead.
            if (type == 2) {
                val tvMoney: String = tvMoney.text.toString().trim()
                var etPeoples: String = et_People.text.toString().trim()
                requirement = ""
                // Joins the IDs without a leading comma: with chosen IDs 4, 7 and 9 the loop
                // builds "4", then "4,7", then "4,7,9".
                if (madapterList.data.size != 0) {
                    for (i in madapterList.data.indices) {
                        requirement = if (TextUtils.isEmpty(requirement)) {
                            requirement + "" + (madapterList.data[i] as MasterBonusBean.RequirementListBean).iD
                        } else {
                            requirement + "," + (madapterList.data[i] as MasterBonusBean.RequirementListBean).iD
                        }
                    }
                }
                // A typed head count wins; if etPeople is blank, the value already shown in
                // et_People is sent.
                val etPeople: String = etPeople.text.toString()
                if (!TextUtils.isEmpty(etPeople.trim())) {
                    etPeoples = etPeople.trim()
                }
                // The result comes back as model.masterBeans, which starts payment through
                // getPayMsg.
                vm?.AddMasterBonus(
                    mapOf(
                        "getway" to "1",
                        "type" to type.toString(),
                        "amount" to tvMoney,
                        "number" to etPeoples,
                        "requirement" to requirement,
                        "startDate" to startDates
                    )
                )
            } else if (type == 3) {
                // Reads the amount from coupon_money, which the edit_money watcher keeps in step
                // with the typed amount or its tag default.
                var tvMoney: String = coupon_money.text.toString().trim()
                // The head count is the number of receivers picked, not a typed value.
                val peopleNum = peopleList.size.toString().trim()
                val editMoney: String = edit_money.text.toString()
                if (!TextUtils.isEmpty(editMoney.trim())) {
                    tvMoney = coupon_money.text.toString().trim()
                }
                // Collects the uid of each picked receiver. GsonUtils serializes the list as a
                // JSON array string, for example ["u1","u2"].
                var uids = ArrayList<String?>()
                for (i in peopleList.indices) {
                    uids.add(peopleList[i].uid)
                }
                // Sends finishDate and couponAttr as well; finishDate is date-only unless a date
                // was picked in the time picker.
                vm?.AddMasterBonus(
                    mapOf(

                        "getway" to "1",
                        "type" to type.toString(),
                        "amount" to tvMoney,
                        "receiverUserSource" to "1",
                        "number" to peopleNum,
                        "finishDate" to finishDate.toString(),
                        "receiverUser" to GsonUtils.toJson(uids),
                        "couponAttr" to couponAttr.toString(),
                    )
                )
            }
        }
        //输入人数监听
        etPeople.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Copies the typed head count into the et_People label, falls back to the label's tag
            // when the field is blank, and then recomputes the cost label.
            override fun afterTextChanged(editable: Editable?) {
                if (etPeople?.text.toString().trim().isNotEmpty()) {
                    et_People.text = etPeople?.text.toString().trim()
                } else {
                    // The default count is kept in the view's tag as a String, so clearing the
                    // field restores it.
                    et_People.text = et_People?.tag as String
                }
                setNum()
            }
        })
        edit_money.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Same pattern for the amount: typed text or the tag default goes into coupon_money,
            // then setNum refreshes the total.
            override fun afterTextChanged(editable: Editable?) {
                if (edit_money.text.toString().trim().isNotEmpty()) {
                    coupon_money.text = edit_money.text.toString().trim()
                } else {
                    coupon_money.text = coupon_money?.tag as String
                }
                setNum()
            }
        })
        llTimeCon?.singleClickListener {
            val calendarBegin = Calendar.getInstance()
            //时间选择器
            if (pvTime == null) {
                // setDate(calendarBegin) only takes effect when the picker is built; later opens
                // reuse this instance.
                pvTime = TimePickerBuilder(
                    requireActivity(),
                    OnTimeSelectListener { date: Date?, v: View? ->
                        finishDate =
                            simpleDateFormat.format(date!!).toString().substring(0, 10) + " 23" +
                                    ":59:59"
                        // Start and end of the picked day are both derived from the same date, so
                        // a type 2 start and a type 3 expiry always fall on the chosen day.
                        startDates =
                            simpleDateFormat.format(date!!).toString().substring(0, 10) + " 00" +
                                    ":00:01"
                        coupon_time.setText(simpleDateFormat.format(date!!).substring(0, 10))
                    }).setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.RED)
                    .setCancelColor(Color.BLUE)
                    .setContentTextSize(16)
                    .setOutSideCancelable(false)
                    .setTitleSize(16)
                    .setDate(calendarBegin)
                    .build()
            }
            // Shown over the fragment's root view, which requireView() requires to exist.
            pvTime?.show(requireView())
        }
        coupon_time?.singleClickListener {
            val calendarBegin = Calendar.getInstance()
            //时间选择器
            if (pvTime == null) {
                // Same build as the llTimeCon handler; because pvTime is shared, only one of the
                // two blocks ever runs.
                pvTime = TimePickerBuilder(
                    requireActivity(),
                    OnTimeSelectListener { date: Date?, v: View? ->
                        finishDate =
                            simpleDateFormat.format(date!!).toString().substring(0, 10) + " 23" +
                                    ":59:59"
                        startDates =
                            simpleDateFormat.format(date!!).toString().substring(0, 10) + " 00" +
                                    ":00:01"
                        coupon_time.setText(simpleDateFormat.format(date!!).substring(0, 10))
                    }).setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.RED)
                    .setCancelColor(Color.BLUE)
                    .setContentTextSize(16)
                    .setOutSideCancelable(false)
                    .setTitleSize(16)
                    .setDate(calendarBegin)
                    .build()
            }
            pvTime?.show(requireView())
        }
        //支付弹框
        payDialog?.setCallback { isBalance ->
            if (isBalance) {
                // Balance payment takes only the order id and pay type; the server decides the
                // amount. The result arrives as payBalanceSuccess.
                val map: MutableMap<String, String> =
                    HashMap()
                map["doid"] = "${bonusBean.iD}"
                map["type"] = "${bonusBean.payType}"
                one2oneViewModel.payBalance(map)
            } else {
                // Any non-balance choice goes through getPayMsg, which reads the channel selected
                // in the dialog.
                getPayMsg()
            }
        }

        //快捷支付弹框
        payDialog?.setQuickPayCheckListener {
            // The loading shown here is hidden when fastPayResultDataVo or quickPayResult arrives.
            showLoading2()
        }
        couponType.singleClickListener {
            val options1Items: MutableList<String> = ArrayList()
            options1Items.add("欢迎礼券")
            options1Items.add("推荐礼券")
            options1Items.add("积分礼券")
            val pickerView =
                OptionsPickerBuilder(requireContext(), OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    couponType.text = options1Items[options1]
                }).setTitleText("城市选择")
                    .setDividerColor(0)
                    .setTextColorCenter(0) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .build<String>()
            pickerView.setPicker(options1Items)
            pickerView.show()
        }

        // Offers a count of 1 to 4 per receiver; the label and couponAttr are set together so they
        // stay in step.
        coupon_shu.singleClickListener {
            val options1Items: MutableList<String> = ArrayList()
            options1Items.add("1")
            options1Items.add("2")
            options1Items.add("3")
            options1Items.add("4")
            val pickerView =
                OptionsPickerBuilder(requireContext(), OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    coupon_shu.text = options1Items[options1]
                    // Parsing cannot fail here because every option is a digit string.
                    couponAttr = options1Items[options1].toInt()
                }).setTitleText("城市选择")
                    .setDividerColor(0)
                    .setTextColorCenter(0) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .build<String>()
            pickerView.setPicker(options1Items)
            pickerView.show()
        }
    }

    override fun createVm(): CouponViewModel {
        return CouponViewModel()
    }

    /**
     * Rebuilds the chosen list from the dialog each time it is confirmed. The tvSure listener is
     * set again on every show, so only one handler is active.
     */
    private fun DailogShow() {
        dialogView!!.show()
        buttomView!!.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            madapterList.setNewInstance(null)
            // A visible row's icon state takes priority; rows that are off screen fall back to the
            // item's isCheck flag.
            for (i in madapter.data.indices) {
                val tvSelecter =
                    madapter.getViewByPosition(i, R.id.tvSelecters) as ImageView?
                val selected = tvSelecter?.isSelected
                    ?: (madapter.data[i] as MasterBonusBean.RequirementListBean).isCheck
                if (selected) {
                    // Inserting at index 0 reverses the order: if items A, B and C are selected,
                    // the list reads C, B, A.
                    madapterList.addData(0, madapter.data[i])
                }
            }
            dialogView!!.dismiss()
        }
    }
    override fun onShow(show: Boolean) {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    /**
     * Marks this page as the one that owns payment; paySuccess ignores events when the mark
     * differs.
     */
    override fun onResume() {
        super.onResume()
        // Set on each resume, so coming back to this page after another page set its own mark
        // restores this page's claim.
        appInstance()?.payPageSign = "PAY_WelCou"
    }

    override fun initObserver() {
        super.initObserver()
        // Builds the requirement dialog here, before any click can call DailogShow.
        buttomView = LayoutInflater.from(activity).inflate(R.layout.dialog_masterbonus, null);
        dialogView = ButtomDialog(activity, buttomView, true, true);
        val recyclerView: RecyclerView = buttomView!!.findViewById(R.id.recyclerView);
        recyclerView.adapter = madapter
        // Toggling isCheck and redrawing every row keeps the icons in step with the flags that
        // DailogShow and the delete handler read.
        madapter.setOnItemClickListener() { adapter, view, position ->
            //点击对话框CheckBox
            (madapter.data[position] as MasterBonusBean.RequirementListBean).isCheck =
                !(madapter.data[position] as MasterBonusBean.RequirementListBean).isCheck
            madapter.notifyDataSetChanged()
        }
        // userBonus only records the bean. masterBeans is the reply to AddMasterBonus and starts
        // payment straight away. couponPrice updates the price label in yuan.
        vm?.liveData?.observe(this, Observer { model ->
            model.userBonus?.let { bonusBean = it }
            // The loading shown here stays up through getPayMsg and is hidden when a pay result
            // arrives or the request fails.
            model.masterBeans?.let {
                bonusBean = it
                showLoading2()
                showShortMsg("领取成功")
                getPayMsg()
            }
            // Shown as the value followed by "元", for example 30 gives "30元".
            model.couponPrice?.let {
                tvYouMoney.setText("${it}元")
            }
        })
        // Each field in the model is handled on its own, so one update can both close the dialog
        // and report success.
        one2oneViewModel.liveData.observe(this, object : Observer<One2oneViewModel.Model> {
            override fun onChanged(model: One2oneViewModel.Model?) {
                // freeCode "40800" goes straight to success without opening the pay dialog; any
                // other code stores the order, the balance and the price, then shows the dialog.
                model?.one2oneCreateRenewOrderBean?.let { one2oneCreateRenewOrderBean ->
                    if (one2oneCreateRenewOrderBean.freeCode == "40800") {
                        paySuccess(null)
                    } else {
                        o2oBean = one2oneCreateRenewOrderBean
                        // A missing balance is stored as "0".
                        setG_BALANCE(one2oneCreateRenewOrderBean.balance ?: "0")
                        payDialog?.show()
                        payDialog?.setPrice(one2oneCreateRenewOrderBean.amount)
                    }
                }
                // Platform "YE" marks a balance payment; in both outcomes the dialog is closed.
                model?.payBalanceSuccess?.let {
                    if (it) {
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                        payDialog?.dismiss()
                    } else {
                        payDialog?.dismiss()
                    }
                }
                // A failure thrown by payNew is reported as "支付失败" rather than passed on.
                model?.payResultDataVoNew?.let {
                    hideLoading2()
                    try {
                        payDialog?.payNew(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                model?.payResultDataVo?.let {
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
                // Fast-pay data goes to the dialog, which finishes the flow; quickPayResult later
                // reports the outcome.
                model?.fastPayResultDataVo?.let {
                    hideLoading2()
                    payDialog?.fastPay(it)
                }

                // Only a true result counts as paid; false just closes the dialog.
                model?.quickPayResult?.let {
                    hideLoading2()
                    payDialog?.dismiss()
                    if (it) {
                        paySuccess(null)
                    }
                }
            }

        })
    }

    /**
     * Parses both strings through Double, multiplies as BigDecimal and removes trailing zeros, so
     * "20" and "0.5" give "10". Empty or non-numeric text throws NumberFormatException.
     */
    fun mul(value1: String, value2: String): String {
        var b1 = BigDecimal.valueOf(value1.toDouble())
        var b2 = BigDecimal.valueOf(value2.toDouble())
        return b1.multiply(b2).stripTrailingZeros().toPlainString()
    }
    /**
     * Recomputes the cost shown on the confirm button from the same fields the confirm handler
     * sends.
     */
    fun setNum() {
        if (type == 2) {
            val tvMoney: String = tvMoney.text.toString().trim()
            var etPeoples: String = et_People.text.toString().trim()
            val etPeople: String = etPeople.text.toString()
            if (!TextUtils.isEmpty(etPeople.trim())) {
                etPeoples = etPeople.trim()
            }
            // Type 2 cost is people × amount × 0.5: an amount of 20 for 3 people gives mul("3",
            // "10") = "30", shown as "发放福利(30元)".
            var str: String = "发放福利(" + mul(etPeoples, mul(tvMoney, "0.5")) + "元)"

            tvSureCou.text = str
        } else if (type == 3) {
            // With no receivers the button shows a prompt instead of a total.
            if (peopleList.isEmpty()) {
                tvSureCou.text = "还未选择接收人"
            } else {
                var tvMoney = coupon_money.text.toString().trim()
                var peopleNum = peopleList.size.toString().trim()
                var editMoney = edit_money.text.toString()
                if (!TextUtils.isEmpty(editMoney.trim())) {
                    tvMoney = coupon_money.text.toString().trim()
                }
                // Type 3 cost is amount × receivers: 50 for 4 people shows "发放福利(200元)".
                var str: String = "发放福利(" + mul(tvMoney, peopleNum) + "元)"
                tvSureCou.text = str
            }
        }
    }

    /**
     * Builds the payment request for bonusBean, using the channel and amount chosen in the pay
     * dialog. Any exception hides the loading and shows "支付失败".
     */
    private fun getPayMsg() {
        try {
            val map: MutableMap<String, String> =
                HashMap()
            map["order_no"] = "${bonusBean.iD}"
            // The amount comes from the dialog's price as a String; a null price makes the
            // BigDecimal constructor throw, which the catch below handles.
            val amount = BigDecimal(payDialog?.getFormerPayPrice().toString())
            map["channel"] = payDialog?.getChannel() ?: ""
            map["type"] = "${bonusBean.payType}"
            // Fast pay also needs the token of the saved card.
            if (map["channel"] == "fast_pay") {
                map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
            }
            // The WeChat mini-program path sends the amount unscaled and forces the channel to
            // "ada_wx_lite".
            if (getG_WEBVIEW_PAY_URL().contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true) {
                map["amount"] = amount.multiply(
                    BigDecimal.valueOf(1)
                ).toString()
                map["channel"] = "ada_wx_lite"
                one2oneViewModel.getPayMsg(
                    map
                )
            } else {
                // Every other channel sends the amount ×100, for example 30 becomes "3000". The
                // same scaled amount is passed to PayPal through setPaypalPayBean.
                map["amount"] = amount.multiply(
                    BigDecimal.valueOf(100)
                ).toString()

                payDialog?.setPaypalPayBean(
                    PaypalPayBean(
                        "${bonusBean.iD}",
                        "${bonusBean.payType ?: null}",
                        "${map["amount"] ?: ""}"
                    )
                )

                one2oneViewModel.getPayMsg(
                    map
                )
            }
        } catch (e: Exception) {
            hideLoading2()
            showShortMsg("支付失败")
        }
    }

    /**
     * Delivered on the main thread, so it can show a message and finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        // Ignores events that arrive after the activity is gone.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        // Success events from other pages' payments are ignored unless this page set the mark in
        // onResume.
        if (appInstance()?.payPageSign != "PAY_WelCou") {
            return
        }
        // The activity is finished from the message callback.
        showShortMsg("支付成功", requireActivity()) { activity?.finish() }
    }
    /**
     * Receivers returned by SelectReceiverActivity; its size is the head count for type 3.
     */
    var peopleList: ArrayList<SelectReceiverBean> = arrayListOf()
    //大师福利头部适配器
    var madapter: MasterBonusAdapter = MasterBonusAdapter()

    //选中后需要散列得适配器
    var madapterList: MasterBonusListAdapter = MasterBonusListAdapter()
    /**
     * Handles the receiver picker result; setNum runs for any request or result, so the cost label
     * is refreshed even after a cancel.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 110 with RESULT_OK replaces the receiver list.
            110 -> if (resultCode == Activity.RESULT_OK) {
                // A new adapter is attached on each result, so the list shows only the latest
                // selection. The receiver label then shows the count, for example "3人".
                peopleList = data?.getSerializableExtra("list") as ArrayList<SelectReceiverBean>
                var adapter = PeopleAdapter()
                recy_people.adapter = adapter
                recy_people.addItemDecoration(object : RecyclerView.ItemDecoration() {})
                adapter.addData(peopleList)
                recv_icon.text = "${peopleList.size}" + "人"
            }
        }
        // Called after peopleList is updated, so the type 3 total uses the new receiver count.
        setNum()
    }
}
