/*
 * Click handler for the share entry. It acts only when the user bean has share data with a
 * non-empty banner. It makes sure the share dialog exists, then either requests the cover image
 * first or shows the share at once.
 */
package com.lorraro.providence.ui.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2

class MineFragmentShareClick constructor(private val fragment: MineFragment): Function1<View, Unit> {

    override fun invoke(it: View) {
        if (fragment.mineBean == null) return
        if (fragment.mineBean?.shareData != null && !TextUtils.isEmpty(
                fragment.mineBean?.shareData?.banner
            )
        ) {
            // shareDialog is lateinit, its getter throws until it has been assigned
            if (!runCatching { fragment.shareDialog }.isSuccess) {
                // The dialog and its listener are created only once, so later clicks reuse both.
                fragment.shareDialog = ShareDialog.getInstance(fragment.mActivity as Context)
                fragment.shareDialog.shareListener { status ->
                    if (!ActivityUtils.isActivityAlive(fragment.mActivity)) return@shareListener
                    // Status 0 shows and status 1 hides the loading indicator on the UI thread;
                    // other values are ignored, and nothing runs once the activity is gone.
                    ThreadUtils.runOnUiThread {
                        when (status) {
                            0 -> fragment.showLoading2()
                            1 -> fragment.hideLoading2()
                        }
                    }
                }
            }
            val id = fragment.mineBean?.shareData?.id ?: ""

            // While idImageStr is empty, loading is shown and the cover image is requested with
            // the share id (empty if missing) as muid and act 3.
            if (TextUtils.isEmpty(fragment.idImageStr)) {
                fragment.showLoading2()
                val param = HashMap<String, String>()
                param["muid"] = id
                param["act"] = "3"
                fragment.masterVm?.getCoverImage(param)
            } else {
                fragment.showShare()
            }
        }
    }

}
