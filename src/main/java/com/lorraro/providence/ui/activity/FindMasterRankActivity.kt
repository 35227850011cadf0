/*
 * Shows a master ranking screen: a row of category buttons above an Epoxy list of ranked masters.
 * When the activity is created it attaches the list controller and asks the view model for ranking
 * data. The observer then fills both parts from the same result. The category row is rebuilt on
 * every emission, and the list is replaced with the new entries. Tapping a master opens its page,
 * and tapping a category opens the ranking for that category.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.view.LayoutInflater
import android.view.View
import com.lorraro.providence.entity.RankDataNewBean
import com.lorraro.providence.ext.startRankActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.RankMasterNewController
import com.lorraro.providence.ext.barHeight
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.mvvm.vm.OpenLuckViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * 大师排行
 */
class FindMasterRankActivity : BaseVmActivity<OpenLuckViewModel>() {
    override fun createVm(): OpenLuckViewModel {
        return OpenLuckViewModel()
    }
    val controller: RankMasterNewController by lazy { RankMasterNewController() }

    /**
     * Pads the root view by the status bar height so content starts below it. The controller's
     * callback receives the tapped master and opens that master's page.
     */
    override fun initViews() {
        //设置标题行样式
        sTitle("找大师")
        //绑定加载view
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(refreshLayout)

        findViewById<ConstraintLayout>(R.id.rootView).setPadding(0, barHeight, 0, 0)

        controller.setBlock {
            startMasterActivity(this, it)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        getData()
    }

    /**
     * The controller must be attached to the recycler view before the request, so the data set by
     * the observer has somewhere to show.
     */
    private fun getData(){
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        vm?.getRankMaster()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {

            val masterRankBean = it.rankBean

            // When the result has no rank data, nothing changes and the loading view stays on
            // screen.
            if (null != masterRankBean) {
                hideViewLoadSir()

                val typeList = masterRankBean.type ?: ArrayList()
                // five type entries share the screen width
                val wid = (screenWidth - 10.dp) / 5

                val inflate = LayoutInflater.from(findViewById<MyLinearLayout>(R.id.rank_layout).context)

                val rankLayout = findViewById<MyLinearLayout>(R.id.rank_layout)
                // Clears buttons left from an earlier emission so that repeated results do not
                // stack duplicate rows.
                if (rankLayout.childCount > 0) {
                    findViewById<MyLinearLayout>(R.id.rank_layout).removeAllViews()
                }

                for (k in typeList.indices) {
                    val type = typeList[k]

                    val v = inflate.inflate(R.layout.fragment_main_menu_item2, null)
                    val src = v.findViewById<MyImageView>(R.id.src)
                    val text = v.findViewById<MyTextView>(R.id.text)
                    src.loadNormal(type?.icon?.fullImageUrl())
                    text.text = type?.name
                    findViewById<MyLinearLayout>(R.id.rank_layout).addView(v)
                    // Inflating with a null parent leaves the view without layout params. addView
                    // gives it LinearLayout defaults, so this cast and the width change only work
                    // after the view has been added.
                    val layoutParams = v.layoutParams as LinearLayout.LayoutParams
                    layoutParams.width = wid
                    v.layoutParams = layoutParams
                    v.singleClickListener(block = typeClickAction(type, this))
                }

                val rankList = masterRankBean.list ?: ArrayList()
                controller.setData(rankList)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_master_rank
    }

    override fun fetchData() {

    }

    // 点分类打开该榜单, TYPE 为分类名
    private fun typeClickAction(type: RankDataNewBean.TypeBean?, context: Any?): (View) -> Unit = {
        startRankActivity(context, type?.name ?: "", 0)
    }
}
