/*
 * Shows the interactive Q&A screen: a QaController renders what MainViewModel returns, and its
 * click callback either opens other screens or requests the data again for a different question
 * state. Every request goes through getQaDetail with a map whose "type" entry comes from the
 * shared type field. The first fetch, pull-to-refresh and the refetch after a publish event
 * therefore all reuse the last tab chosen. The LiveData observer hands results to the controller
 * and ends the refresh and loading states.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.entity.QaPublishEventBean
import com.lorraro.providence.epoxy.controller.QaController
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startQaDetailActivity
import com.lorraro.providence.ext.startQaProblemList
import com.lorraro.providence.ext.startQaPublishActivity
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 互动问答
 *
 * */
class InteractionQAActivity : BaseVmActivity<MainViewModel>() {
    /**
     * Lazily created, so the recycler view, the click handler and the observer all work on this
     * one controller instance.
     */
    val controller: QaController by lazy { QaController() }

    /**
     * Stays null until initViews registers the refresh layout with LoadSir; the observer checks it
     * before switching to the success view.
     */
    var load: LoadService<Any>? = null
    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    /**
     * Defaults to "2", so the first fetch asks for questions still being solved; click codes 4 and
     * 7 overwrite it.
     */
    var type: String = "2" //1 已解决 2 解决中


    override fun getLayoutId(): Int {
        return R.layout.activity_qa
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        sTitle("互动问答")
        val recyclerView = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
        recyclerView.setControllerAndBuildModels(controller)
        // The controller reports what was tapped as a code plus a data object; nullable IDs and
        // names are passed on as empty strings.
        controller.setClick { clickType: Int, data: Any ->
            when (clickType) {
                0 -> { //点击分类

                    if (data is QaDetailBean.CategoryBean) {
                        startQaProblemList(this, this, data.DPID ?: "", data.name.orEmpty())
                    }
                }
                1 -> { //帖子详情
                    if (data is QaDetailBean.TieListBean) {
                        startQaDetailActivity(this, this, data.BID ?: "")
                    }
                }
                2 -> { //发布问题
                    startQaPublishActivity(this, this)
                }
                3 -> { //点击达人列表
                    if (data is QaDetailBean.MasterListBean) {
                        val muid: String = data.UID ?: ""
                        startMasterActivity(this, this, muid)
                    }
                }
                4 -> { //解决中
                    // The tab is stored before the request so later requests keep querying the
                    // same state; for example, after tapping solved, pull-to-refresh sends type=1.
                    type = "2"
                    val map = HashMap<String, String>()
                    map["type"] = type
                    vm?.getQaDetail(map)
                }
                7 -> { //已解决
                    type = "1"
                    val map = HashMap<String, String>()
                    map["type"] = type
                    vm?.getQaDetail(map)
                }
            }
        }

        // Wraps the refresh layout in a LoadSir load service so the observer can later switch it
        // to its success view.
        load = LoadSir.getDefault().register(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            val map = HashMap<String, String>()
            // The type key is added only when type is non-empty; otherwise the request goes out
            // with an empty map.
            if(type.isNotEmpty()){
                map["type"] = type
            }
            vm?.getQaDetail(map)
        }
        recyclerView.itemAnimator = null
    }

    override fun fetchData() {
        val map = HashMap<String, String>()
        if(type.isNotEmpty()){
            map["type"] = type
        }
        vm?.getQaDetail(map)
    }

    override fun initObserver() {
        super.initObserver()
        // The list is updated and the refresh finished only when the result carries a
        // qaDetailBean.
        vm?.liveData?.observe(this, Observer { model ->
            val qaDetailBean = model?.qaDetailBean
            if (qaDetailBean != null) {
                controller.setData(qaDetailBean)
                if (findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).isRefreshing) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                }
            }
            if (load != null) {
                // Success is shown 500 ms after each emission, including emissions with no
                // qaDetailBean.
                Handler().postDelayed({
                    load?.showSuccess()
                }, 500)
            }
        })
    }

    /**
     * Returning true registers this activity with EventBus, so qaPublishSuccess receives publish
     * events.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun qaPublishSuccess(q: QaPublishEventBean) {
        // Events can arrive after the activity is finished; in that case no refetch is started.
        if (!ActivityUtils.isActivityAlive(this)) return
        try {
            fetchData() //重新请求数据
        } catch (e: Exception) {
        }
    }


}
