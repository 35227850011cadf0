/*
 * Shows a splash screen with a countdown, then opens MainActivity for returning users or the guide
 * pages on first open. The activity acts as its own Runnable, re-posting itself on `handler` each
 * second until the display time runs out. The skip label, a tap on the start-up image, or a caught
 * exception can end the countdown early. Meanwhile MainViewModel loads system info. The observer
 * stores pay settings, caches the bean in the database, posts it as a sticky event, and decides
 * whether the image and skip label stay shown.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorraro.providence.GlideApp
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.db.db.save
import com.lorraro.providence.ext.G_ANDROID_IS_AUDIT
import com.lorraro.providence.ext.G_ANDROID_IS_AUDIT_SYSTEM
import com.lorraro.providence.ext.G_WEBVIEW_PAY_URL
import com.lorraro.providence.ext.IS_FIRST_OPEN
import com.lorraro.providence.ext.IS_NOT_USER
import com.lorraro.providence.ext.OPEN_ALI_SAMA_PAY_STATUS
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.preUserPhoneNum
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startGuidePageActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.util.HXUser
import kotlinx.android.synthetic.main.activity_splash.*
import org.greenrobot.eventbus.EventBus

class SplashActivity : BaseVmActivity<MainViewModel>(), Runnable {

    /**
     * Milliseconds already counted by `run`. It starts at 0 and grows by S1 on each tick that does
     * not navigate.
     */
    var currentS = 0L
    val handler = Handler()
    /**
     * Length of one tick, and the divisor that turns milliseconds into the seconds shown on the
     * skip label.
     */
    val S1 = 1000L
    /**
     * Filled from the system info's `act.url` when it is shown and no audit is needed. Every
     * navigation to MainActivity forwards it as the "WEB_URL1" extra.
     */
    var WEB_URL1 = ""
    /**
     * Set once the user skips or taps the image, so any tick still pending returns without
     * navigating a second time.
     */
    private var clickImage = false

    /**
     * Read only once, so `canGoMainPage` gives the same answer for the whole life of this
     * activity.
     */
    val isFirstOpen by lazy { IS_FIRST_OPEN }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Drops any pending tick so `run` is not called after the activity is destroyed.
            handler?.removeCallbacks(this)
        } catch (e: Exception) {
        }
    }

    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    /**
     * Each call either navigates, or adds one second and posts itself again. The skip label is
     * then updated with the time left.
     */
    override fun run() {
        try {
            if (!ActivityUtils.isActivityAlive(this) || clickImage) return
            // With 3000 ms, calls see currentS 0 and then 1000, and post again each time. The
            // third call, at about 3 s, sees 3000 - 2000 == 1000 and navigates. With 1000 ms, the
            // first call already matches because 1000 - 0 == 1000.
            if (currentS == MyConstants.START_UP_DISPLAY_TIME || MyConstants.START_UP_DISPLAY_TIME - currentS == S1) {
                if (!ActivityUtils.isActivityAlive(this) || clickImage) return

                handler?.removeCallbacks(this)

                if (canGoMainPage()) {
                    ActivityUtils.startActivity(
                        Intent(this, MainActivity::class.java).apply {
                            putExtra("WEB_URL1", WEB_URL1)
                        }
                    )
                } else {
                    startGuidePageActivity(this)
                }

                // Finishing here keeps the splash screen out of the back stack of the page just
                // opened.
                ActivityUtils.finishActivity(this, true)
            } else {
                currentS += S1
                handler?.postDelayed(this, S1)
            }

            if (!ActivityUtils.isActivityAlive(this) || clickImage) return
            // For example, after the first tick of a 3000 ms run the label reads 2 s.
            skip_tv?.text = "跳过  ${(MyConstants.START_UP_DISPLAY_TIME - currentS) / S1}s"

        } catch (e: Exception) {
            // Any exception during a tick sends the user to MainActivity, even on first open, and
            // skips the guide page.
            ActivityUtils.startActivity(
                Intent(this, MainActivity::class.java).apply {
                    putExtra("WEB_URL1", WEB_URL1)
                }
            )
            ActivityUtils.finishActivity(this, true)
        }
    }


    override fun initViews() {
        // On first open the skip label is hidden and only one tick is counted, so the guide page
        // follows after about one second.
        if (!canGoMainPage()) {
            skip_tv.gone()
            MyConstants.START_UP_DISPLAY_TIME = 1000
        } else {
            MyConstants.START_UP_DISPLAY_TIME = 3000
        }

        // The first tick runs after one second, which matches currentS starting at 0.
        handler?.postDelayed(this, 1000)

        skip_tv.text = "跳过  ${MyConstants.START_UP_DISPLAY_TIME / S1}s"
        skip_tv?.singleClickListener {
            // Blocks a tick that is already queued, alongside the `removeCallbacks` on the next
            // line.
            clickImage = true
            handler?.removeCallbacks(this@SplashActivity)
            if (canGoMainPage()) {
                ActivityUtils.startActivity(
                    Intent(this, MainActivity::class.java).apply {
                        putExtra("WEB_URL1", WEB_URL1)
                    }
                )
            } else {
                startGuidePageActivity(this)
            }
            ActivityUtils.finishActivity(this)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        G_ANDROID_IS_AUDIT = true
        G_ANDROID_IS_AUDIT_SYSTEM = true
        // Skips the countdown at once by reusing the skip label's click handler.
        if (IS_NOT_USER) {
            skip_tv?.performClick()
        }
    }

    override fun fetchData() {
        vm?.loadSystemInfo()
        preUserPhoneNum()
    }

    override fun initObserver() {
        super.initObserver()
        // Runs once system info arrives, but only while the activity is still alive.
        vm?.liveData?.observe(this, Observer {
            it?.systemInfoBean?.let {
                if (!ActivityUtils.isActivityAlive(this)) return@Observer
                G_WEBVIEW_PAY_URL = it.webviewPay ?: ""
                // A missing value falls back to "0".
                OPEN_ALI_SAMA_PAY_STATUS = it.isShowSumapayAliPay ?: "0"

                if (it.act != null) {
                    // The activity URL is kept only when `is_show` is 1 and `needAudit()` is
                    // false.
                    if (it.act!!.is_show == 1) {
                        if (!needAudit()) {
                            WEB_URL1 = it.act!!.url
                        }
                    }
                }
                // Caches the whole bean as JSON in an HXUser row under a fixed uid. A failed save
                // is ignored so the splash flow goes on.
                try {
                    HXUser().apply {
                        uid = "systeminfobean"
                        name = GsonUtils.toJson(it)
                        avatar = ""
                    }.save()
                } catch (e: Exception) {
                }

                // Posted as sticky, so screens that subscribe later still receive this system
                // info.
                EventBus.getDefault().postSticky(it)

                val openImage = it.openImage

                // With no start-up image there is nothing to show, so the skip path runs at once.
                if (TextUtils.isEmpty(openImage)) {
                    skip_tv?.performClick()
                } else {
                    skip_tv?.visible()
                    // The image is loaded only for returning users when no audit is needed.
                    // Otherwise the view stays as laid out.
                    if (canGoMainPage() && !needAudit()) {
                        GlideApp.with(this)
                            .asDrawable()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(openImage?.fullImageUrl())
                            .into(startUpPageImage)
                    }

                    // Tapping the image opens MainActivity with `openURL` as the extra "WEB_URL".
                    // It does nothing on first open or when `openURL` is null.
                    startUpPageImage?.singleClickListener { _ ->
                        try {
                            if (canGoMainPage().not()) return@singleClickListener
                            val WEB_URL = it.openURL ?: return@singleClickListener
                            if (!ActivityUtils.isActivityAlive(this)) return@singleClickListener
                            handler?.removeCallbacks(this)

                            clickImage = true
                            ActivityUtils.startActivity(
                                Intent(this, MainActivity::class.java).apply {
                                    putExtra("WEB_URL1", WEB_URL1)
                                    putExtra("WEB_URL", WEB_URL)
                                }
                            )

                            ActivityUtils.finishActivity(this, true)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        })
    }

    /**
     * True for every launch except the first open.
     */
    fun canGoMainPage() = isFirstOpen.not()

    /**
     * Back is ignored, so the countdown cannot be left except by navigating forward.
     */
    override fun onBackPressed() {
        return
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
}
