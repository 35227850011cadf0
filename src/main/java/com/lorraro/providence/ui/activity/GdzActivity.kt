/*
 * Shows the merit-value screen: it asks the MineViewModel for the balance and for pages of
 * exchangeable items, and wires pull-to-refresh and load-more to the paging methods. Results come
 * back through GdzObserver, which reads currentPage, gdzValue, changeGdzAdapter and controller
 * from this activity, so those fields are the state the two classes share.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ChangeGdzAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.LogController
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyTextView

class GdzActivity : BaseVmActivity<MineViewModel>() {
    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun createVm(): MineViewModel? {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gdz
    }

    /**
     * Balance last written by the observer; an item's price is compared against it before an
     * exchange is offered.
     */
    var gdzValue=0

    override fun initViews() {
        findViewById<MyTextView>(R.id.commonTitle).text="功德值"
        vm?.masterMerit()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        refresh()
    }

    /**
     * Resetting to 0 makes load's increment request page 1, and the observer builds a fresh
     * adapter only when currentPage is 1.
     */
    fun refresh() {
        currentPage=0
        load()
    }

    fun load() {
        currentPage++
        val hashMap = hashMapOf<String, String>()
        hashMap["p"] = currentPage.toString()
        vm?.masterMeritShop(hashMap)
    }

    var currentPage = 1
    var changeGdzAdapter: ChangeGdzAdapter? = null
    val controller by lazy {
        LogController()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, GdzObserver(this))

    }


    override fun fetchData() {

    }
}
