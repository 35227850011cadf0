/*
 * Shows a paged list of special-offer activities in a SpecialOfferController, with pull-to-refresh
 * and load-more on a SmartRefreshLayout. A tap reports a click for items with an id and opens the
 * item's url in a web view. currentPage holds the page last requested: refresh resets it before
 * load increments it. The observer uses that page to replace or append the list.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.RefreshFooterView
import com.lorraro.providence.view.RefreshHeaderView
import com.lorraro.providence.epoxy.controller.SpecialOfferController
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// 优惠活动列表
class SpecialOfferActivity : BaseVmActivity<MessageViewModel>() {
    override fun createVm() = MessageViewModel()

    override fun getLayoutId() = R.layout.activity_special_offer

    override fun initToolbar() {
        super.initToolbar()
        sTitle("优惠活动")
    }

    override fun initViews() {
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        controller.setOnClick {
            // Null items and items with isEnd "1" are ignored: nothing is reported or opened.
            if(it == null) return@setOnClick
            if(it.isEnd == "1") return@setOnClick
            // The click is reported only for a non-empty mid, with source added when present. The
            // web page opens either way.
            if (!it.mid.isNullOrEmpty()) {
                val params = HashMap<String, String>()
                params["activityId"] = it.mid!!
                it.source?.let { source -> params["fromSource"] = source }
                vm?.getCreateActivityClick(params)
            }
            startWebViewActivity(this, it.url)
        }
        val refreshHeader = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).refreshHeader
        (refreshHeader as RefreshHeaderView).setBgColor(R.color.transparency)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).refreshFooter.let {
            (it as RefreshFooterView).setBgColor(R.color.transparency)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // The loading state stays over the list until the observer receives the first page.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        refresh()
    }

    var currentPage = 1

    fun refresh() {
        // Set to 0 so load's increment requests page 1.
        currentPage = 0
        load()
    }

    fun load() {
        // After a refresh this sends p=1, and each load-more then sends 2, 3 and so on.
        currentPage++
        val params = HashMap<String, String>()
        params["p"] = "$currentPage"
        vm?.getActivityList(params)
    }

    override fun fetchData() {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { it: MessageViewModel.Model ->
            val bean = it.specialOfferListBean
            bean?.let {
                hideViewLoadSir()
                controller.showNoMore(currentPage, it.pages)
                // Page 1 replaces the list and later pages append; currentPage is the last
                // requested page, not one read from the response.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list)
                }
            }
        }
    }

    /**
     * Created lazily on first use in initViews.
     */
    val controller by lazy { SpecialOfferController() }

}
