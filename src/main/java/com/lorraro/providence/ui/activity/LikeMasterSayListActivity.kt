/*
 * Shows a paged list of articles the user liked or left messages on, rendered by
 * MasterSayListController from EClassViewModel's UsertalkList results. Paging state lives in
 * currentPage: refresh resets it, and load advances it before each request. The observer uses the
 * same counter to decide whether to replace or append the list. Tapping an item opens its detail
 * with the item's position and the "FROM_ECLASS_LIST" tag. A LikeBean event carrying that tag and
 * position later updates that item's count in place.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.LikeBean
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.epoxy.controller.MasterSayListController
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startMasterSayDetailActivity
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeMasterSayListActivity : BaseVmActivity<EClassViewModel>() {

    /**
     * 为 true 时隐藏筛选栏
     */
    var showFiltrateLayout = true

    override fun createVm(): EClassViewModel {
        return EClassViewModel()
    }

    var keyword: String? = null
    var muid: String? = null
    var ntid: String? = null

    /**
     * 筛选项宽度
     */
    private val filtrateItemWidth by lazy { (getScreenWidth(this) - getDp(27)) / 4 }


    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    val controller: MasterSayListController by lazy {
        MasterSayListController()
    }

    override fun initViews() {
        sTitle("点赞/留言文章")
        // Missing intent extras become empty strings rather than null.
        keyword = intent.getStringExtra("KEYWORD") ?: ""
        ntid = intent.getStringExtra("NTID") ?: ""
        muid = intent.getStringExtra("MUID") ?: ""
        // With the default true value, showF runs, and showF hides the flexbox filter bar.
        if (showFiltrateLayout) showF()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }

        // isItem true opens the article detail with the tapped position and the list tag that
        // likeStatusChange later matches; false sets the global PAY_CHANNEL tag and then opens the
        // author's page.
        controller.setOnItemClickListener { item: MasterSayBean?, position: Int?, isItem: Boolean ->
            if (isItem) {
                val dataTid = item?.TID ?: ""
                startMasterSayDetailActivity(this, this, dataTid, position ?: 0, "FROM_ECLASS_LIST")
            } else {
                MyConstants.PAY_CHANNEL = "app-mastertalk-list"
                startMasterActivity(this, this, item?.UID ?: "")
            }
        }
        findViewById<FrameLayout>(R.id.showMore).gone()
    }

    private fun showF() {
        findViewById<FlexboxLayout>(R.id.flex_box_layout).gone()
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            val masterSay = it?.masterSayListBean
            if (masterSay != null) {
                hideViewLoadSir()
                // Gets the page just loaded and the total page count, so the controller can mark
                // the end of the list.
                controller.showNoMore(currentPage, masterSay.pages)
                // The page counter picks the mode: refresh sends p=1, so the list is replaced and
                // scrolled to the top; each load-more raises p to 2, 3 and so on, and the result
                // is appended.
                if (currentPage > 1) {
                    controller.addData(masterSay.list)
                } else {
                    hideLoading2(this)
                    controller.setData(masterSay.list)
                    // The scroll is posted so it runs after the recycler view has taken in the
                    // replaced data.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }
        })
    }

    override fun fetchData() {
        refresh()
    }

    /**
     * 0 means nothing has been requested yet; load increments first, so the first request is page
     * 1.
     */
    private var currentPage = 0
    private fun refresh() {
        currentPage = 0
        load()
    }

    private fun load() {
        // The counter is raised before the request so the observer compares against the page now
        // being loaded.
        currentPage++
        val httpParams = HashMap<String, String>()
        httpParams["p"] = currentPage.toString()
        vm?.UsertalkList(httpParams)
    }

    override fun openEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun likeStatusChange(l: LikeBean?) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (l == null) return
        // All four fields are needed: the index locates the item, and num is the value written
        // into it.
        if (l.num == null || l.from == null || l.tid == null || l.index == null) return
        // Only events tagged for this list are applied, because index is a position in this list.
        if (l.from != "FROM_ECLASS_LIST") return

        LogUtils.e("接收到的数据1", GsonUtils.toJson(l))

        // index was already null-checked, so this returns its value; -1 is the fallback that the
        // bounds check below rejects.
        val dataIndex: Int = try {
            l.index!!
        } catch (e: Exception) {
            -1
        }
        val num = l.num
        try {
            val listData = controller.listData ?: return
            // Rejects an empty list or an index out of range; with 10 items, index 10 returns
            // without any change.
            if (listData.size == 0 || dataIndex == -1 || dataIndex >= listData.size)
                return
            // A Gson round trip builds a separate MasterSayBean copy, and only that copy gets the
            // new collectNum before it replaces the original in listData.
            val item: MasterSayBean = GsonUtils.fromJson(
                GsonUtils.toJson(listData[dataIndex]),
                MasterSayBean::class.java
            )
            if (num != null)
                item.collectNum = num
            listData[dataIndex] = item
            // Rebuilds the models so the updated count appears on screen.
            controller.requestModelBuild()
            LogUtils.e("接收到的数据2", GsonUtils.toJson(l))
        } catch (e: Exception) {

        }

    }

}
