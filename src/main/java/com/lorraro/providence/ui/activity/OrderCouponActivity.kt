/*
 * Lets the user pick one coupon from a list passed in through the "KEY" intent extra and returns
 * it to the caller with result code 111. initViews rewrites each coupon's end date in place,
 * preselects the coupon whose sbmid equals the "ID" extra, and hands the list and id to the Epoxy
 * controller. Item clicks and preselection both set couponBean and refresh the left label through
 * setD. Coupons arriving later on the EventBus are appended to the same list, and check keeps the
 * empty view in step with it.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.ConfirmOrderBean.CouponBean
import com.lorraro.providence.entity.EventCouponBean
import com.lorraro.providence.epoxy.controller.OrderCouponController
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startExchangeCouponActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyTextView
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderCouponActivity : BaseVmActivity<OrderViewModel>() {

    val controller: OrderCouponController by lazy {
        OrderCouponController()
    }
    /**
     * The same list object is given to the controller and later appended to by couponGet, so it
     * must stay non-null for EventBus additions to show.
     */
    var list: ArrayList<CouponBean?>? = null
    /**
     * Stays null until a matching id or an item click sets it; the confirm button will not finish
     * while it is null.
     */
    private var couponBean: CouponBean? = null
    override fun getLayoutId() = R.layout.activity_order_coupon_activity
    override fun bottomSpace() = getDp(90)
    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun createVm() = OrderViewModel()
    override fun initViews() {
        sTitle("优惠券")
        list =
            intent.getSerializableExtra("KEY") as ArrayList<ConfirmOrderBean.CouponBean?>?
        val id = intent.getStringExtra("ID") ?: ""
        check()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            controller
        )
        // A value that is not numeric falls back to 0 ms, so it still yields a formatted date, not
        // an error; for example "1" becomes "1000" ms.
        list?.forEachIndexed { index, cb ->
            cb?.let {
                // use_end_date holds seconds; append "000" to get milliseconds
                var date: Date? = TimeUtils.millis2Date(
                    (it.use_end_date + "000").toLongOrNull() ?: 0L
                )
                date?.let { d ->
                    it.use_end_date = TimeUtils.date2String(
                        d,
                        TimeUtils.getSafeDateFormat("yyyy.MM.dd")
                    )
                }
                list?.set(index, it)
            }

            // Every matching coupon reassigns the selection, so if several share the id the last
            // one wins.
            if (id == cb?.sbmid) {
                this.couponBean = cb
                setD()
            }
        }
        controller.setData(list, id)
        controller.onItemClick {
            this.couponBean = it
            setD()
        }
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "兑换"
        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            startExchangeCouponActivity(
                this, intent.getStringExtra("MUID") ?: "",
                intent.getStringExtra("AMOUNT") ?: ""
            )
        }
        findViewById<TextView>(R.id.enter)?.singleClickListener {
            if (couponBean == null) {
                showShortMsg("请选择优惠券")
            } else {
                couponBean?.let {
                    val intToCT = Intent()
                    intToCT.putExtra("KEY", it)
                    // The caller reads the chosen coupon from the "KEY" extra under result code
                    // 111.
                    setResult(111, intToCT)
                    ActivityUtils.finishActivity(this, true)
                }

            }
        }

    }

    private fun check() {
        if (list.isNullOrEmpty()) {
            findViewById<View>(R.id.empty).visible()
        } else {
            findViewById<View>(R.id.empty).gone()
        }
    }

    override fun fetchData() {
    }

    override fun openEventBus() = true

    /**
     * Type 20 is shown as a rate built from sale, which is force-unwrapped and so must be
     * non-null; any other type shows type_money as a yuan amount.
     */
    private fun setD() {
        if (couponBean?.type == 20) {
            couponBean?.sale!!.let {
                // This tests for a nonzero tenths digit: sale 8.5 gives 85 % 10 = 5, shown as
                // "8.5", while sale 8.0 gives 0 and is shown as "8".
                if (it * 10 % 10 > 0) {
                    findViewById<MyTextView>(R.id.tv_left).text =
                        "优惠" + String.format("%.1f", couponBean?.sale) + "折"
                } else {
                    findViewById<MyTextView>(R.id.tv_left).text =
                        "优惠" + couponBean?.sale!!.toInt() + "折"
                }
            }

        } else {
            findViewById<MyTextView>(R.id.tv_left).text = "优惠￥" + couponBean?.type_money
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun couponGet(bean: EventCouponBean?) {
        // Events delivered after the activity is finishing are ignored.
        if (!ActivityUtils.isActivityAlive(this)) return
        try {
            if (list == null || bean == null || bean.bean == null) {
                return
            }
            list?.add(bean.bean)
            // The list is handed over again and a rebuild requested so the new coupon appears,
            // then check hides the empty view.
            controller.setList(list)
            controller.requestModelBuild()
            check()
        } catch (e: Exception) {

        }

    }
}
