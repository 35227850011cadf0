/*
 * Shows live rooms in a two-column grid, loaded page by page through LiveViewModel, with
 * pull-to-refresh and load-more. refreshList resets currentPage to 0 and loadList increments it
 * before sending the request, so a refresh asks for page 1. The observer on vm.liveData uses
 * currentPage to choose between replacing the list and appending to it. It shows the footer and
 * stops load-more once currentPage reaches the page count in the response. Tapping a cell opens
 * the live room for that entry.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.lorraro.providence.R
import com.lorraro.providence.adapter.AllLiveRoomAdapter
import com.lorraro.providence.adapter.LiveRecycleGridDivider
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.startLiveRoomActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LiveViewModel
import kotlinx.android.synthetic.main.activity_all_liveroom.*

class AllLiveRoomActivity : BaseVmActivity<LiveViewModel>() {

    override fun onCreateV(savedInstanceState: Bundle?) {
    }
    override fun createVm(): LiveViewModel = LiveViewModel()

    override fun getLayoutId(): Int = R.layout.activity_all_liveroom


    override fun initViews() {
        smartRefreshLayout.setOnRefreshListener { refreshList() }
        smartRefreshLayout.setOnLoadMoreListener { loadList() }
        recycler_view.layoutManager = GridLayoutManager(this, 2)
        // The footer is inflated against recycler_view with attachToRoot false, so it gets
        // RecyclerView layout params. refreshList hides it and the observer shows it on the last
        // page.
        val orderReivewFood = LayoutInflater.from(this@AllLiveRoomActivity)
                .inflate(R.layout.no_more_view, recycler_view, false)
        adapter.setFooterView(orderReivewFood)
        // If the item is not a LiveListBean the cast throws; that exception, or any thrown while
        // starting the room, is caught and the tap does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            try {
                val live = adapter.data[position] as OpenLuckBean.LiveListBean
                startLiveRoomActivity(
                        this,
                        this,
                        live
                )
            } catch (e: Exception) {
            }
        }
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(
                LiveRecycleGridDivider()
        )
        // The first load goes through refreshList, so currentPage becomes 0 and then 1.
        refreshList()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it.liveList?.let { liveList ->
                hideLoading2(this)
                // currentPage was already advanced when the request was sent, so page 1 replaces
                // the adapter data and later pages append to it. A null list counts as empty.
                if (currentPage > 1) {
                    adapter.addData(liveList.list ?: arrayListOf())
                } else {
                    adapter.setList(liveList.list ?: arrayListOf())
                }
                // Example: with pages = 3, the third load leaves currentPage at 3, so the footer
                // shows and load-more is turned off. After loads 1 and 2 only the load-more
                // spinner is finished.
                if (currentPage >= liveList.pages) {
                    adapter.footerLayout?.visible()
                    smartRefreshLayout?.setNoMoreData(true)
                    smartRefreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    smartRefreshLayout?.setNoMoreData(false)
                    smartRefreshLayout?.finishLoadMore()
                }
                // The same observer handles load-more results, so the refresh is finished only if
                // a pull-to-refresh is in progress.
                smartRefreshLayout?.takeIf { it.isRefreshing }
                        ?.finishRefresh()
            }
        })
    }

    // Holds the page number of the most recent request. refreshList resets it to 0 before each
    // first request.
    private var currentPage = 1
    val adapter: AllLiveRoomAdapter by lazy {
        AllLiveRoomAdapter()
    }

    fun refreshList() {
        // It is set to 0 rather than 1 because loadList increments it before building the request.
        currentPage = 0
        adapter.footerLayout?.gone()
        loadList()
    }

    fun loadList() {
        currentPage++
        val map = HashMap<String, String>()
        // The 1-based page number is sent as the string parameter "p".
        map["p"] = currentPage.toString()
        vm?.getLiveList(map)
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("全部直播")
    }

    override fun fetchData() {
    }

}
