/*
 * Shows a staff view of one user's shop orders through OrderListController. initViews calls
 * isAdminAftersale_2 on the controller and sends row clicks to the goods order detail. fetchData
 * asks MineViewModel for the first page, and the observer copies each returned item into an
 * OrderListBean.ListBean for the controller.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.OrderListBean
import com.lorraro.providence.epoxy.controller.OrderListController
import com.lorraro.providence.ext.startGoodsOrderDetailActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView

/** 客服查看用户的商城订单: ID 用户, FROM 来源; OrderListController's admin rows (编辑备注) */
class AdminOnlyGoodsOrderActivity : BaseVmActivity<MineViewModel>() {
    private val controller = OrderListController()
    override fun createVm() = MineViewModel()
    override fun getLayoutId() = R.layout.activity_admin_only_goods_order

    override fun initViews() {
        sTitle("用户商城订单")
        controller.isAdminAftersale_2()
        // The callback's first argument is ignored; only the order's soid is used.
        controller.setAdminCallBack { _, order -> startGoodsOrderDetailActivity(this, order.soid) }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
    }

    override fun fetchData() {
        // Only page 1 is requested, and missing extras are sent as empty strings.
        vm?.getShopOrderList(mapOf("page" to "1", "uid" to (intent.getStringExtra("ID") ?: ""), "from" to (intent.getStringExtra("FROM") ?: "")))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Emissions without decorationsListBean.list are ignored.
            val list = it.decorationsListBean?.list ?: return@observe
            // The field names differ between the two beans: status_str becomes statusName and
            // createdate becomes createTime, while the rest copy under the same names.
            controller.setData(list.map { o ->
                OrderListBean.ListBean().apply {
                    soid = o.soid; statusName = o.status_str; createTime = o.createdate; total_money = o.total_money
                    express_num = o.express_num; remark = o.remark; data = o.data
                }
            })
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
