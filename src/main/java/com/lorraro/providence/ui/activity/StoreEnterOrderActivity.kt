/*
 * Runs the checkout screen for store goods. It loads an order preview from the order map passed in
 * the intent, lets the user pick an address, coupon and remark, submits the order, and then drives
 * payment through a PayDialog. GoodsViewModel carries every request, and its answers come back
 * through one LiveData observer that branches on whichever field of the emitted object is set. The
 * Epoxy controller holds the displayed bean, address and remark, and its callbacks open the remark
 * dialog or the address list. Payment completion arrives either from view-model results or from
 * EventBus PaySuccess events, which only act while payPageSign holds the goods-order marker set in
 * onResume.
 */
package com.lorraro.providence.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.DDCreateOrderBean
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.PaypalPayBean
import com.lorraro.providence.entity.StoreAddressListBean
import com.lorraro.providence.entity.StoreEnterOrderResultBean
import com.lorraro.providence.epoxy.controller.StoreEnterOrderController
import com.lorraro.providence.ext.G_BALANCE
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.setCustomMaxLength
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startGoodsOrderListActivityWithoutContext
import com.lorraro.providence.ext.startOrderCouponActivity
import com.lorraro.providence.ext.startStoreAddressListActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import com.lorraro.providence.view.MyEditText
import kotlinx.android.synthetic.main.activity_store_enter_order.*
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The screen only works when the intent carries a HashMap extra under "KEY"; otherwise initViews
 * finishes it at once.
 */
class StoreEnterOrderActivity : BaseVmActivity<GoodsViewModel>() {

    companion object{
        lateinit var markContent:String
    }

    /**
     * Coupon chosen on the coupon screen; null means no coupon. Its sbmid is sent with the order
     * and passed back to the coupon screen.
     */
    private var coupon:ConfirmOrderBean.CouponBean? = null
    override fun createVm(): GoodsViewModel? = GoodsViewModel()
    /**
     * Latest order preview from the server. Its coupon_list feeds the coupon screen, and its
     * payable_amount is the base for coupon recalculation.
     */
    var goodsEnterOrderBean: GoodsEnterOrderBean? = null
    /**
     * Order parameters from the intent. They are reused for every preview request, and their
     * "goods" entry is copied into the submitted order.
     */
    var m:HashMap<String,String>? = null
    override fun needUseSoftInput(): Boolean = true
    /**
     * Created-order result. The pay dialog callback refuses to pay while it is null, and it reads
     * oid, amount and balance from it.
     */
    var resultBean:StoreEnterOrderResultBean? = null
    /**
     * Remark entered in the remark dialog; this instance property is what the class body reads and
     * what is sent as "remark" on submit.
     */
    var markContent:String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectAddress(b:StoreAddressListBean.StoreAddressItemBean?){
        if(!ActivityUtils.isActivityAlive(this)){
            return
        }
        if(b == null){
            return
        }
        val value = controller.goodsEnterBean
        value?.address?.let{
            it.name = b.name
            it.province = b.province
            it.city = b.city
            it.county = b.county
            it.address = b.address
            it.mobile = b.mobile
            it.said = b.said
        }
        value?.address = value?.address
        controller.setData(value)
    }

    /**
     * Created on first use. It keeps the bean shown in the list and is the source of the address
     * id read at submit.
     */
    val controller: StoreEnterOrderController by lazy { StoreEnterOrderController() }
    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun openEventBus(): Boolean = true

    override fun initViews() {
        // A missing extra, or one that is not a HashMap, yields null, which sends control to the
        // finish branch below.
        m = this.intent.getSerializableExtra("KEY") as? HashMap<String,String>?
        if(m != null){
            vm?.goodsPayEnterOrder(m ?: hashMapOf())
            controller.setCouponBlock {
                startOrderCouponActivity(this,this,goodsEnterOrderBean?.coupon_list,coupon?.sbmid,"","")
            }
            // Type 0 with a String message edits the remark, using msg as the current text. Type 1
            // opens the address list, and the choice comes back through selectAddress.
            controller.setMyBlock { type, msg ->
                when(type){
                    0->{
                        when(msg){
                            is String ->{
                                MyEditText(this).apply{
                                    setCustomMaxLength(this,300)
                                    hint = "部分商品需要您提供八字信息，请注明农历或阳历。例：农历1990-09-09 晚3点"
                                    setText(msg.toString())
                                    if (!TextUtils.isEmpty(msg)) {
                                        // Places the cursor after the existing remark so typing
                                        // continues at its end.
                                        setSelection(msg.length)
                                    }
                                    textSize = 13f
                                    setTextColor(Color.parseColor("#333333"))
                                    setPadding(20.dp,20.dp,20.dp,0)
                                }.also {edit ->
                                    AlertDialog.Builder(this).setView(edit).setTitle("订单备注").setPositiveButton(
                                            "确定"
                                    ) { _, _ ->
                                        KeyboardUtils.hideSoftInput(edit)
                                        // Saving writes the remark both here, for submission, and
                                        // to the controller, for display; requestModelBuild then
                                        // redraws the list.
                                        markContent = edit.text?.toString() ?: ""
                                        controller.setMarkContent(markContent)
                                        controller.requestModelBuild()
                                    }.setNegativeButton("取消") { dialog, _ ->
                                        KeyboardUtils.hideSoftInput(edit)
                                        dialog.dismiss()
                                    }.create().apply {
                                        // The dialog can only be closed through its two buttons.
                                        setCancelable(false)
                                        setCanceledOnTouchOutside(false)
                                        setOnShowListener {
                                            // Clearing these flags on show lets the EditText
                                            // inside the AlertDialog take focus and raise the soft
                                            // keyboard, which showSoftInput below requests.
                                            this.window?.clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                            )
                                            this.window?.setSoftInputMode(
                                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                                                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                            )
                                            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
                                        }
                                        show()
                                    }

                                    KeyboardUtils.showSoftInput(edit)
                                }
                            }
                        }
                    }
                    1->{
                        when(msg){
                            is String ->{
                                startStoreAddressListActivity(this,this)
                            }
                        }
                    }
                }
            }
            recycler_view.setControllerAndBuildModels(controller)

            // Shows the loading state over the refresh layout until a preview arrives; the
            // observer then hides it and reveals the submit button.
            showViewLoadSir(smartRefreshLayout)

            enter_order?.singleClickListener {
                var value = controller.goodsEnterBean
                val said = value?.address?.said
                // Without an address id the order cannot be built, so submit stops with a prompt
                // to add an address.
                if(said == null){
                    showShortMsg(this,"请添加收货地址")
                    return@singleClickListener
                }
                // Builds the order request. A missing coupon sends an empty sbmid, and a
                // successful create comes back as storeEnterOrderResultBean in the observer.
                HashMap<String,String>().also {
                    it["goods"] = m?.get("goods") ?: ""
                    it["aid"] = said.toString()
                    it["remark"] = markContent.toString()
                    it["sbmid"] = coupon?.sbmid ?: ""
                    it["source"] = MyConstants.GOODS_PAY_SOURCE.toString()
                    it["source_doid"] = MyConstants.GOODS_PAY_SOURCE_DOID.toString()
                    Log.e("goods_submit", GsonUtils.toJson(it))
                    vm?.createGoodsOrder(it)
                }
            }


            //支付弹窗
            payDialog?.setCallback {
                if(resultBean == null){
                    showShortMsg(this,"未获取到支付信息！")
                    return@setCallback
                }
                // Balance payment pays the created order directly by its oid; every other channel
                // goes through getPayMsg.
                if(payDialog?.payByBalance() == true){
                    HashMap<String,String>().also {
                        it["doid"] = resultBean?.oid ?: ""
                        it["type"] = "SP"
                        vm?.payBalance(it)
                    }
                    return@setCallback
                }
                // getPayMsg only reads doid from this bean. The amount it sends comes from the
                // dialog's price.
                getPayMsg(
                    DDCreateOrderBean().apply {
                        amount = resultBean?.amount
                        balance = resultBean?.balance
                        doid = resultBean?.oid
                        sbmid = ""
                    }
                )
            }
            // Quick pay asks the server for the result of this token. The answer arrives as
            // quickPayResult in the observer.
            payDialog?.setQuickPayCheckListener { tokenNo ->
                showLoading2(this)
                vm?.getQuickPayResult(tokenNo)
            }
            // Every dismissal, whether after success or after a cancel, goes to the main screen
            // and opens the goods order list. Because paySuccess dismisses the dialog, it also
            // leads here.
            payDialog?.setOnDismissListener {
                payNextStep()
            }
        }else{
            ActivityUtils.finishActivity(this,false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 110 and result code 111 carries a coupon.
        if(requestCode == 110 && resultCode == 111){
            try{
                // If data or the extra is null, the cast throws and is caught, so the previous
                // coupon stays in place.
                coupon = data?.getSerializableExtra("KEY") as ConfirmOrderBean.CouponBean
                if(coupon != null){
                    resetWhenCouponChanged()
                }
            }catch (e:Exception){
            }
        }
    }

    /**
     * Pushes the coupon to the list and recomputes the displayed payable from the last server
     * preview, not from the currently shown total, so repeated calls do not stack discounts.
     */
    fun resetWhenCouponChanged(){
        if(!ActivityUtils.isActivityAlive(this)){
            return
        }
        controller.setCouponBean(coupon)
        controller.requestModelBuild()

        //刷新价格
        var countFromServer = goodsEnterOrderBean?.payable_amount?.toFloatOrNull() ?: 0f
        var coupon_amount = 0f
        coupon?.let { bean ->
            if (bean.type == 20) {
                // 百分比减免
                coupon_amount = (bean.sale!! * 10 / 100 * (countFromServer * 100) / 100 * 10).toInt() / 10f
                // Turns the reduced price into the amount taken off, working in tenths. In the
                // example, (1000 - 800) / 10 gives 20.
                coupon_amount = (countFromServer * 10 - coupon_amount * 10) / 10
            } else {
                coupon_amount = bean.type_money?.toFloatOrNull() ?: 0f
            }
            // A zero or negative amount leaves the total untouched.
            if(coupon_amount > 0){
                countFromServer -= coupon_amount
            }
        }
        // Shows the Float value, so 80 appears as 80.0.
        total_price?.text = "应付：￥$countFromServer"
    }


    /**
     * Leaves checkout by returning to the main screen and then opening the goods order list.
     */
    private fun payNextStep(){
        finish2MainActivity(this)
        startGoodsOrderListActivityWithoutContext(this)
    }


    /**
     * Builds the payment request from the dialog's chosen channel and price. Any exception thrown
     * while building it is caught, and no request is sent.
     */
    private fun getPayMsg(resultVo: DDCreateOrderBean) {
        try {
            HashMap<String, String>().also { map ->
                resultVo.doid.also {
                    map["order_no"] = it ?: ""
                }
                // A null former price becomes "0". A non-numeric one makes BigDecimal throw, and
                // the outer catch ends the call.
                BigDecimal(
                    payDialog?.getFormerPayPrice()?.toString() ?: "0"
                ).also {
                    payDialog?.getChannel().also {
                        map["channel"] = it ?: ""
                    }
                    if(map["channel"] == "fast_pay"){
                        // The fast_pay channel also needs the card token held by the dialog.
                        map["token_no"] = payDialog?.quickPayTokenNo() ?: ""
                    }
                    map["type"] = "SP"
                    // The mini-program route sends the plain price and overrides the channel. It
                    // returns before any PaypalPayBean is set.
                    if(G_WEBVIEW_PAY_URL.contains("ada_wx_lite") && payDialog?.isWeChatMiniAvailable() == true){
                        map["amount"] = it.multiply(BigDecimal.valueOf(1)).toString()
                        map["channel"] = "ada_wx_lite"
                        vm?.getPayMsg(map)
                        return
                    }
                    // Other channels send the price times 100. For example, 12.5 becomes "1250.0",
                    // and the same string goes into the PaypalPayBean.
                    map["amount"] = it.multiply(BigDecimal.valueOf(100)).toString()
                    if (payDialog != null) {
                        payDialog?.setPaypalPayBean(
                            PaypalPayBean(
                                resultVo.doid ?: "",
                                "SP",
                                map["amount"] ?: ""
                            )
                        )
                    }
                    vm?.getPayMsg(map)
                }
            }
        }catch (e:Exception){
        }
    }



    override fun fetchData() {
        // The coupon entry opens the member screen.
        yhqTv.singleClickListener {
            ActivityUtils.startActivity(MemberMainActivity::class.java)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.run {
            // Each emission may set several result fields, and every set field is handled in turn.
            liveData?.observe(this@StoreEnterOrderActivity, Observer { m ->
                run {
                    m.goodsEnterOrderBean?.let {bean ->
                        hideViewLoadSir{
                            enter_order?.visible()
                        }
                        goodsEnterOrderBean = bean
                        total_price?.text = "应付：￥${bean.payable_amount}"
                        // Stores the balance from the preview, defaulting to "0".
                        this@StoreEnterOrderActivity.G_BALANCE = bean.balance ?: "0"
                        //是否显示优惠券
                        when(SPStaticUtils.getInt("MemberType")){
                            1->{
                                (bean.goods_amount?.toFloat()!! > 500).run {
                                    when(this){
                                        true->{
                                            yhqTv.visible()
                                        }
                                        else->{
                                            yhqTv.gone()
                                        }
                                    }
                                }
                            }
                            else->{
                                yhqTv.gone()
                            }
                        }
                        controller.setData(bean)
                        // Reapplies a chosen coupon to each refreshed preview, so the shown total
                        // keeps the discount.
                        if(coupon != null){
                            resetWhenCouponChanged()
                        }
                    }

                    // Once the order is created, remembers it for the pay callback and opens the
                    // pay dialog with its amount.
                    m.storeEnterOrderResultBean?.let {
                        resultBean = it
                        payDialog?.show()
                        payDialog?.setPrice(
                            it.amount?.toString()
                        )

                    }

                    // Hands the payment data to the dialog; if it throws, a short failure message
                    // is shown instead.
                    m.payResultDataVoNew?.let {
                        hideLoading2(this@StoreEnterOrderActivity)
                        try {
                            payDialog?.payNew(it)
                        } catch (e: Exception) {
                            showShortMsg(this@StoreEnterOrderActivity,"支付失败")
                        }
                    }

                    m.payResultDataVo?.let {
                        hideLoading2(this@StoreEnterOrderActivity)
                        try {
                            payDialog?.pay(it)
                        } catch (e: Exception) {
                            showShortMsg(this@StoreEnterOrderActivity,"支付失败")
                        }
                    }
                    // A successful balance payment is routed through paySuccess like an EventBus
                    // event.
                    m.payBalanceSuccess?.let {
                        hideLoading2(this@StoreEnterOrderActivity)
                        if(it){
                            PaySuccess().apply {
                                platform="YE"
                            }?.let { paySuccess(it) }
                        }
                    }
                    m.fastPayResultDataVo?.let {
                        hideLoading2(this@StoreEnterOrderActivity)
                        payDialog?.fastPay(it)
                    }
                    // The quick-pay result always closes the dialog, and a success also runs
                    // paySuccess.
                    m.quickPayResult?.let {
                        hideLoading2(this@StoreEnterOrderActivity)
                        payDialog?.dismiss()
                        if(it){
                            paySuccess(null)
                        }
                    }
                }
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_store_enter_order

    override fun onResume() {
        super.onResume()
        // Sets the shared marker that paySuccess checks, so payment events meant for other pay
        // pages are ignored here.
        appInstance()?.apply {
            payPageSign = "PAY_GOODS_ORDER"
        }
        // Each resume requests the order again, for example after returning from the address or
        // coupon screens. The resulting callback rewrites total_price with the server amount
        // (317) and then reapplies any chosen coupon.
        vm?.goodsPayEnterOrder(m ?: hashMapOf())
    }

    /**
     * Also called directly from the observer. It does nothing if the activity is gone or another
     * pay page set the marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_GOODS_ORDER") {
            return
        }
        // The activity finishes in the message callback. The dismiss below also fires payNextStep
        // through the dismiss listener.
        showShortMsg(this,"支付成功",this){
            ActivityUtils.finishActivity(this)
        }
        payDialog?.dismiss()
    }


    /**
     * Created on first use from PayDialog.getInstance, and the callbacks set in initViews attach
     * to this instance.
     */
    val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("订单确认")
    }
}
