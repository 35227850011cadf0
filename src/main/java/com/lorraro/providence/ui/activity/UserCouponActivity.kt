/*
 * Shows a paged, pull-to-refresh coupon list with two tabs, loading pages through MineViewModel
 * and passing the results to CouponListController. initViews wires the views, tab switching and
 * click routes, and fetchData shows the loading state before the first refresh. refresh resets the
 * page counter so that load always requests page 1. The liveData observer replaces or appends rows
 * depending on currentPage, then checks whether the list is empty and shows an entry to expired
 * coupons. A COUPON_LIST_REFRESH event on the bus reloads the list.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.CommonBusBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.epoxy.controller.CouponListController
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startCouponListActivity
import com.lorraro.providence.ext.startExchangeCouponActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.RefreshFooterView
import com.lorraro.providence.view.RefreshHeaderView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class UserCouponActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Read from the intent extra "KEY". When true, requests send type "1", the expired-coupon
     * entry stays hidden, and refresh events from the bus are ignored.
     */
    var lookTimeOut = false
    /**
     * A value of 0 makes load call getUserCoupon, and 1 makes it call getUserGoodsCoupon. Tab
     * clicks set it, and it is forced to 1 when getIS_MASTER is true.
     */
    private var selectTag: Int = 0
    override fun createVm() = MineViewModel()
    /**
     * Number of the page last requested. refresh sets it to 0 and load then increments it, so the
     * first request is for page 1.
     */
    var currentPage = 1
    override fun getLayoutId() = R.layout.activity_user_coupon

    override fun onCreateV(savedInstanceState: Bundle?) {
    }


    override fun initViews() {
        lookTimeOut = intent.getBooleanExtra("KEY", false)
        sTitle("优惠券")

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(couponController)
        couponController.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // This runs after lookTimeOut is read from the intent, so the controller gets the value
        // for this screen.
        couponController.setLookTimeOut(lookTimeOut)

        // The cast assumes the layout's header is a RefreshHeaderView; any other header type
        // throws a ClassCastException here.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).refreshHeader.let {
            (it as RefreshHeaderView).setBgColor(R.color.f0f0f0)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).refreshFooter.let {
            (it as RefreshFooterView).setBgColor(R.color.f0f0f0)
        }
        // When getIS_MASTER is true, the tab row is hidden and tab 2 is preselected, so only goods
        // coupons are ever requested.
        if (getIS_MASTER(this)) {
            sTitle("商城优惠券")
            findViewById<MyTextView>(R.id.tag2tv).setTextColor(Color.parseColor("#f85f48"))
            findViewById<MyTextView>(R.id.tag1tv).setTextColor(Color.parseColor("#a1a1a1"))
            findViewById<View>(R.id.tag2line).visible()
            findViewById<View>(R.id.tag1line).gone()
            findViewById<MyLinearLayout>(R.id.tab_layout).gone()
            selectTag = 1
        }
        // Each tab click restyles both tabs, stores the new selectTag, then restarts from page 1
        // so stale rows from the other tab are replaced.
        findViewById<MyFrameLayout>(R.id.tag1layout).singleClickListener {
            findViewById<MyTextView>(R.id.tag1tv).setTextColor(Color.parseColor("#f85f48"))
            findViewById<MyTextView>(R.id.tag2tv).setTextColor(Color.parseColor("#a1a1a1"))
            findViewById<View>(R.id.tag1line).visible()
            findViewById<View>(R.id.tag2line).gone()
            selectTag = 0
            refresh()
        }
        findViewById<MyFrameLayout>(R.id.tag2layout).singleClickListener {
            findViewById<MyTextView>(R.id.tag2tv).setTextColor(Color.parseColor("#f85f48"))
            findViewById<MyTextView>(R.id.tag1tv).setTextColor(Color.parseColor("#a1a1a1"))
            findViewById<View>(R.id.tag2line).visible()
            findViewById<View>(R.id.tag1line).gone()
            selectTag = 1
            refresh()
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        // Type 0 opens the master screen only when the data is a UseMuid, passing an empty string
        // if UID is null. Type 1 opens the coupon list with true. Other types do nothing.
        couponController.setOnItemClick { type, data ->
            Log.e("wwwwwwwwwwwwww", "initViews:type " + type)
            if (type==0) {
                if (data is ConfirmOrderBean.CouponBean.UseMuid) {
                    startMasterActivity(this, this, data.UID ?: "")
                }
            } else if(type == 1){
                Log.e("wwwwwwwwwwwwww", "initViews:0000 " )
                startCouponListActivity(this, this, true)
            }
        }
        // Only type 2 is handled here; it opens the monthly exclusive coupons web page.
        couponController.setOnItemClicks { type, data ->
            Log.e("wwwwwwwwwwwwww", "initViews:typ12e " + type)
            if (type == 2){
                Log.e("wwwwwwwwwwwwww", "initViews:1111 " )
                startWebViewActivity(this, this, "https://www.shop.example/Wap/monthExclusiveCoupons")
            }
        }

        // The ?. calls skip this button when the layout has no commonRightTv.
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "兑换"
        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            startExchangeCouponActivity(this, this)
        }
        findViewById<ImageView>(R.id.iVMonth)?.singleClickListener {
            Log.e("wwwwwwwwwwwwww", "initViews:22222222 " )
            startWebViewActivity(this, this, "https://www.shop.example/Wap/monthExclusiveCoupons")
        }
    }

    override fun fetchData() {
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        refresh()
    }

    fun refresh() {
        // Starting at 0 means the increment in load produces page 1, and the observer treats page
        // 1 as a replace.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        val params = HashMap<String, String>()
        // Example: on the third page with lookTimeOut false, the request sends p=3 and type=0.
        params["p"] = currentPage.toString()
        params["type"] = if (lookTimeOut) "1" else "0"
        if (selectTag == 0) {
            vm?.getUserCoupon(params)
        } else {
            vm?.getUserGoodsCoupon(params)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, androidx.lifecycle.Observer { liveData ->
            liveData?.let { model ->
                model.couponListBean?.let {
                    hideViewLoadSir()
                    // Passes the page just loaded and the total page count so the controller can
                    // decide whether more pages exist.
                    couponController.showNoMore(currentPage, it.pages)
                    // Pages after the first are appended. Page 1 replaces the data, and the scroll
                    // to the top is posted so it runs after the new models are laid out.
                    if (currentPage > 1) {
                        couponController.addData(it.list)
                    } else {
                        couponController.setData(it.list)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }

                    try {
                        // Offer the expired coupons entry when the current list is empty
                        if(!lookTimeOut)
                            // The check waits 500 ms, and the callback first returns if the
                            // activity is no longer alive, since it may run after the screen has
                            // finished.
                            findViewById<LinearLayout>(R.id.look_time_out_coupon)?.postDelayed({
                                if(!ActivityUtils.isActivityAlive(this)){
                                    return@postDelayed
                                }
                                if(!lookTimeOut){
                                    // When the controller reports no data, the entry is shown and
                                    // its click opens the expired list. Otherwise the entry is
                                    // hidden, so it does not stay visible after a later page fills
                                    // the list.
                                    if(couponController.emptyData){
                                        findViewById<LinearLayout>(R.id.look_time_out_coupon).visible()
                                        findViewById<LinearLayout>(R.id.look_time_out_coupon).singleClickListener {
                                            startCouponListActivity(this,this,true)
                                        }
                                    }else{
                                        findViewById<LinearLayout>(R.id.look_time_out_coupon).gone()
                                    }
                                }
                            },500)
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }


    /**
     * Created lazily on first use in initViews. The same instance then serves the whole activity.
     */
    private val couponController by lazy {
        CouponListController()
    }

    /**
     * Runs on the main thread, so refresh and the view updates it triggers stay on the UI thread.
     * It returns early when the activity is already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commonBeanGet(commonBean: CommonBusBean) {
        if(!ActivityUtils.isActivityAlive(this)){
            return
        }
        if (commonBean.type == "COUPON_LIST_REFRESH") {
            // Screens showing expired coupons never reload on this event.
            if (!lookTimeOut) {
                refresh()
            }
        }
    }

    override fun openEventBus(): Boolean {
        return true
    }
}
