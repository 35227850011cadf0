/*
 * Hosts a web page in an in-app browser with a share button, title tracking, a loading overlay and
 * a script bridge back into native screens. The start URL comes from the "URL" extra and is loaded
 * once with the user id, token and device appended as query parameters. A WebViewClient follows
 * each navigation: it records the current page for the bridge's host check, updates the share
 * link, hands payment schemes to other apps and shows or hides the loading overlay. Back walks the
 * page history before closing, and page scripts reach openAppPage through the object registered as
 * "Gaorenhui".
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadSir
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.ext.G_TOKEN
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.getSystemInfoData
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startMainPage
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.startMessageListPage
import com.lorraro.providence.ext.startMinePage
import com.lorraro.providence.ext.startOrderListActivity
import com.lorraro.providence.ext.startQaActivity
import com.lorraro.providence.ext.startTaskActivity
import com.lorraro.providence.ext.startTopUpActivity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import kotlinx.android.synthetic.main.my_web_view.*

class MyWebViewActivity : BaseActivity() {

    // Set by the first onPageFinished; after that, each page start shows the loading overlay and
    // each finish hides it.
    private var loadComplete = false
    // Filled lazily on the first share click; it stays null if system info is not yet available.
    private var systemInfoBean: SystemInfoBean? = null
    // Start URL from the intent; it is the base host for the bridge check and the fallback share
    // link.
    private var url = ""
    // Starts as the start URL and is replaced on each intercepted navigation.
    private var shareUrl = ""
    // Overwritten by every received page title, so it is empty only when a page reports none.
    private var shareTitle = ""
    /** The page now shown. Only a page on the host this screen was opened with may use the bridge. */
    @Volatile private var pageUrl = ""

    override fun getLayoutId() = R.layout.my_web_view

    override fun initViews() {
        // In audit mode the share button is hidden, so its click handler below is never reached.
        if (needAudit())  commonShare?.gone()

        commonShare?.singleClickListener {
            // If system info is still unavailable, the click does nothing and no dialog opens.
            if (systemInfoBean == null) {
                systemInfoBean = getSystemInfoData()
                if (systemInfoBean == null) return@singleClickListener
            }
            // An empty page title falls back to the configured share title, or to the fixed
            // default if that is null.
            if (shareTitle == "") shareTitle = systemInfoBean?.shareTitle ?: "高人汇分享"
            val dialog = ShareDialog.getInstance(this)
            dialog.show()
            val shareDesc = systemInfoBean?.shareDesc ?: ""
            val shareImage = systemInfoBean?.shareImage ?: ""
            dialog.setShareData(shareTitle, shareDesc, null, shareUrl, shareImage)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The first onPageFinished calls showSuccess on this; the reload listener is empty, so a
        // reload request does nothing.
        val loadSir = LoadSir.getDefault().register(smartRefreshLayout, Callback.OnReloadListener { })
        sTitle("高人汇")

        window.setFormat(PixelFormat.TRANSLUCENT)
        // A missing extra becomes an empty string, which loadUrl then turns into a bare query
        // string.
        url = intent.getStringExtra("URL") ?: ""
        shareUrl = url
        // Sharing is hidden when the start URL is this payment page.
        if (url.contains("shop.example/Pay/Paypalpay")) {
            commonShare?.gone()
        }

        val settings = webview.settings
        settings.setAllowFileAccess(true)
        settings.setDomStorageEnabled(true)
        settings.setDatabaseEnabled(true)
        settings.setSupportZoom(false)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        /*设置默认的文本编码方式*/
        settings.setDefaultTextEncodingName("utf-8")

        settings.setLoadsImagesAutomatically(true)
        settings.setLoadWithOverviewMode(true)
        // No cache mode, so every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0) //允许混合加载内容
        }
        settings.setBlockNetworkImage(false)
        settings.javaScriptEnabled = true
        // Page scripts can call only the methods marked @JavascriptInterface on this activity,
        // which here is openAppPage.
        webview.addJavascriptInterface(this,"Gaorenhui" )

        loadUrl(url)
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val hit = view.hitTestResult
                if (!TextUtils.isEmpty(hit.extra)) {
                    val hitType = hit.type
                }
                var isOver = false
                if (url.startsWith("http://") || url.startsWith("https://")) {// 如果是http请求，按原来的webview显示
                    view.loadUrl(url)
                } else {// 如果不是http请求，尝试用其他app打开
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    isOver = true
                }
                return isOver
            }

            override fun onPageStarted(p0: WebView, p1: String, p2: Bitmap) {
                super.onPageStarted(p0, p1, p2)
            }

            override fun onPageFinished(p0: WebView, p1: String) {
                super.onPageFinished(p0, p1)
            }
        }

        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(p0: WebView?, p1: Int) {
                super.onProgressChanged(p0, p1)
            }

            override fun onReceivedTitle(p0: WebView?, p1: String?) {
                super.onReceivedTitle(p0, p1)
                shareTitle = p1 ?: ""
                if (TextUtils.isEmpty(p1)) {
                    sTitle("高人汇")
                } else {
                    sTitle(p1 ?: "高人汇")
                }

            }
        }
        // Handles the loading overlay, the current-page tracking and the payment-app schemes.
        webview.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webview: WebView?, url: String?) {
                super.onPageFinished(webview, url)
                // The first finish reveals the content through LoadSir. Later finishes close the
                // overlay opened in onPageStarted, and any error from that is ignored.
                if (!loadComplete) {
                    loadComplete = true
                    loadSir?.showSuccess()
                } else {
                    try {
                        this@MyWebViewActivity.hideLoading2()
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Stored before anything else, so a bridge call made from the new page is checked
                // against its own host.
                pageUrl = url ?: ""
                super.onPageStarted(view, url, favicon)
                // The overlay is skipped on the first load because LoadSir covers it.
                if (loadComplete) {
                    try {
                        this@MyWebViewActivity.showLoading2()
                    } catch (e: Exception) {
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    shareUrl = url ?: this@MyWebViewActivity.url
                    // The WeChat pay scheme goes to an external app. Returning true stops the view
                    // from loading it, and the alive check keeps a finishing activity from
                    // starting anything.
                    if (url != null && url.startsWith("weixin://wap/pay?")) {
                        if (!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) {
                            return true
                        }
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        ActivityUtils.startActivity(intent)
                        return true
                    } else if(url is String && (url.startsWith("alipays:") || url.startsWith("alipay"))){
                        try {
                            ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }catch (e:Exception){
                            if(!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) return true
                            showShortMsg("未检测到支付宝客户端，请安装后重试")
                        }
                        return true
                    }
                } catch (e: Exception) {

                }

                // Web links get default handling; any other scheme returns true and is dropped, so
                // "tel:123" opens nothing.
                if (url is String) {
                    return if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
                        super.shouldOverrideUrlLoading(webview, url)
                    } else {
                        true
                    }
                }
                // Reached only when the URL is null.
                return super.shouldOverrideUrlLoading(webview, url)
            }
        })
    }


    private fun loadUrl(url: String) {
        val myurl = url + ((url.split("?")?.size
                ?: 0) > 1).let { it: Boolean ->
            if (it) "&ztmuid=$G_UID&ztmtoken=$G_TOKEN&device=android"
            else "?ztmuid=$G_UID&ztmtoken=$G_TOKEN&device=android"
        }
        webview.loadUrl(myurl)
    }

    override fun fetchData() {
    }

    override fun initToolbar() {
        commonBack?.setOnClickListener {
            backFun()
        }
        // Close ends the screen at once, whatever the page history holds.
        commonClose?.singleClickListener { ActivityUtils.finishActivity(this, true) }
        commonClose?.visible()

    }

    // Swaps the page for a blank one after the base teardown has run.
    override fun onDestroy() {
        super.onDestroy()
        webview?.apply {
            loadUrl("about:blank")
        }
    }

    // Routes the system back key through the same history-first logic as the toolbar back button.
    override fun onBackPressed() {
        backFun()
    }


    // Steps back in the page history if it can; otherwise, or when the view is null, it finishes
    // the activity.
    private fun backFun() {
        webview?.let {
            if (it.canGoBack()) it.goBack()
            else ActivityUtils.finishActivity(this, true)
        } ?: ActivityUtils.finishActivity(this, true)
    }

    // Entry point for page scripts. Empty actions and calls made while the current page's host
    // differs from the start URL's host are ignored.
    @JavascriptInterface
    fun openAppPage(action:String? = null){
        if(TextUtils.isEmpty(action)) return
        if (Uri.parse(pageUrl).host != Uri.parse(url).host) return

        if(action?.indexOf("https") != -1){
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(action)
            ActivityUtils.startActivity(intent)
            return
        }

        // Other actions must match a name exactly, and unknown names do nothing.
        when(action){
            "member"-> openMinePage()
            "marsterList"-> startMasterListActivity(this)
            "orderList"-> openOrderListPage()
            "toTaijiPay"-> startTopUpActivity(this,1)
            "interactionMain"-> openInteractionPage()
            "messageList"-> openMessageListPage()
            "taskMain"-> startTaskActivity(this,"0.0")
            "home"-> openMainPage()
        }
    }

    // Opens the order list only through the login-success callback.
    fun openOrderListPage(){
        needLoginIISuccessCallback {
            startOrderListActivity(this, 3)
        }
    }

    fun openMessageListPage(){
        startMessageListPage(this)
    }

    fun openMainPage(){
        startMainPage(this)
    }

    fun openInteractionPage(){
        startQaActivity(this)
    }

    fun openMinePage(){
        startMinePage(this)
    }
}
