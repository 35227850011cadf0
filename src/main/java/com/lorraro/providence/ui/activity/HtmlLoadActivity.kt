/*
 * Renders an HTML string from the HTML extra in a WebView. The companion starter builds the
 * extras, so callers do not need to hold an Activity.
 */
package com.lorraro.providence.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.MainViewModel

/** 显示一段服务端给的 HTML(如绑卡验证页 verify_detail) */
class HtmlLoadActivity : BaseVmActivity<MainViewModel>() {
    companion object {
        fun startLoadHtmlActivity(html: String?) {
            // ActivityUtils supplies the context for the launch, so the caller passes none.
            ActivityUtils.startActivity(Bundle().apply { putString("HTML", html) }, HtmlLoadActivity::class.java)
        }
    }

    override fun createVm() = MainViewModel()
    override fun getLayoutId() = R.layout.activity_html_load

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        findViewById<WebView>(R.id.web_view).run {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView.
            webViewClient = WebViewClient()
            // With a null base URL and a missing HTML extra, an empty page is loaded.
            loadDataWithBaseURL(null, intent.getStringExtra("HTML") ?: "", "text/html", "utf-8", null)
        }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
