/*
 * Reacts to MasterViewModel results by hiding the loading indicator and storing the cover image
 * path on the fragment. When that path is non-empty, it loads the full image URL as a bitmap and
 * passes the resulting drawable to MineFragmentShowShareListener through CoverImageLoadCallback.
 */
package com.lorraro.providence.ui.fragment

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadBitmapForResult
import com.lorraro.providence.mvvm.vm.MasterViewModel

/**
 *function : 个人封面观察类
 */

class MineCoverObserver(
    internal val mineFragment: MineFragment
) : Observer<MasterViewModel.MasterModel> {
    override fun onChanged(it: MasterViewModel.MasterModel?) {

        // Runs before the null check, so loading is hidden even when the model or its cover bean
        // is null.
        mineFragment.hideLoading2()

        it?.coverImageBean?.let { bean ->
            mineFragment.idImageStr = bean.path ?: ""


            if (!TextUtils.isEmpty(mineFragment.idImageStr)) {

                mineFragment.idImageStr.fullImageUrl()?.let {
                    it.loadBitmapForResult(mineFragment.mActivity, CoverImageLoadCallback(this))
                }

            }
        }

    }
}

/** 封面图加载完成后弹出分享 (MineFragmentShowShareListener) */
class CoverImageLoadCallback(observer: MineCoverObserver) :
    (android.graphics.drawable.Drawable) -> Unit by MineFragmentShowShareListener(observer.mineFragment)
