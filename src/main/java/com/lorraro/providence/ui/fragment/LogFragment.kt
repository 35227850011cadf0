/*
 * Shows a paged log list whose request is chosen by the "TYPE" argument and filtered by "FLAG",
 * with month header rows inserted between entries. refresh() and load() send a page request
 * through MineViewModel. The observer in initObserver reads the reply from liveData, groups the
 * entries by year and month, and either replaces or appends the controller's list. currentPage
 * moves only when a reply arrives, and is checked against requestedPage. A scroll listener keeps
 * the floating xf_tv label showing the month of the first visible row, and tells LogActivity when
 * to call hideContentLayout.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.entity.LogBean
import com.lorraro.providence.epoxy.controller.LogController
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.ui.activity.LogActivity
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyTextView

class LogFragment : BaseVmFragment<MineViewModel>() {

    companion object {
        /**
         * Stores type and flag in the arguments under "TYPE" and "FLAG". initViews reads them
         * back, and a missing value becomes 0.
         */
        fun createInstance(type: Int, flag: Int): LogFragment {
            val fragment = LogFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            bundle.putInt("FLAG", flag)
            fragment.arguments = bundle
            return fragment
        }
    }

    var type: Int = 0
    private var flag: Int = 0
    var currentPage = 1
    /**
     * Page number of the last request sent. The observer copies it into currentPage when data
     * arrives, and hides the loading view when it equals 1.
     */
    private var requestedPage: Int = 0
    val controller by lazy { LogController() }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_log
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {
        // Covers the refresh layout with the loading view before the first page is requested.
        showViewLoadSir(requireView().findViewById(R.id.smartRefreshLayout))
        refresh()
    }

    override fun initViews() {
        type = arguments?.getInt("TYPE") ?: 0
        flag = arguments?.getInt("FLAG") ?: 0
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller!!.setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout))
        controller.setTypeAndFlag(type, flag)
        // Pull-to-refresh first calls hideContentLayout(false) on LogActivity, then reloads from
        // page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            if (getMActivity() is LogActivity) {
                (getMActivity() as LogActivity).hideContentLayout(false)
            }
            refresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        val linearLayoutManager = requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // The bounds check skips NO_POSITION (-1) and positions past controller.list. The
                // cast assumes every controller row is a LogBean.
                if (firstPosition >= 0 && firstPosition < controller.list.size) {
                    val logBean = controller.list[firstPosition] as LogBean
                    requireView().findViewById<MyTextView>(R.id.xf_tv).setText("${logBean?.year}年 ${logBean?.month}月")
                    // A scroll offset of 0 means the list is at its top, so the label is hidden
                    // there and shown at any other offset.
                    val g = recyclerView.computeVerticalScrollOffset()
                    if (g == 0) {
                        requireView().findViewById<MyTextView>(R.id.xf_tv).gone()
                    } else {
                        requireView().findViewById<MyTextView>(R.id.xf_tv).visible()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val y = recyclerView.computeVerticalScrollOffset()
                // LogActivity is only told when the list is not being dragged, that is, when it is
                // idle or settling. hideContentLayout gets true once the offset reaches 10dp, so
                // an offset of 5dp passes false.
                if (newState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING){
                    if(ActivityUtils.isActivityAlive(getMActivity()) && getMActivity() is LogActivity){
                        (getMActivity() as LogActivity).hideContentLayout(y >= 10.dp)
                    }
                }
                if (y == 0) {
                    requireView().findViewById<MyTextView>(R.id.xf_tv).gone()
                }
            }
        })
    }

    fun refresh() {
        // Page is reset to 0 because load() asks for the page after it, so a refresh asks for
        // page 1, and the observer treats page 1 as a full replace.
        currentPage = 0
        load()
    }

    fun load() {
        // The page advances when its data arrives, so after a failed request the next load asks
        // for the same page again.
        requestedPage = currentPage + 1
        var map = HashMap<String, String>()
        // Key "p" carries the page number. The second key and the ViewModel call depend on type.
        map.put("p", requestedPage.toString())
        // Type 0 uses "ftype", while types 1 and 2 use "type". A flag other than 0 or 1 adds no
        // filter, and a type outside 0..2 sends no request at all.
        when (type) {
            0 -> {
                when (flag) {
                    0 -> {
                        map.put("ftype", "1035")
                    }
                    1 -> {
                        map.put("ftype", "24")
                    }
                }
                vm?.getUserFinanceLog(map)
            }
            1 -> {
                when (flag) {
                    0 -> {
                        map.put("type", "1")
                    }
                    1 -> {
                        map.put("type", "2")
                    }
                }
                vm?.getUserCreditLog(map)
            }
            2 -> {
                when (flag) {
                    0 -> {
                        map.put("type", "1")
                    }
                    1 -> {
                        map.put("type", "2")
                    }
                }
                vm?.masterMeritInfo(map)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Any reply to a page-1 request hides the loading view, even a reply whose list is
            // null.
            if (requestedPage == 1) {
                hideViewLoadSir()
            }
            val logBeanList = it?.LogBeanList
            // An early return leaves currentPage unchanged, so the next load asks for the same
            // page again.
            if (logBeanList == null || logBeanList.list == null) {
                return@Observer
            }
            if (controller == null) {
                return@Observer
            }
            currentPage = requestedPage
            controller.showNoMore(currentPage, logBeanList.pages)
            val list = ArrayList<LogBean>()
            var index = 0
            logBeanList.list!!.forEach {
                val logBean = it as LogBean
                var createTime = logBean.createTime
                // Type 2 entries take their date from createdAt instead of createTime.
                if (type == 2) {
                    createTime = logBean.createdAt
                }

                // The date is split on "-". The first part becomes the year, and the second part
                // goes through MyTimeUtils.smallToBig to become the month. An entry with fewer
                // than two parts is left out of the built list.
                var split = createTime?.split("-")
                if (split == null) {
                    split = arrayListOf()
                }
                if (split!!.size >= 2) {
                    val s1 = split[0]
                    val s2 = MyTimeUtils.smallToBig(split[1])
                    // On page 1 a header for the first entry's month is seeded, so that list[0]
                    // exists for the comparison below.
                    if (currentPage == 1 && list.isEmpty()) {
                        val bean = LogBean()
                        bean.year = s1
                        bean.month = s2
                        bean.myType = "1"
                        list.add(bean)
                    }
                    var tempBean : LogBean
                    // The first entry is compared with the last row already held by the controller
                    // (from earlier pages or an earlier load), or with the seeded header if the
                    // controller is empty. Each later entry is compared with the last row built in
                    // this batch.
                    if (index == 0){
                        tempBean = controller.list.lastOrNull() ?: list[0]
                    }else{
                        tempBean = list.lastOrNull() ?: logBean
                    }
                    // When the month changes, a header row (myType "1") is added before the entry.
                    // Either way the entry is stamped with year and month, so that the next
                    // comparison can read them.
                    if (tempBean.year != s1 || tempBean.month != s2) {
                        val bean = LogBean()
                        bean.year = s1
                        bean.month = s2
                        bean.myType = "1"
                        list.add(bean)
                        logBean.year = s1
                        logBean.month = s2
                        list.add(logBean)
                    } else {
                        logBean.year = s1
                        logBean.month = s2
                        list.add(logBean)
                    }
                }
                index++
            }
            // When the seeded header is directly followed by another header for the same month,
            // the seeded one is dropped. This happens when the first entry was compared with an
            // older controller row from a different month.
            if (list.size > 1 && list[0].year == list[1].year && list[0].month == list[1].month && list[0].myType == list[1].myType && list[0].myType == "1"){
                list.removeAt(0)
            }
            // Any page after the first is appended. Page 1 replaces the whole list.
            if (currentPage > 1) {
                controller.addData(list)
            } else {
                controller.setData(list)
                //首页数据加载后滚动到顶部
                requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post(object : Runnable {
                    override fun run() {
                        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                })
            }
            // With no rows left there is no month to show, so the label is hidden.
            if (controller.list.isEmpty()) {
                requireView().findViewById<MyTextView>(R.id.xf_tv)?.gone()
            }
        })
    }

    override fun onShow(show: Boolean) {

    }
}
