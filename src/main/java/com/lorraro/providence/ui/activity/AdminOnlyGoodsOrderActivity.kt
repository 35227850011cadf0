package com.lorraro.providence.ui.activity

import com.lorraro.providence.R

/** 客服查看用户的商城订单: ID 用户, FROM 来源; the list and its rows are GoodsOrderListActivity's */
class AdminOnlyGoodsOrderActivity : GoodsOrderListActivity() {
    override fun getLayoutId() = R.layout.activity_admin_only_goods_order

    override fun initViews() {
        sTitle("用户商城订单")
    }

    override fun fetchData() {
        vm?.getShopOrderList(mapOf("page" to "1", "uid" to (intent.getStringExtra("ID") ?: ""), "from" to (intent.getStringExtra("FROM") ?: "")))
    }
}
