package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.getScreenHeight
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.WaveView

/**
 * 加载状态弹窗
 */
open class LoadingViewDialog private constructor(context: Context, themeResId: Int) :
        AlertDialog(context, themeResId) {

    private var loadingView: WaveView? = null
    private var rootView: MyFrameLayout? = null
    /**
     * The spinner appears only if loading outlasts MIN_DELAY. Once shown, it stays at least
     * MIN_SHOW_TIME to avoid flicker.
     */
    private val MIN_SHOW_TIME: Long = 700
    private val MIN_DELAY: Long = 100
    /**
     * -1 means not shown yet. hideDialog treats this as "dismiss at once".
     */
    private var mStartTime = -1L

    private var mPostedHide = false
    private var mPostedShow = false
    private var mDismissed = false
    private val mHandler = Handler()
    private val mDelayedHide: Runnable = object : Runnable {
        override fun run() {
            mPostedHide = false
            mStartTime = -1
            dismiss()
        }
    }

    private val mDelayedShow: Runnable = object : Runnable {
        override fun run() {
            mPostedShow = false
            // A hideDialog before the delay elapsed sets mDismissed, which suppresses the show.
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis()
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loadingview)
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#f0f0f0")))
        window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)
        setCanceledOnTouchOutside(false)
        val attributes = window?.attributes
        attributes?.height = getScreenHeight()
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        initView()
    }

    private fun initView() {
        loadingView = findViewById(R.id.view_loading)
        rootView = findViewById(R.id.rootView)
    }

    /**
     * Exceptions from showing or dismissing the window are swallowed, so these calls never throw
     * to callers.
     */
    override fun show() {
        try {
            super.show()
            loadingView?.start()
        } catch (e: Exception) {
        }

    }

    override fun dismiss() {
        try {
            super.dismiss()
            loadingView?.stop()
        } catch (e: Exception) {
        }

    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * Show the indeterminate progress dialog if the amount of time given has
     * elapsed.
     */
    fun showDialog() {
        mStartTime = -1
        mDismissed = false
        // Cancelling a pending hide lets a quick hide-then-show keep the spinner on screen.
        mHandler.removeCallbacks(mDelayedHide)
        mPostedHide = false
        // Repeated calls while a show is pending do not stack extra posts.
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY)
            mPostedShow = true
        }
    }

    /**
     * Hide the progress view if it is visible. The progress view will not be
     * hidden until it has been shown for at least a minimum show time. If the
     * progress view was not yet visible, cancels showing the progress view.
     */
    fun hideDialog() {
        mDismissed = true
        mHandler.removeCallbacks(mDelayedShow)
        mPostedShow = false
        // Example: shown at t=0 and hidden at 300 ms gives diff 300, so dismiss is posted 400 ms
        // later.
        val diff = System.currentTimeMillis() - mStartTime
        if (diff >= MIN_SHOW_TIME || mStartTime == -1L) { // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            dismiss()
        } else { // The progress spinner is shown, but not long enough,
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
                mPostedHide = true
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending runnables are dropped so they cannot call show or dismiss after the window is
        // gone.
        mHandler.removeCallbacks(mDelayedHide)
        mHandler.removeCallbacks(mDelayedShow)
    }

    companion object {
        fun getInstance(context: Context): LoadingViewDialog {
            return LoadingViewDialog(context, R.style.custom_dialog3)
        }
    }
}
