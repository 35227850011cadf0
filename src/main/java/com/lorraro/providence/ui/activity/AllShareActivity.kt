/*
 * Shows a paged list of share posts in an Epoxy controller inside a pull-to-refresh layout, and
 * starts the first refresh from fetchData. initViews sets up the controller, the click routing and
 * the refresh and load-more listeners, then registers a LoadSir load service on the refresh
 * layout. Each load() records requestedPage and asks the view model for that page.
 * ShareModelObserver, watching the view model's live data, copies requestedPage into currentPage
 * and then replaces or appends the list, so both page fields are state shared between the activity
 * and the observer.
 */
package com.lorraro.providence.ui.activity

import androidx.lifecycle.Observer
import com.lorraro.providence.util.DataDisposeUtil
import android.os.Bundle
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.ShareListController
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startShareOrderDetail
import com.lorraro.providence.mvvm.vm.ShareViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyLinearLayout
import java.util.HashMap

/**
 * 全部晒单
 */
class AllShareActivity : BaseVmActivity<ShareViewModel>() {

    /**
     * Holds the last page loaded. 0 means none yet, because load() asks for the page after it.
     */
    internal var currentPage = 0
    /**
     * Page number of the request in flight; the observer copies it into currentPage only when a
     * result arrives, so a request that yields no list leaves currentPage unchanged and the next
     * pull asks for the same page again.
     */
    internal var requestedPage: Int = 0

    /**
     * Null until initViews registers it; the observer reports success through it with a
     * null-checked call.
     */
    var load: LoadService<Any>? = null

    internal lateinit var controller: ShareListController

    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int = R.layout.activity_share_all

    override fun initViews() {
        sTitle("全部晒单")
        findViewById<MyLinearLayout>(R.id.rootView)?.gone()
        controller = ShareListController()
        val rv = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
        rv.setControllerAndBuildModels(controller)
        val sf = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        controller.setRefreshLayout(sf)
        // Click id 3 opens the master screen only when data is non-null; id 5 opens the share
        // order detail with data as text; every other id does nothing.
        controller.setOnClick { id, data ->
            when (id) {
                3 -> {
                    if (data != null) {
                        startMasterActivity(this, data.toString())
                    }
                }
                5 -> {
                    startShareOrderDetail(this, data.toString())
                }
                else -> {

                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        // Registered on the same refresh layout that the controller and the listeners use, so
        // LoadSir's state views wrap the list.
        load = LoadSir.getDefault().register(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    }

    override fun createVm(): ShareViewModel = ShareViewModel()

    override fun fetchData() {
        refresh()
    }

    private fun refresh() {
        // Resetting to 0 makes load() request page 1, and the observer then calls setData rather
        // than addData because currentPage is not greater than 1.
        currentPage = 0
        load()
    }

    private fun load() {
        // The request asks for the page after the counter, which moves when that page arrives, so
        // after a refresh two load-more pulls request p=2 and then p=3.
        requestedPage = currentPage + 1
        val map = HashMap<String, String>()
        map["p"] = requestedPage.toString()
        getVm()?.getShareListData(map)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, ShareModelObserver(this))
    }
}

/** 全部晒单的列表结果: 第 1 页替换, 之后的页追加 */
internal class ShareModelObserver(private val activity: AllShareActivity) : Observer<ShareViewModel.Model> {
    override fun onChanged(model: ShareViewModel.Model?) {
        // A null model or a null shareListBean returns before the page counter moves.
        val shareListBean = model?.shareListBean ?: return
        // Committed first because showNoMore and the replace-or-append choice both read
        // currentPage; for example, requestedPage 3 becomes currentPage 3, and page 3's items are
        // appended.
        activity.currentPage = activity.requestedPage
        val list = DataDisposeUtil.allShareDataDispose(shareListBean.list)
        activity.controller.showNoMore(activity.currentPage, shareListBean.pages)
        if (activity.currentPage > 1) activity.controller.addData(list) else activity.controller.setData(list)
        activity.load?.showSuccess()
    }
}
