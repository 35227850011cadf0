/*
 * Lets the user redeem a coupon code. The entered text is sent through
 * MineViewModel.exchangeCoupon together with the optional MUID and AMOUNT extras from the
 * launching intent, and the result arrives on the view model's liveData. The confirm button's
 * background follows the code length, and a click submits only when the text is exactly 10
 * characters. When liveData emits, the observer posts EventBus events and finishes the activity.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.entity.CommonBusBean
import com.lorraro.providence.entity.EventCouponBean
import org.greenrobot.eventbus.EventBus
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.grayButtonBackground
import com.lorraro.providence.ext.priButtonBackground
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

class ExchangeCouponActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Both fields are filled from the intent in initViews and read when the button is clicked. An
     * empty value means that key is left out of the request.
     */
    var muid = ""
    var amount = ""

    override fun initViews() {
        sTitle("兑换优惠券")
        val enter = findViewById<MyTextView>(R.id.enter)
        enter.grayButtonBackground()

        val contentEdit = findViewById<MyEditText>(R.id.content)

        // The confirm button is only highlighted for a 10-character code
        contentEdit.textChange {
            if (it.length == 10){
                val enterView = findViewById<MyTextView>(R.id.enter)
                enterView.priButtonBackground()
            }else{
                val enterView = findViewById<MyTextView>(R.id.enter)
                enterView.grayButtonBackground()
            }
        }

        // Missing extras become empty strings, so the isEmpty checks below drop them from params
        // instead of sending null.
        muid = intent.getStringExtra("MUID") ?: ""
        amount = intent.getStringExtra("AMOUNT") ?: ""

        val enterBtn = findViewById<MyTextView>(R.id.enter)
        enterBtn.singleClickListener {
            // The length is checked again here because the gray background does not block clicks.
            // For example, a 9-character code never reaches the view model.
            if (contentEdit.text.toString().length == 10){
                val couponCode = findViewById<MyEditText>(R.id.content)?.text?.toString() ?: ""
                val params = HashMap<String, String>()
                params["code"] = couponCode
                if (!TextUtils.isEmpty(muid)){
                    params["muid"] = muid
                }
                if (!TextUtils.isEmpty(amount)){
                    params["amount"] = amount
                }
                vm?.exchangeCoupon(params)
            }else{
                // An incomplete code shows the soft keyboard on the input instead, so the user can
                // keep typing.
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.content))
            }
        }
    }

    override fun fetchData() {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int = R.layout.activity_exchange_coupon

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun initObserver() {
        super.initObserver()
        // Every emission from liveData is handled as a completed exchange. It asks the coupon
        // list to reload (COUPON_LIST_REFRESH) and hands the coupon to an order's coupon picker
        // (EventCouponBean), then closes this screen.
        vm?.liveData?.observe(this, Observer<MineViewModel.MineUiModel> {
            EventBus.getDefault().post(CommonBusBean("COUPON_LIST_REFRESH"))
            // exchangeCoupon can be null in an emission. In that case only the refresh event is
            // posted before the screen closes.
            it.exchangeCoupon?.let { c -> EventBus.getDefault().post(EventCouponBean(c)) }
            ActivityUtils.finishActivity(this@ExchangeCouponActivity)
        })
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
}
