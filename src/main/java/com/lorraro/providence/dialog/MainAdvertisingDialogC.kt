/*
 * Shows the same full-screen advertising layout as a plain AlertDialog. Its show and dismiss do
 * nothing when the owning activity is not alive, and they swallow any exception thrown. onCreate
 * binds the image and close views and makes the window transparent, full-screen and impossible to
 * cancel. setData then loads the image and sets what a tap on it does. Because the views are bound
 * in onCreate, setData has effect only after the dialog has been created, for example by show. A
 * tap on the image dismisses first, then opens a web page for paths containing "http", or the main
 * activity with a NotificationBean built from the path.
 */
package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.NotificationBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMainActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.view.MyImageView

class MainAdvertisingDialogC private constructor(context: Context, themeResId: Int): AlertDialog(context) {

    var image: MyImageView? = null
    var close: MyImageView? = null

    companion object {
        fun getInstance(context: Context): MainAdvertisingDialogC {
            return MainAdvertisingDialogC(context, R.style.custom_dialog3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before the findViewById calls below.
        setContentView(R.layout.dialog_advertising)

        image = findViewById(R.id.image)
        close = findViewById(R.id.close)

        val window = window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        close?.singleClickListener {
            dismiss()
        }
        // The back key and outside taps do not close it; only the close button or a tap on the
        // image does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)
        val lp = window?.attributes
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.decorView?.setPadding(0, 0, 0, 0)

    }

    override fun show() {
        try {
            // Skips showing when the activity is not alive; an exception from super.show is
            // swallowed.
            if(!ActivityUtils.isActivityAlive(context)) {
                return
            }
            super.show()
        } catch (e: Exception) {

        }
    }

    override fun dismiss() {
        try {
            // When the activity is not alive, the dialog is left as it is instead of being
            // dismissed.
            if(!ActivityUtils.isActivityAlive(context)) {
                return
            }
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    fun setData(imageUrl: String? = null, path: String? = null) {
        // A null url becomes an empty string before loading.
        image?.let { loadNormal(it, imageUrl?.fullImageUrl() ?: "") }

        image?.singleClickListener {
            dismiss()
            // With a null or empty path, the tap only dismisses.
            if (!TextUtils.isEmpty(path)) {
                if (path?.contains("http") == true) {
                    image?.context?.let { ctx ->
                        startWebViewActivity(ctx, path)
                    }
                } else {
                    image?.context?.let { ctx ->
                        val bean = NotificationBean()
                        // "pagetype|id" carries an extra id after the page type
                        if (path?.contains("|") == true) {
                            // Example: "detail|42" gives pagetype "detail" and idSTR "42",
                            // "detail|" gives two parts with an empty idSTR, and "a|b|c" has three
                            // parts, so neither field is set.
                            val pathArr = path?.split("|")
                            if (pathArr!!.size == 2) {
                                bean.pagetype = pathArr[0]
                                bean.idSTR = pathArr[1]
                            } else if (pathArr.size == 1) {
                                bean.pagetype = pathArr[0]
                            }
                        } else {
                            // Without a separator, the whole path becomes the page type.
                            bean.pagetype = path
                        }
                        // The bean is passed to startMainActivity whatever the split produced.
                        startMainActivity(ctx, bean)
                    }
                }
            }
        }
    }

}
