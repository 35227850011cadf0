/*
 * Shows a paged list of Q&A posts for the department id passed in the launching intent, or the
 * user's own posts when that id is "-999". Pull-to-refresh and load-more both go through load(),
 * which asks the MainViewModel for the page after currentPage. The liveData observer then commits
 * that page number and either replaces or appends the controller's data. In personal mode a
 * non-master user can swipe a row left to delete it: the swipe restores the row and asks for
 * confirmation, and a successful delete calls refresh().
 */
package com.lorraro.providence.ui.activity

import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.airbnb.epoxy.EpoxyTouchHelper
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.epoxy.controller.QaProblemListController
import com.lorraro.providence.epoxy.view.qa.QaProblemItem
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startQaActivity
import com.lorraro.providence.ext.startQaDetailActivity
import com.lorraro.providence.ext.startQaProblemList
import com.lorraro.providence.ext.startQaPublishActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MainViewModel
import kotlinx.android.synthetic.main.activity_list_problem.*
import kotlin.math.abs

class ProblemListActivity : BaseVmActivity<MainViewModel>() {
    /**
     * Sent as "dpid" on every list request; stays empty when the intent lacks the extra.
     */
    private var dpid: String = ""
    private var dpName: String = ""
    /**
     * Set only when the intent's dpid is "-999"; it picks the personal endpoint, shows the
     * right-hand action and keeps the bottom layout hidden.
     */
    var isFromMine: Boolean = false

    private val controller by lazy { QaProblemListController() }
    /**
     * Read from the "KEY" extra only in personal mode; a value of "1" shows a button that reopens
     * this screen with "2".
     */
    var act: String? = null
    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    /**
     * Kept so onSwipeCompleted can detach and reattach it; null unless the non-master personal
     * branch ran.
     */
    var builder: ItemTouchHelper? = null

    override fun initViews() {
        dpid = intent.getStringExtra("MASTER_DPID") ?: dpid
        if (dpid == "-999") {
            this.isFromMine = true
            act = intent.getStringExtra("KEY")
        }
        dpName = intent.getStringExtra("MASTER_DPNAME") ?: dpName
        // Falls back to a default title when the extra is missing or empty.
        if (TextUtils.isEmpty(dpName)) {
            dpName = "互动问答"
        }
        sTitle(dpName)
        showViewLoadSir(smartRefreshLayout)
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)




        controller.isFromMine(isFromMine)
        controller.setOnClick {
            Log.e("xxxx", "hdwd")
            // A null BID opens the detail screen with an empty id.
            startQaDetailActivity(this, this, it.BID ?: "")
        }

        ask.singleClickListener {
            startQaPublishActivity(this, this, dpid)
        }

        if (isFromMine) {
            commonRightTv?.visible()
            // Masters get no swipe deletion, and see the right button only when act is "1".
            if (getIS_MASTER(this)) {
                if (act == "1") {
                    commonRightTv?.text = "被采纳"
                    commonRightTv?.singleClickListener {
                        startQaProblemList(this, this, "-999", "我的问答", "2")
                    }
                } else {
                    commonRightTv?.gone()
                }
            } else {
                commonRightTv?.text = "去提问"
                commonRightTv?.singleClickListener {
                    startQaActivity(this, this)
                }
                // Only left swipes on QaProblemItem rows are handled, and isSwipeEnabledForModel
                // lets every such row be swiped.
                builder = EpoxyTouchHelper.initSwiping(recycler_view)
                    .left().withTarget(QaProblemItem::class.java)
                    .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<QaProblemItem>() {
                        override fun onSwipeCompleted(
                            model: QaProblemItem?,
                            itemView: View?,
                            position: Int,
                            direction: Int
                        ) {
                            // Reattaching the helper and undoing the fade and shrink from
                            // onSwipeProgressChanged lets the swiped row be drawn and swiped again
                            // while the dialog decides its fate.
                            builder?.attachToRecyclerView(null)
                            builder?.attachToRecyclerView(recycler_view)
                            itemView?.translationX = 0f
                            itemView?.scrollX = 0
                            itemView?.alpha = 1f
                            itemView?.scaleY = 1f
                            itemView?.scaleX = 1f

                            val dialog = CommonDialog.getInstance()
                            dialog.showInActivity(this@ProblemListActivity)
                            // 0 confirms the deletion, 1 cancels and restores the swiped item
                            dialog.title("删除后不可恢复，太极珠不退还，是否删除？")
                                .setOnClick {
                                    if (it == 0) {
                                        val params = mutableMapOf<String, String>()
                                        // The list reloads only after deleteMyQaSuccess reaches
                                        // the observer, not here.
                                        params["bid"] = model?.tieBean?.BID.toString()
                                        vm?.deleteMyQa(params)
                                    } else if (it == 1) {
                                        // Cancelling rebuilds the models after 22 ms so the swiped
                                        // row is drawn again in place.
                                        controller.requestDelayedModelBuild(22)
                                    }
                                }
                            return
                        }

                        // Resets size and opacity whenever the helper releases a row, including
                        // swipes let go before completion.
                        override fun clearView(model: QaProblemItem?, itemView: View?) {
                            itemView?.translationX = 0f
                            itemView?.scrollX = 0
                            itemView?.alpha = 1f
                            itemView?.scaleY = 1f
                            itemView?.scaleX = 1f
                            return
                        }

                        override fun onSwipeReleased(
                            item: QaProblemItem?,
                            itemView: View?,
                        ) {
                            super.onSwipeReleased(item, itemView)
                        }

                        override fun onSwipeStarted(
                            model: QaProblemItem?,
                            itemView: View?,
                            adapterPosition: Int,
                        ) {
                            super.onSwipeStarted(model, itemView, adapterPosition)
                        }

                        override fun onSwipeProgressChanged(
                            model: QaProblemItem?,
                            itemView: View?,
                            swipeProgress: Float,
                            canvas: Canvas?
                        ) {

                            // The progress sign follows direction. Its absolute value drives fade
                            // and shrink: 0.25 gives alpha and scale 0.75, and 1 makes the row
                            // invisible.
                            val swipe = abs(swipeProgress)

                            // abs already guarantees the lower bound, so this only skips values
                            // above 1, which would give negative alpha and scale.
                            if (swipe >= 0f && swipe <= 1f) {
                                itemView?.alpha = 1f - swipe
                                itemView?.scaleY = 1f - swipe
                                itemView?.scaleX = 1f - swipe
                            }
                        }

                        override fun isSwipeEnabledForModel(model: QaProblemItem?): Boolean {
                            return true
                        }
                    })
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list_problem
    }

    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    /**
     * The first fetch is a refresh, so it starts at page 1 and replaces any data.
     */
    override fun fetchData() {
        refresh()
    }

    /**
     * Last page actually received; requestedPage holds the one in flight.
     */
    var currentPage = 0
    private var requestedPage: Int = 0
    /**
     * The request asks for the page after the counter, which moves when that page arrives. After
     * refresh() sets it to 0, the first request asks for page 1.
     */
    fun load() {
        requestedPage = currentPage + 1
        val params = mutableMapOf<String, String>()

        params["p"] = "${requestedPage}"
        params["dpid"] = "$dpid"
        // The filter is sent only in personal mode and only when non-empty.
        if (isFromMine && !TextUtils.isEmpty(act)) {
            params["act"] = act ?: ""
        }
        if (!isFromMine) {
            vm?.getTieListData(params)
        } else {
            vm?.getTieListDataForMy(params)
        }
    }

    override fun networkComplete() {
        super.networkComplete()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Events without a list bean, such as a delete result, skip the page bookkeeping.
            it.problemListBean?.let { bean ->
                currentPage = requestedPage
                // The counter moves only when a page arrives, so a failed load-more retries the
                // same page. After refresh page 1 replaces the data, and the next load-more asks
                // for page 2, which is appended.
                controller.showNoMore(currentPage, bean.pages)
                if (currentPage > 1) {
                    controller.addData(bean.list)
                } else {
                    controller.setData(bean.list)
                }
                // The bottom layout is revealed only in department mode, after the loading view is
                // hidden.
                hideViewLoadSir {
                    if (!isFromMine) {
                        bottom_layout.visible()
                    }
                }
            }
            it.deleteMyQaSuccess?.let {
                showShortMsg("删除成功！")
                refresh()
            }
        }
    }

    /**
     * Resetting the counter makes load() request page 1, which the observer treats as a
     * replacement.
     */
    fun refresh() {
        currentPage = 0
        load()
    }
}
