/*
 * Shows a paged list of online classes for one category id, with optional keyword and muid
 * filters, through an Epoxy controller inside a pull-to-refresh layout. fetchData and load-more
 * call refresh or load, which build a request map with a page number and call the view model. The
 * observer on the view model's live data then commits the requested page to currentPage and either
 * replaces or appends the controller's data. Arguments come from instance, and an empty id stops
 * any request.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.epoxy.controller.OnLineListController
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startOnLineVideoDetailActivity
import com.lorraro.providence.mvvm.vm.EClassViewModel
import kotlinx.android.synthetic.main.fragment_online_list.view.*
import java.util.HashMap

/**
 *function : 在线课堂列表
 */

class OnLineListFragment : BaseVmFragment<EClassViewModel>() {

    val controller by lazy { OnLineListController() }
    private var isMineClass: Boolean? = null

    companion object {
        fun instance(
            id: String,
            keyword: String? = null,
            isMineClass: Boolean = false,
            muid: String? = null
        ) = OnLineListFragment().apply {
            // Keyword and muid are stored only when non-empty, so load reads missing keys as empty
            // strings and leaves them out of the request.
            arguments = Bundle().apply {
                putString("ID", id)
                if (!TextUtils.isEmpty(keyword)) {
                    putString("KEYWORD", keyword)
                }

                if (!TextUtils.isEmpty(muid)) {
                    putString("MUID", muid)
                }
                putBoolean("isMineClass", isMineClass)
            }
        }
    }

    override fun createVm() = EClassViewModel()

    override fun fetchData() {
        refresh()
        showViewLoadSir(requireView().smartRefreshLayout)
    }

    override fun onShow(isVisible: Boolean) {
    }

    override fun initViews() {
        requireView().smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        isMineClass = arguments?.getBoolean("isMineClass", false)


        requireView().recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(requireView().smartRefreshLayout)
        controller.setFromMineClass(isMineClass)
        controller.setOnItemClickListener {
            it?.run {
                this@OnLineListFragment.startOnLineVideoDetailActivity(mActivity, this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_online_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }


    /**
     * This is the last loaded page, counting from 1. 0 means no page has arrived since
     * refresh.
     */
    var currentPage = 0
    /**
     * Page number of the latest request. The observer copies it into currentPage only when a list
     * arrives, so a request that brings no list leaves currentPage unchanged and the next load
     * asks for the same page again.
     */
    private var requestedPage: Int = 0

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        // The request asks for the page after the counter, which moves when that page arrives:
        // refresh sends p=1, and each load-more sends the next page.
        requestedPage = currentPage + 1
        val id = arguments?.getString("ID") ?: ""
        val keyword = arguments?.getString("KEYWORD") ?: ""
        val muid = arguments?.getString("MUID") ?: ""
        if (TextUtils.isEmpty(id)) {
            showShortMsg("分类id为空")
            return
        }
        HashMap<String, String>().apply {
            this["catid"] = id
            if (!TextUtils.isEmpty(keyword)) {
                this["keyword"] = keyword
            }

            if (!TextUtils.isEmpty(muid)) {
                this["muid"] = muid
            }


            this["p"] = requestedPage.toString()
            // Own-class lists add utype=1 and use a separate view model call; for example, with id
            // "7" on page 2 the map holds catid=7, p=2 and utype=1.
            if (isMineClass == true) {
                this["utype"] = "1"
                vm?.getOnLineListForMy(this)
            } else {
                vm?.getOnLineList(this)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.onLineListBean?.run {
                this@OnLineListFragment.currentPage = requestedPage
                hideViewLoadSir()
                controller.showNoMore(currentPage, pages)
                // Page 1 replaces the list and scrolls to the top after the next layout pass,
                // while later pages are appended; after refresh and one load-more, currentPage is
                // 2, so the second page is added.
                if (currentPage > 1) {
                    controller.addData(list)
                } else {
                    controller.setData(list)
                    requireView().recycler_view?.post {
                        requireView().recycler_view?.scrollToPosition(0)
                    }
                }
            }

        })
    }

}
