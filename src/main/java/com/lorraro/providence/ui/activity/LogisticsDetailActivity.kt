/*
 * Shows a courier tracking web page for the tracking number in the ID extra, inside an in-app
 * WebView with JavaScript on.
 */
package com.lorraro.providence.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.OrderViewModel

/** 物流详情: 用物流单号在快递100的查询页查看(DOID 是所属订单) */
class LogisticsDetailActivity : BaseVmActivity<OrderViewModel>() {
    companion object {
        /**
         * Callers pass the order and tracking ids without a context; ActivityUtils starts the
         * page.
         */
        fun openActivity(doid: String, logisticsID: String) {
            ActivityUtils.startActivity(Bundle().apply {
                putString("DOID", doid)
                putString("ID", logisticsID)
            }, LogisticsDetailActivity::class.java)
        }
    }

    override fun createVm() = OrderViewModel()
    override fun getLayoutId() = R.layout.activity_logistics_detail

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        sTitle("物流详情")
        findViewById<WebView>(R.id.web_view).run {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // The tracking number is appended as given, and a missing ID still loads the page with
            // an empty number.
            loadUrl("https://m.kuaidi100.com/result.jsp?nu=" + (intent.getStringExtra("ID") ?: ""))
        }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
