/*
 * Shows a full-screen loading dialog with a rotating image that the user cannot close by touching
 * outside it, and spaces out its showing and hiding through a Handler. showDialog queues
 * mDelayedShow after MIN_DELAY, and a hideDialog that comes before it runs cancels it, so very
 * short operations never show the spinner. Once the spinner is shown, mStartTime records when, and
 * hideDialog holds the dismiss in mDelayedHide until MIN_SHOW_TIME has passed. The mPosted flags
 * keep at most one show and one hide queued. mDismissed stops a show that was queued before a
 * hide. show and dismiss check that the owning activity is alive, and they start or stop the
 * animation.
 */
package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lorraro.providence.R
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView

/**
 * Instances come only from getInstance, and each call builds a new dialog, so the timing state
 * belongs to one instance.
 */
class LoadingViewDialog2 private constructor(context: Context): AlertDialog(context) {

    private var loadingView: MyImageView? = null
    private var rootView: MyFrameLayout? = null
    private var rotate: Animation? = null
    /**
     * Once visible, the spinner stays at least this long; hideDialog waits out whatever time is
     * left.
     */
    private val MIN_SHOW_TIME = 500L // ms
    /**
     * Delay before a requested show appears; a hideDialog within this window cancels the show
     * entirely.
     */
    private val MIN_DELAY = 100L // ms

    // 再次打开和关闭时间间隔500ms内，只显示一次
    private var mStartTime = -1L
    /**
     * True while mDelayedShow is queued, so repeated showDialog calls post it only once.
     */
    private var mPostedShow = false //  正在等待show
    private var mDismissed = false  //  隐藏，还没调用show
    /**
     * True while mDelayedHide is queued, so several hideDialog calls do not stack delayed
     * dismisses.
     */
    private var mPostedHide = false

    companion object {
        fun getInstance(context: Context): LoadingViewDialog2 {
            return LoadingViewDialog2(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loadingview2)

        val window = window
        // The transparent background lets only the layout's own drawing appear around the spinner.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)

        val params = window?.attributes
        // Setting the window to the app screen height and width makes the dialog cover the whole
        // screen instead of using the default dialog size.
        val screenH = ScreenUtils.getAppScreenHeight()
        val screenW = ScreenUtils.getAppScreenWidth()
        if (params != null) {
            params.height = screenH
        }
        if (params != null) {
            params.width = screenW
        }
        window?.attributes = params

        // Must come after setContentView so that findViewById can locate the views.
        initView()
    }

    private fun initView() {

        loadingView = findViewById(R.id.view_loading)
        rootView = findViewById(R.id.progressContainer)
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        val lin = LinearInterpolator()
        // A linear interpolator keeps the rotation speed constant instead of easing in and out.
        rotate?.interpolator = lin

    }

    override fun show() {
        try {
            // When the owning activity is finishing or gone, nothing is shown, and any exception
            // from showing is swallowed by the catch below.
            if(!ActivityUtils.isActivityAlive(context)) {
                dismiss()
                return
            }

            // Already visible, so the animation is not restarted.
            if (isShowing) return

            if(ActivityUtils.isActivityAlive(context)) {
                super.show()
                startAnim()
            }

        } catch (e: Exception) {}
    }

    private fun startAnim() {

        // Both stay null until onCreate has run initView.
        if(rotate != null && loadingView != null) {
            loadingView?.startAnimation(rotate)
        }

    }

    private fun stopAnim() {
        if (rotate != null) {
            if (loadingView != null) {
                loadingView?.clearAnimation()
                // Cancels an animation that is still attached after clearAnimation.
                if (loadingView?.animation != null) {
                    loadingView?.animation!!.cancel()
                }
            }
        }
    }

    override fun dismiss() {
        try {
            // When the activity is no longer alive, this returns before stopAnim as well.
            if(!ActivityUtils.isActivityAlive(context)) {
                return
            }
            super.dismiss()
            stopAnim()
        } catch (e: Exception) {}
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {}
    }

    fun showDialog() {
        try {
            // Clearing the start time and any queued hide keeps an earlier hideDialog from cutting
            // the new request short.
            mStartTime = -1
            mDismissed = false
            mHandler.removeCallbacks(mDelayedHide)
            mPostedHide = false
            if (!mPostedShow) {
                mHandler.postDelayed(mDelayedShow, MIN_DELAY)
                mPostedShow = true
            }
        } catch (e: Exception) {}
    }

    // 打开和关闭时间间隔500ms内，只显示一次
    fun hideDialog() {
        try {
            mDismissed = true
            mHandler.removeCallbacks(mDelayedShow)
            mPostedShow = false
            // Example: shown at 1000 ms and hidden at 1200 ms gives a diff of 200, so the dismiss
            // is posted 300 ms later, at 1500 ms. With mStartTime at -1 the spinner was never
            // shown, so dismiss runs at once.
            val diff = System.currentTimeMillis() - mStartTime
            if (diff >= MIN_SHOW_TIME || mStartTime == -1L) {
                // The progress spinner has been shown long enough
                // OR was not shown yet. If it wasn't shown yet,
                // it will just never be shown.
                dismiss()
            } else {
                // The progress spinner is shown, but not long enough,
                // so put a delayed message in to hide it when its been
                // shown long enough.
                if (!mPostedHide) {
                    mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
                    mPostedHide = true
                }
            }
        } catch (e: Exception) {}
    }

    private val mDelayedHide = Runnable {
        mPostedHide = false
        // Clearing the start time lets a later hideDialog dismiss at once.
        mStartTime = -1L
        dismiss()
    }

    private val mDelayedShow = Runnable {
        mPostedShow = false
        // If mDismissed was set by hideDialog in the meantime, the show is dropped.
        if (!mDismissed) {
            mStartTime = System.currentTimeMillis()
            show()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the queued runnables keeps them from calling show or dismiss after the window
        // is gone.
        mHandler.removeCallbacks(mDelayedHide)
        mHandler.removeCallbacks(mDelayedShow)
    }

    /**
     * Handler() binds to the looper of the thread that constructs the dialog, and both runnables
     * run there.
     */
    private val mHandler = Handler()

}
