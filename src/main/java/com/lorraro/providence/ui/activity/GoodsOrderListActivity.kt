/*
 * Lists shop orders as plain text rows built in code, and each row opens the detail page for its
 * soid. Only page 1 is requested, and every reply rebuilds the whole list.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startGoodsOrderDetailActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyTextView

/** 商城订单列表: getShopOrderList, 点一项看订单详情 */
open class GoodsOrderListActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm() = MineViewModel()
    override fun getLayoutId() = R.layout.activity_goods_order_list

    override fun initViews() {
        sTitle("商城订单")
    }

    override fun fetchData() {
        vm?.getShopOrderList(mapOf("page" to "1"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val list = it.decorationsListBean?.list ?: return@observe
            val listLayout = findViewById<LinearLayout>(R.id.list_layout)
            // Clearing first keeps rows from piling up when the view model posts again. A reply
            // without a list returns earlier and leaves the old rows in place.
            listLayout.removeAllViews()
            list.forEach { order ->
                listLayout.addView(MyTextView(this).apply {
                    text = "${order.createdate ?: ""}  ${order.status_str ?: ""}\n共${order.goods_num ?: ""}件  ¥${order.total_money ?: ""}"
                    // setPadding takes pixels, not dp.
                    setPadding(36, 36, 36, 36)
                    // this@GoodsOrderListActivity is needed because inside apply, this is the row
                    // view.
                    singleClickListener { startGoodsOrderDetailActivity(this@GoodsOrderListActivity, order.soid) }
                })
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
