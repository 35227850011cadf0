/*
 * Shows a ranking screen whose tab row picks a rank type, asks MasterViewModel for that list and
 * renders results through an Epoxy RankListController. Tapping a tab restyles the tabs, stores the
 * tab's tag as the type, refreshes, and slides the indicator under the tab. Type "8" is paged:
 * refresh zeroes currentPage and load pre-increments it before calling getRankListDataTp. Any
 * other type is fetched once through getRankListData. Both result shapes arrive through the view
 * model's liveData, which also dismisses the LoadSir overlay registered in fetchData.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.RankListController
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_master_rank.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class MasterRankActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Non-null only until the first result arrives; it is nulled after showSuccess, so the success
     * state is shown once.
     */
    var load:LoadService<Any>? =null
    internal val controller by lazy { RankListController() }
    /**
     * Page last requested for type "8": after refresh the first request sends p=1, and each
     * load-more sends the next page.
     */
    internal var currentPage = 1
    /**
     * Sent as the "type" parameter and replaced by the "TYPE" extra or a tapped tab's tag; only
     * "8" is paged.
     */
    internal var type = "8"
    private var index: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_master_rank
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        recycler_view.setControllerAndBuildModels(controller)
        controller.refreshLayout = smartRefreshLayout
        index = intent.getIntExtra("INDEX", index)

        type = intent.getStringExtra("TYPE") ?: type

        // A false "BOOL" extra hides the tab row and the indicator.
        if (!intent.getBooleanExtra("BOOL", true)) {
            findViewById<MyLinearLayout>(R.id.layout)?.gone()
            findViewById<MyFrameLayout>(R.id.move_line)?.gone()

        }
        sTitle("榜上有名")

        controller.setOnClick {
            startMasterActivity(this, it)
        }

        // Four tabs share the screen width, so a 1080px screen gives 270px per tab, and index 2
        // puts the indicator 540px from the left.
        val itemWidth = screenWidth / 4
        // An "INDEX" past the last tab leaves every tab unstyled and the indicator where it is.
        if (index < layout.childCount) {
            layout.getChildAt(index).let { view ->
                if (view is MyTextView) {
                    view.textSize = 15f
                    view.paint.isFakeBoldText = true
                    moveLine(itemWidth, index)
                }
            }
        }
        // Each tab switches the rank type and moves the indicator under it
        findViewById<MyLinearLayout>(R.id.layout)?.forEachIndexed { i, view ->
            view.setOnClickListener {
                showLoading2()
                if (it is MyTextView) {
                    resetAllDefault(it)
                    // A missing tag gives an empty type, which takes the unpaged request path.
                    type = it.tag?.toString() ?: ""
                    refresh()
                }
                // The indicator moves even when the tapped child is not a MyTextView.
                moveLine(itemWidth, i)
            }
        }
        move_line.requestWidth(itemWidth)

        // Paging and pull-to-refresh only apply to type "8"
        smartRefreshLayout.setOnLoadMoreListener {
            if(type == "8")load()
        }

        smartRefreshLayout.setOnRefreshListener {
            if(type == "8")refresh()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ReFreshSuccess(event: Message?) {
        Log.e("okhttp.OkHttpClient","ReFreshSuccess: "+event!!.arg1)
        // Only arg1 10086 triggers a refresh; any other message is just logged.
        if(event.arg1 == 10086){
            refresh()
        }
    }

    /**
     * Reassigning layoutParams makes the indicator lay out again at the new left margin.
     */
    private fun moveLine(itemWidth:Int,index:Int){
        val layoutParams = move_line.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = itemWidth * index
        move_line.layoutParams = layoutParams
    }

    /**
     * Sets every tab to 13sp normal, then makes the tapped one 15sp bold.
     */
    private fun resetAllDefault(currentTextView:MyTextView) {
        findViewById<MyLinearLayout>(R.id.layout)?.forEach {
            if (it is MyTextView){
                it.textSize = 13f
                it.paint.isFakeBoldText = false
            }
        }
        currentTextView.textSize = 15f
        currentTextView.paint.isFakeBoldText = true
    }

    override fun fetchData() {
        // Registering before refresh keeps the overlay up while the first request is pending.
        load = LoadSir.getDefault().register(smartRefreshLayout)
        refresh()
    }

    fun refresh() {
        // Zero rather than one, because load increments before building the request.
        currentPage = 0
        load()
    }

    private fun load() {
        val map = HashMap<String, String>()
        map["type"] = type
        Log.e("typetypetype", "type: $type")
        if (type == "8") {
            currentPage++
            map["p"] = currentPage.toString()
            vm?.getRankListDataTp(map)
        } else {
            vm?.getRankListData(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Unpaged result; resetting currentPage means a later load starts again from page 1.
            it?.rankList?.let {
                currentPage = 0
                hideLoading2()
                controller.setData(it)
                // Posting defers the scroll until after the current main-thread work that applies
                // setData.
                recycler_view?.post { recycler_view?.scrollToPosition(0) }
                if (load != null) {
                    Handler().postDelayed({
                        load?.showSuccess()
                        load = null
                    }, 500)
                }
            }
            it?.masterListBean?.let {
                hideLoading2()
                // Compares the page just loaded with the total page count from the response.
                controller.showNoMore(currentPage, it.pages)
                // Later pages are appended, while page 1 replaces the list and scrolls back to the
                // top.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list)
                    recycler_view?.post { recycler_view?.scrollToPosition(0) }
                }
                if (load != null) {
                    Handler().postDelayed({
                        // Skips the overlay update if the activity died during the 500ms delay.
                        if (!ActivityUtils.isActivityAlive(this@MasterRankActivity)) return@postDelayed
                        load?.showSuccess()
                        load = null
                    }, 500)
                }
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun createVm(): MasterViewModel? {
        return MasterViewModel()
    }

}
