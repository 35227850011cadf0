/*
 * Shows a paged list from getUserCollectMasterList on MineViewModel, and every request is sent
 * with "type" set to 99. initViews connects pull-to-refresh and load-more to refresh() and load(),
 * and shows the loading view. onResume calls refresh(), so page 1 is fetched again each time the
 * fragment resumes. The observer advances currentPage only when the reply carries
 * userCollectMasterListBean, then replaces or appends the controller data.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.epoxy.controller.MasterListController
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView

class MasterListFragment : BaseVmFragment<MineViewModel>() {

    companion object {
        fun createInstance(): MasterListFragment {
            val fragment = MasterListFragment()
            return fragment
        }
    }

    private var currentPage = 1
    private var requestedPage: Int = 0
    private val masterListController by lazy { MasterListController() }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun initViews() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(masterListController)
        // The click first sets the global MyConstants.PAY_CHANNEL, then opens the master screen
        // with the item's UID, using an empty string when UID is null.
        masterListController.setOnItemClickListener {
            MyConstants.PAY_CHANNEL = "app-collect-master"
            this.startMasterActivity(getMActivity(), it.UID ?: "")
        }
        masterListController.setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout))
        showViewLoadSir(requireView().findViewById(R.id.smartRefreshLayout))
    }

    fun refresh() {
        // Starts from 0 because load() asks for the page after it, so the request asks for page 1.
        currentPage = 0
        load()
    }

    fun load() {
        // Records which page was asked for, so the observer can store it as currentPage once the
        // reply arrives.
        requestedPage = currentPage + 1
        vm?.getUserCollectMasterList(HashMap<String, String>().apply {
            put("p", requestedPage.toString())
            put("type", "99")
        })
    }

    override fun initObserver() {
        super.initObserver()
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // A reply without the bean is ignored. currentPage stays the same and the loading view
            // stays up.
            it.userCollectMasterListBean?.let { userCollectMasterListBean ->
                currentPage = requestedPage
                masterListController.setDisabilityPrompt(userCollectMasterListBean.info?.disabilityPrompt)
                masterListController.showNoMore(currentPage, userCollectMasterListBean.pages)
                // Any page after 1 is appended, and page 1 replaces the whole list.
                if (currentPage > 1) {
                    masterListController.addData(userCollectMasterListBean.list)
                } else {
                    masterListController.setData(userCollectMasterListBean.list)
                }
                hideViewLoadSir()
            }
        })
    }

    override fun onResume() {
        // The data is reloaded from page 1 on every resume, including the first one, since
        // fetchData is empty.
        super.onResume()
        refresh()
    }

    override fun onShow(show: Boolean) {

    }

}
