/*
 * Shows a staff view of one user's after-sale orders. fetchData sends the user, source, current
 * order and goods flag from the intent to OrderViewModel. The observer rebuilds a plain list of
 * text rows, and each row opens the order detail by its DOID.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startOrderDetailActivity
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyTextView

/** 客服查看用户的售后订单: ID 用户, BOOL 是否商品订单, FROM 来源, DOID 当前订单; getAftersaleOrderList */
class AdminOnlyAftersaleOrderActivity : BaseVmActivity<OrderViewModel>() {
    override fun createVm() = OrderViewModel()
    override fun getLayoutId() = R.layout.activity_admin_only_aftersale_order

    override fun initViews() {
        sTitle("售后订单")
    }

    override fun fetchData() {
        // Missing extras are sent as empty strings; the BOOL extra becomes "1" or "0", with "0" as
        // the default.
        vm?.getAftersaleOrderList(mapOf(
            "uid" to (intent.getStringExtra("ID") ?: ""), "doid" to (intent.getStringExtra("DOID") ?: ""),
            "from" to (intent.getStringExtra("FROM") ?: ""), "isgoods" to if (intent.getBooleanExtra("BOOL", false)) "1" else "0"
        ))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // An emission without this list leaves the current rows untouched.
            val list = it.adminAftersaleOrderList?.data?.list ?: return@observe
            val listLayout = findViewById<LinearLayout>(R.id.list_layout)
            // Cleared first, so each response replaces the rows rather than appending to them.
            listLayout.removeAllViews()
            list.filterNotNull().forEach { order ->
                listLayout.addView(MyTextView(this).apply {
                    // Null fields print as empty text. For example, name A, status null, time T
                    // and amount 99 give "A  " then a newline and "T  ¥99".
                    text = "${order.DPName ?: ""}  ${order.statusName ?: ""}\n${order.createTime ?: ""}  ¥${order.amount ?: ""}"
                    // setPadding takes pixels, so the padding is 36 px on each side whatever the
                    // screen density.
                    setPadding(36, 36, 36, 36)
                    singleClickListener { startOrderDetailActivity(this@AdminOnlyAftersaleOrderActivity, order.DOID) }
                })
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}
}
