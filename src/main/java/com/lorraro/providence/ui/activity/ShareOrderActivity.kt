/*
 * Lets the user write a share text and attach up to three images, then sends both to
 * OrderViewModel.shareOrderPublish. Images are picked with PictureSelector into `images`, and
 * createImageFlex redraws the thumbnail row from that list. On publish, each compressed file goes
 * through ImageUploadViewModel. Its observer collects the returned paths into two parallel lists
 * and publishes once the count matches the selection. The OrderViewModel observer pre-fills the
 * text from the last review and closes the screen when publishing succeeds.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.io.File

class ShareOrderActivity : BaseVmActivity<OrderViewModel>() {

    /**
     * Separate view model whose liveData reports one result per uploadImage call; it is observed
     * in initViews.
     */
    val imageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Parallel to uploadImagePathBig and filled in upload-result order; its size decides when
     * every upload has answered.
     */
    private var uploadImagePathNormall = ArrayList<String>()
    private var uploadImagePathBig = ArrayList<String>()
    /**
     * Order id from the "DOID" intent extra, sent as the "doid" parameter.
     */
    private var doid: String = ""

    override fun createVm() = OrderViewModel()

    override fun getLayoutId() = R.layout.activity_share_order_publish

    override fun fetchData() {
    }

    override fun needUseSoftInput() = true

    override fun initViews() {
        sTitle("晒单")
        doid = intent.getStringExtra("DOID") ?: ""
        findViewById<MyEditText>(R.id.edit_text).textChange {
            findViewById<MyTextView>(R.id.tv).text = "${it.length}/300"
        }

        findViewById<MyTextView>(R.id.enter_publish).singleClickListener {

            val text = findViewById<MyEditText>(R.id.edit_text)?.text?.toString() ?: ""
            // Trimming is only for the emptiness check; publishThis sends the untrimmed text.
            if (TextUtils.isEmpty(text.trim())) {
                ToastUtils.showShort("请描述你分享的内容")
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.edit_text))
                return@singleClickListener
            }
            // Without images publish at once; otherwise publishing is left to the upload observer.
            if (images.size == 0) {
                publishThis()
            } else {
                // Cleared so results from an earlier tap are not counted toward this attempt.
                uploadImagePathBig.clear()
                uploadImagePathNormall.clear()
                showLoading2()
                for (i in images) {
                    val compressPath = i.compressPath ?: ""
                    imageUploadViewModel.uploadImage(File(compressPath), "4")
                }
            }

        }

        imageUploadViewModel.liveData.observe(this) {

            // A result without an image only hides the loading indicator and adds no path.
            if (it.image == null) {
                hideLoading2()
            } else {
                // For example, with two selected images the second successful result brings the
                // list to size 2, equal to images.size, which triggers publishThis.
                uploadImagePathBig.add(it.image?.big ?: "")
                uploadImagePathNormall.add(it.image?.ztm ?: "")
            }
            // publish once every selected image has been uploaded
            if (uploadImagePathNormall.size == images.size) {
                publishThis()
            }
        }
        // The answer arrives through the OrderViewModel observer, which copies its content into
        // the edit text.
        vm?.getLastNewReviews()
    }

    private fun publishThis() {
        val msg = findViewById<MyEditText>(R.id.edit_text)?.text?.toString() ?: ""
        val params = HashMap<String, String>()
        params["doid"] = doid
        // Image keys are sent only when at least one upload succeeded; both lists go out as Gson
        // JSON arrays.
        if (uploadImagePathNormall.isNotEmpty()) {
            params["shareImg"] = GsonUtils.toJson(uploadImagePathNormall)
            params["bigImg"] = GsonUtils.toJson(uploadImagePathBig)
        }
        params["shareContent"] = msg
        params["act"] = "0"

        vm?.shareOrderPublish(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        // With `images` still empty, this first build shows only the add button.
        createImageFlex()
    }

    /**
     * Selected media in display and upload order; createImageFlex rebuilds the row from it.
     */
    val images = mutableListOf<LocalMedia>()

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this){
            // Every emission hides the loading indicator, including the one that carries only the
            // last review.
            hideLoading2()
            if(it?.shareOrderPublishSuccess == true){
                showShortMsg("晒单成功")
                ActivityUtils.finishActivity(this,true)
            }
            it?.lastReviews?.let {
                findViewById<MyEditText>(R.id.edit_text).setText(it.content)
            }
        }
    }

    /**
     * Rebuilds the row: removes all views, adds one rounded thumbnail per image, where a tap
     * removes that image and rebuilds.
     */
    fun createImageFlex(){
        if (findViewById<FlexboxLayout>(R.id.image_flex).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.image_flex).removeAllViews()
        }
        images.forEach {
            val compressPath = it?.compressPath
            val imageView = MyImageView(this)
            findViewById<FlexboxLayout>(R.id.image_flex).addView(imageView)
            imageView.requestWh(dp70, dp70)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.loadRound(compressPath)
            imageView.setOnClickListener { _ ->
                images.remove(it)
                createImageFlex()
            }
        }
        // the add button is shown only while fewer than three images are selected
        if (findViewById<FlexboxLayout>(R.id.image_flex).childCount < 3) {
            val imageView2 = MyImageView(this)
            findViewById<FlexboxLayout>(R.id.image_flex).addView(imageView2)
            imageView2.requestWh(dp70, dp70)
            imageView2.scaleType = ImageView.ScaleType.FIT_XY
            imageView2.setImageResource(R.mipmap.dd_pj_tp)
            imageView2.setOnClickListener {
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3 - images.size)
                    .isCompress(true)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: List<LocalMedia>?) {
                            // A null result adds nothing, but the row is still rebuilt.
                            result?.let { images.addAll(it) }
                            createImageFlex()
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }
    }

    /**
     * Seventy converted with getDp, used as the width and height of every thumbnail and of the add
     * button.
     */
    val dp70 = 70.getDp()
}
