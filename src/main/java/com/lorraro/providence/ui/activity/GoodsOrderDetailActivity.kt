/*
 * Shows one shop order as a block of text. It requests the order list filtered by soid and, on
 * each reply, picks the entry with the same soid. soid is set from the intent and read by both the
 * request and the observer.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyTextView

/** 商城订单详情: ID 是订单(soid), 从 getShopOrderList 里取这一单显示 */
class GoodsOrderDetailActivity : BaseVmActivity<MineViewModel>() {
    private var soid = ""
    override fun createVm() = MineViewModel()
    override fun getLayoutId() = R.layout.activity_goods_order_detail

    override fun initViews() {
        sTitle("订单详情")
        soid = intent.getStringExtra("ID") ?: ""
    }

    override fun fetchData() {
        vm?.getShopOrderList(mapOf("soid" to soid))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // If no entry matches, the reply is ignored and the text stays as it was.
            val order = it.decorationsListBean?.list?.firstOrNull { o -> o.soid == soid } ?: return@observe
            // Each item becomes one line of name and attributes. Null fields print as empty, so an
            // item with neither shows only the two spaces.
            val goods = order.data.orEmpty().joinToString("\n") { g -> "${g.name ?: ""}  ${g.attr_str ?: ""}" }
            findViewById<MyTextView>(R.id.order_info).text = "订单号: ${order.soid}\n${order.createdate ?: ""}  ${order.status_str ?: ""}\n" +
                "$goods\n共${order.goods_num ?: ""}件  实付 ¥${order.total_money ?: ""}\n物流单号: ${order.express_num ?: ""}"
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
