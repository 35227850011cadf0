/*
 * Shows a paged list of orders a new user can grab, and lets the user claim one. initViews hooks
 * the Epoxy controller to the recycler and refresh layout, then triggers the first load. Each
 * request goes through MineViewModel, and its liveData carries either a list result or a claim
 * result. A list result replaces or extends the controller's data depending on page. A claim
 * result opens a confirmation dialog that can lead to a chat with the claimed user.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.epoxy.controller.RobOrderController
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_rob_order.*

/*
新用户抢单
 */
class RobOrderActivity : BaseVmActivity<MineViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_rob_order
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    val controller by lazy {
        RobOrderController()
    }

    override fun initViews() {
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setMyblock {
            val map = hashMapOf<String, String>()
            // A null item or uid is sent as an empty string.
            map["uid"] = it?.uid ?: ""
            vm?.postRobOrder(map)
        }
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        refresh()
        showViewLoadSir(smartRefreshLayout)
    }

    var page = 1
    private fun refresh() {
        // Set to 0 so that load's increment requests page 1.
        page = 0
        load()
    }

    private fun load() {
        page++
        val map = hashMapOf<String, String>()
        map["p"] = page.toString()
        vm?.getRobOrderList(map)
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@RobOrderActivity, Observer {
            it.robOrderListBean?.let {
                hideViewLoadSir()
                // Passes the current page and the server's total page count so the controller can
                // decide whether more pages exist.
                controller.showNoMore(page, it.pages)
                if (TextUtils.isEmpty(it.prompt)) {
                    alert_tv?.gone()
                } else {
                    alert_tv?.visible()
                    alert_tv?.text = it.prompt.toString()
                }
                // Page 1, reached after a refresh, replaces the list and scrolls to the top. The
                // scroll is posted so it runs after the recycler takes the new data. Later pages
                // are appended.
                if (page > 1) controller.addData(it.list) else controller.setData(it.list).also {
                    recycler_view?.post { recycler_view?.scrollToPosition(0) }
                }
            }
            it.robOrderSuccessBean?.let {
                var des = it.prompt
                // Uses a default success text when the server sends no prompt.
                if (TextUtils.isEmpty(des)) des = "抢单成功！"
                CommonDialog.instance.apply {
                    showInActivity(this@RobOrderActivity)
                    cancleGone()
                    cancelable(false)
                    enterText("确定")
                    title(des.toString())
                    // The cancel button is hidden, so position 0, the confirm button, opens a chat
                    // with the claimed uid.
                    setOnClick { position ->
                        if (position == 0) this@RobOrderActivity.startChatActivity(
                            this@RobOrderActivity,
                            it.uid ?: ""
                        )
                    }
                }
            }
        })
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle(title = "新用户抢单")
    }

    override fun fetchData() {

    }
}
