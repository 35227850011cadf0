/*
 * Shows a full-screen advertising image with a close button. It is built on the NormalDialog base
 * but supplies its own createDialog. createDialog inflates the layout, runs initView to bind the
 * views and set up the window, applies the base settings and only then sets the content view.
 * setData loads the image and sets what a tap on it does: dismiss first, then open a web page when
 * path contains "http", or otherwise open the main activity with path as the page type.
 */
package com.lorraro.providence.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.coder.zzq.toolkit.Utils
import com.lorraro.providence.R
import com.lorraro.providence.entity.NotificationBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMainActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.RatioImageView

class MainAdvertisingDialog: NormalDialog<MainAdvertisingDialog>() {

    var image: RatioImageView? = null
    var close: MyImageView? = null


    override fun provideContentLayout(): Int = R.layout.dialog_advertising

    override fun provideDialogStyle(): Int {
        return R.style.custom_dialog3
    }

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)

        image = contentView?.findViewById(R.id.image)
        close = contentView?.findViewById(R.id.close)

        windowBackground(R.color.transparency)

        close?.singleClickListener {
            dismiss()
        }
        // Neither the back key nor an outside tap closes it; only the close button or a tap on the
        // image wired by setData does.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val window = dialog?.window
        window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)
        // MATCH_PARENT in both directions, together with zero decor padding, makes the window
        // cover the screen.
        val lp = window?.attributes
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.decorView?.setPadding(0, 0, 0, 0)
    }

    override fun createDialog(activity: Activity): AppCompatDialog {
        val dialog: AppCompatDialog = AppCompatDialog(activity, provideDialogStyle())
        // The layout is inflated with no parent and stored in the base class's mContentView, which
        // initView uses before the view is attached.
        mContentView = Utils.inflate(provideContentLayout(), null)
        initView(dialog, mContentView)
        // applySetting comes from the base class and runs on the dialog before the content view is
        // attached.
        applySetting(dialog)
        dialog.setContentView(mContentView)
        return dialog
    }

    /**
     * Has effect only after createDialog; before that image is null, so nothing is loaded or
     * wired.
     */
    fun setData(imageUrl: String? = null, path: String? = null) {
        // A null url is loaded as an empty string.
        image?.loadRound(imageUrl?.fullImageUrl() ?: "")

        image?.singleClickListener {
            dismiss()
            // With a null or empty path, the tap only dismisses.
            if (!TextUtils.isEmpty(path)) {
                // A path containing "http" anywhere opens the web view; any other path is passed
                // on as the page type.
                if (path?.contains("http") == true) {
                    image?.context?.let { startWebViewActivity(it, path) }
                } else {
                    image?.context?.let {
                        startMainActivity(it, NotificationBean().apply {
                            pagetype = path
                        })
                    }
                }
            }
        }
    }

}
