/*
 * Shows a paged list of articles with pull-to-refresh and load-more. Both gestures, and the base
 * class's fetchData hook, lead to load, which sends the page number to the view model. The
 * observer then either replaces the list (first page) or appends to it (later pages). An IS_AUDIT
 * extra switches the title and adds an ntid filter to every request. Tapping an item opens its
 * article detail page using the item's NID.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.FreeStudyListController
import com.lorraro.providence.ext.fullArticleUrl
import com.lorraro.providence.ext.startArticleDetailActivity
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import java.util.HashMap

class FreeStudyListActivity: BaseVmActivity<EClassViewModel>() {
    /**
     * Read from the IS_AUDIT extra in initViews, defaulting to false. load checks it on each
     * request to decide whether to add the ntid filter.
     */
    var isAudit = false
    override fun createVm(): EClassViewModel {
        return EClassViewModel()
    }
    //列表
    internal val freeStudyListController : FreeStudyListController by lazy { FreeStudyListController() }
    override fun initViews() {
        //设置标题行样式
        isAudit = intent.getBooleanExtra("IS_AUDIT",false)
        if (isAudit){
            sTitle("生肖文章")
        }else{
            sTitle("免费学习")
        }


        //绑定加载view
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(refreshLayout)

        var smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })

        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                load()
            }
        })
        //设置列表
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(freeStudyListController)
        val refreshLayoutFreeStudyListController = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        freeStudyListController.refreshLayout = refreshLayoutFreeStudyListController

        freeStudyListController.setBlock{

            // When NID is null, null is passed in place of the article URL.
            startArticleDetailActivity(this, it.NID?.let { it1 ->
                it1.fullArticleUrl()
            })

        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {
        refresh()
    }

    /**
     * Holds the page number of the most recent request, counted from 1.
     */
    private var currentPage = 1

    /**
     * Setting the page to 0 lets load's increment request page 1.
     */
    fun refresh(){
        currentPage = 0
        load()
    }

    /**
     * The page is increased before the request is sent. For example, after a refresh a load-more
     * moves it from 1 to 2 and sends p=2.
     */
    fun load(){
        currentPage++
        val map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        if (isAudit){
            map["ntid"] = "3"
        }
        vm?.getNewsList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let { output ->
                output.newsBean?.let {
                    hideViewLoadSir()
                    // Passes the page just requested and the total page count, so the controller
                    // can tell whether more pages remain.
                    freeStudyListController.showNoMore(currentPage, it.pages)
                    // Page 1 replaces the list, and every later page appends to it. After a
                    // replace, the jump to the top is posted so it runs after setData has
                    // returned.
                    if (currentPage > 1) {
                        freeStudyListController.addData(it.list)
                    } else {
                        freeStudyListController.setData(it.list)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_free_stydu_list
    }


}
