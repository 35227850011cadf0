/*
 * Shows a QR code for binding a bank card. fetchData asks MineViewModel for the guide, and
 * initViews observes its LiveData. Each bean that arrives sets the title, loads the QR image,
 * sizes the guide image and wires the save button. Bitmaps are downloaded with blocking Glide
 * calls on the IO dispatcher, and the results are applied on the main thread inside
 * lifecycleScope.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.CollectionAccountSetBean
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.MineViewModel

import kotlinx.android.synthetic.main.activity_collection_account_set.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionAccountSetActivity : BaseVmActivity<MineViewModel>() {
    override fun getLayoutId() = R.layout.activity_collection_account_set

    override fun createVm() = MineViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        sTitle("微信扫二维码进行实名绑卡")
        // Nothing is drawn until the LiveData delivers a model whose collectionAccountSetBean is
        // non-null, and each such emission redraws the screen.
        vm?.liveData?.observe(this, Observer { model ->
            model.collectionAccountSetBean?.let { bean ->
                topContent?.text = bean.title
                qrCode.loadNormal(bean.QRImg)
                dealGuideImage(bean)
                saveBmpClick(bean)
            }
        })
    }

    private fun dealGuideImage(bean: CollectionAccountSetBean) {
        lifecycleScope.launch {
            val gImg = withContext(Dispatchers.IO) {
                loadGuideBitmap(this@CollectionAccountSetActivity, bean.guideImg)
            }
            // A null bitmap (failed download) or a landscape or square image falls back to
            // loadNormal.
            if (gImg != null && gImg.height > gImg.width) {
                // For a tall image the view is full screen width and keeps the image's ratio. For
                // example, a 1000x2500 image gives 2.5, and on a 1080 px wide screen the view is
                // 2700 px high.
                val whParam = gImg.height.toFloat() / gImg.width.toFloat()
                guideImage.scaleType = ImageView.ScaleType.FIT_XY
                guideImage.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (ScreenUtils.getScreenWidth() * whParam).toInt()
                )
                // FIT_XY stretches the reloaded bitmap to exactly the computed box.
                Glide.with(this@CollectionAccountSetActivity).asBitmap().load(bean.guideImg).into(guideImage)
            } else {
                guideImage.loadNormal(bean.guideImg)
            }
        }
    }

    private fun saveBmpClick(bean: CollectionAccountSetBean) {
        saveBtn.singleClickListener {
            saveBmpClickAction(this, bean)
        }
    }

    override fun fetchData() {
        vm?.qingfuAuthenticationGuide()
    }
}

/** 取网络图片的位图(须在后台线程调用); 取不到为 null */
private fun loadGuideBitmap(context: android.content.Context, url: String?): android.graphics.Bitmap? =
    try {
        // submit().get() blocks until the download finishes, so this must not run on the main
        // thread. Any failure yields null.
        Glide.with(context).asBitmap().load(url).submit().get()
    } catch (e: Exception) {
        null
    }

/** 把收款二维码存进相册 */
private fun saveBmpClickAction(activity: CollectionAccountSetActivity, bean: CollectionAccountSetBean) {
    // file is null if the QR download fails or save2Album returns null. The toast runs back on
    // lifecycleScope's main dispatcher.
    activity.lifecycleScope.launch {
        val file = withContext(Dispatchers.IO) {
            loadGuideBitmap(activity, bean.QRImg)?.let { com.blankj.utilcode.util.ImageUtils.save2Album(it, android.graphics.Bitmap.CompressFormat.PNG) }
        }
        com.blankj.utilcode.util.ToastUtils.showShort(if (file != null) "保存成功" else "保存失败")
    }
}
