/*
 * Shows a paged list fetched through MineViewModel.getUserCollectMasterList, with pull-to-refresh
 * and load-more on smartRefreshLayout feeding the epoxy FansListController. currentPage is shared
 * state: refresh resets it, load advances it before each request, and the liveData observer
 * compares it against 1 to choose between replacing and appending rows. Every onResume starts
 * again from the first page.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.OnLineReminderBean
import com.lorraro.providence.epoxy.controller.FansListController
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.admin_online_reminder_list.*

class FansListActivity : BaseVmActivity<MineViewModel>() {
    private var onLineReminderBean: OnLineReminderBean? = null
    // Holds the page number of the last request sent, and the observer reads it when the response
    // arrives.
    private var currentPage = 1
    private val onFansController by lazy {
        FansListController()
    }
    private val masterViewModel = MasterViewModel()

    override fun initViews() {
        sTitle("粉丝列表")

        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }

        recycler_view.setControllerAndBuildModels(onFansController)
        onFansController.setRefreshLayout(smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)
    }

    fun refresh() {
        // This is set to 0 rather than 1 because load increments first. Refresh therefore sends
        // p=1, and each later load-more sends 2, 3 and so on.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        val params = HashMap<String, String>()
        params["p"] = currentPage.toString()
        params["type"] = "98"
        vm?.getUserCollectMasterList(params)
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, {
            hideViewLoadSir()
            it.userCollectMasterListBean?.let { bean ->
                onFansController.showNoMore(currentPage, bean.pages)
                // Page 1 replaces the controller's data, so a refresh clears the old rows. Later
                // pages are appended.
                if (currentPage > 1) {
                    onFansController.addData(bean.list)
                }else{
                    onFansController.setData(bean.list)
                    hideViewLoadSir()
                }

            }
        })
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun fetchData() {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.admin_online_reminder_list
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
}
