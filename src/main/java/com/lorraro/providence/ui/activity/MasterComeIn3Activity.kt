/*
 * Collects a payout account name and account number, front and back ID photos, and up to four
 * optional extra photos, then submits them with the parameters passed in from the previous screen.
 * Photos are picked with PictureSelector, and their local paths are held in fields until the user
 * submits. Submitting uploads the front photo first. Each result that arrives on the upload view
 * model's LiveData starts the next upload: back, then all extras. publishThis then writes the
 * joined server paths into the shared map and calls applyMasterComeIn. A success flag on the
 * MineViewModel LiveData opens step 4 with the bean received here.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.PictureFileUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.MasterComeInBean
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterComeInActivity4
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.util.GlideEngine
import com.lorraro.providence.util.RegularUtils
import com.lorraro.providence.view.ConfirmOrderTagView
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.RatioImageView
import kotlinx.android.synthetic.main.activity_master_come_in_3.*
import java.io.File

//申请成为服务达人第3步  填写签约账户和上传身份证正反面照
class MasterComeIn3Activity: BaseVmActivity<MineViewModel>() {

    /**
     * Comes from the "BEAN" extra and is handed unchanged to step 4.
     */
    var masterComeInBean: MasterComeInBean? = null

    //身份证正面照标签
    private val PHOTO_Z = 0

    //身份证反面照标签
    private val PHOTO_F = 1

    //多图标签
    private val PHOTO_NORMAL = 2

    //用于图片上传的ViewModel
    private val imageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Request parameters, starting as the "PARAMS" extra; submit adds payname and payaccount, and
     * publishThis adds card before the map is sent.
     */
    var map = HashMap<String,String>()

    /**
     * Server path of the uploaded front photo; it is reset before each submit, so an empty value
     * in publishThis means this upload did not deliver a path.
     */
    private var uploadIdPhotoZ = ""

    private var uploadIdPhotoF = ""


    /**
     * Server paths of the extra photos in arrival order; comparing its size with images decides
     * when every extra has finished.
     */
    private var uploadImagePath = ArrayList<String>()

    /**
     * Local path of the chosen front photo; while empty, submit stops with a message.
     */
    private var localIdPhotoZ = ""

    private var localIdPhotoF = ""

    /**
     * Extra photos currently selected; createPhoto draws one thumbnail per non-null entry.
     */
    private val images = mutableListOf<LocalMedia?>()

    override fun createVm()= MineViewModel()

    override fun getLayoutId() = R.layout.activity_master_come_in_3

    override fun fetchData() {

    }

    override fun initViews() {
        sTitle("老师招募")
        //需要审核时隐藏标签
        if(MyConstants.NEED_AUDIT)this.findViewById<ConfirmOrderTagView>(R.id.tag_v)?.gone()

        // A non-map extra is ignored and map stays empty; an empty map closes the screen at once.
        intent.getSerializableExtra("PARAMS")?.let {
            if (it is HashMap<*, *>) {
                map = it as HashMap<String,String>
                if(map.size == 0){
                    ActivityUtils.finishActivity(this, true)
                    return
                }
            }
        }
        intent.getParcelableExtra<MasterComeInBean>("BEAN")?.let {
            this.masterComeInBean = it
        }
        KeyboardUtils.showSoftInput(ali_name)
        createPhoto()

        //选择身份证正面照
        findViewById<RatioImageView>(R.id.id_z_photo).singleClickListener {

            // Picks one image, crops it to 158:100 and compresses it.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(true)
                .isCompress(true)
                .withAspectRatio(158,100)
                .minimumCompressSize(1)
                .queryMaxFileSize(5f)// 只查询指定大小的图片
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?>{
                    override fun onResult(result: MutableList<LocalMedia?>) {
                        if(result.size == 1){
                            result[0]?.let {
                                // The crop path wins when present, otherwise the compressed path
                                // is used; with crop enabled, cutPath is normally set.
                                val localPath = if(!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                findViewById<RatioImageView>(R.id.id_z_photo).loadNormal(localPath?:"")
                                // This path is what submit checks for emptiness and later uploads.
                                localIdPhotoZ = localPath
                            }
                        }
                    }
                    override fun onCancel() {}
                })
        }

        //选择身份证反面照
        findViewById<RatioImageView>(R.id.id_f_photo).singleClickListener {

            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(true)
                .isCompress(true)
                .withAspectRatio(158,100)
                .minimumCompressSize(1)
                .queryMaxFileSize(5f)// 只查询指定大小的图片
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?>{
                    // Mirrors the front picker but stores into localIdPhotoF.
                    override fun onResult(result: MutableList<LocalMedia?>) {
                        if(result.size == 1){
                            result[0]?.let {
                                val localPath = if(!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                findViewById<RatioImageView>(R.id.id_f_photo).loadNormal(localPath?:"")
                                localIdPhotoF = localPath
                            }
                        }
                    }
                    override fun onCancel() {}
                })
        }

        findViewById<MyTextView>(R.id.enter).singleClickListener{
            val payName = findViewById<MyEditText>(R.id.ali_name)?.text?.toString()?:""
            val payId = findViewById<MyEditText>(R.id.ali_id)?.text?.toString()?:""
            // Checks run in order and only the first failure shows its message and refocuses its
            // field; e.g. a filled name with an empty account stops at the third branch.
            when {
                payName.isEmpty() -> {
                    showShortMsg("请填写支付宝姓名")
                    KeyboardUtils.showSoftInput(ali_name)
                }
                // The messages say the name must be Chinese only and the account must contain no
                // Chinese.
                !RegularUtils.isAllChinese(payName) -> {
                    showShortMsg("支付宝姓名仅支持中文")
                    KeyboardUtils.showSoftInput(ali_name)
                }
                payId.isEmpty() -> {
                    showShortMsg("请填写支付宝账号")
                    KeyboardUtils.showSoftInput(ali_id)
                }
                RegularUtils.isChinese(payId) -> {
                    showShortMsg("支付宝账号不支持中文")
                    KeyboardUtils.showSoftInput(ali_id)
                }
                else -> {
                    // Account fields go into map before the photo checks, so they stay there even
                    // when a photo is missing.
                    map["payname"] = payName
                    map["payaccount"] = payId
                    when {
                        TextUtils.isEmpty(localIdPhotoZ) -> showShortMsg("请选择身份证正面照")
                        TextUtils.isEmpty(localIdPhotoF) -> showShortMsg("请选择身份证背面照")
                        else -> {
                            // Clearing earlier results keeps stale paths from a previous attempt
                            // from passing publishThis; only the front upload starts here, and the
                            // rest chain from the observer.
                            showLoading2()
                            uploadIdPhotoZ = ""
                            uploadIdPhotoF = ""
                            uploadImagePath.clear()
                            // PHOTO_Z is the tag the observer switches on to know which step
                            // finished.
                            imageUploadViewModel.uploadImage(File(localIdPhotoZ),"2",PHOTO_Z)
                        }
                    }
                }
            }
        }

        // An empty path hides the loading indicator and ends the chain, so the user must tap
        // submit again.
        imageUploadViewModel.liveData?.observe(this,object : Observer<ImageUploadViewModel.ImageModel> {
            override fun onChanged(imageModel: ImageUploadViewModel.ImageModel?) {
                if(TextUtils.isEmpty(imageModel?.path)){
                    hideLoading2()
                }else {
                    when(imageModel?.type){
                        PHOTO_Z -> {
                            uploadIdPhotoZ = imageModel?.path?:""
                            // The back photo uploads only after the front returns a path, so the
                            // two never overlap.
                            imageUploadViewModel.uploadImage(File(localIdPhotoF),"2",PHOTO_F)
                        }
                        PHOTO_F -> {
                            uploadIdPhotoF = imageModel?.path?:""
                            // With no extra photos, submission follows straight after the back
                            // photo.
                            if(images.size == 0){
                                publishThis()
                            }else {
                                // Every extra upload is started here without waiting, and each
                                // result is counted in the PHOTO_NORMAL branch.
                                for (i in images) {
                                    if (i != null) {
                                        imageUploadViewModel.uploadImage(File(i.compressPath?:""),"2",PHOTO_NORMAL)
                                    }
                                }
                            }
                        }
                        PHOTO_NORMAL -> {
                            uploadImagePath.add(imageModel?.path?:"")
                            // With three extras, publishThis runs when the third path arrives; a
                            // result with an empty path is handled above and never counted.
                            if(images.size == uploadImagePath.size){
                                publishThis()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs once the front, back and all extra uploads have returned paths.
     */
    private fun publishThis(){
        //全部图片上传完成以后调用接口
        //1先把正面、反面加入list
        when {
            // Either empty ID path shows an upload error and sends nothing.
            TextUtils.isEmpty(uploadIdPhotoZ) -> showShortMsg("身份证照片正面上传异常")
            TextUtils.isEmpty(uploadIdPhotoF) -> showShortMsg("身份证照片背面上传异常")
            else -> {
                val idPhotoList = mutableListOf<String>()
                idPhotoList.add(uploadIdPhotoZ)
                idPhotoList.add(uploadIdPhotoF)
                if(uploadImagePath.size > 0) idPhotoList.addAll(uploadImagePath)
                //循环追加
                var imageString = ""
                // Joins front, back, then extras with "|" and drops the trailing bar; paths a, b,
                // c become "a|b|c".
                idPhotoList.forEach {
                    imageString += "$it|"
                }
                //去掉最后一个字符
                if(!TextUtils.isEmpty(imageString))imageString = imageString.take(imageString.length - 1)
                map["card"] = imageString
                LogUtils.e("最终参数集合",GsonUtils.toJson(map))
                // The response arrives through the observer in initObserver.
                vm?.applyMasterComeIn(map)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,object : Observer<MineViewModel.MineUiModel> {
            override fun onChanged(mineUiModel: MineViewModel.MineUiModel?) {
                // Only a true applyMasterStatus hides the loading indicator and moves on to step
                // 4.
                if(mineUiModel?.applyMasterStatus == true){
                    hideLoading2()
                    startMasterComeInActivity4(this@MasterComeIn3Activity, masterComeInBean)
                }
            }
        })
    }

    /**
     * Clears the picker's cache files on creation; any exception is swallowed so cleanup cannot
     * stop the screen opening.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            PictureFileUtils.deleteAllCacheDirFile(this)
        }catch (e:Exception){}
    }

    /**
     * Rebuilds the extra-photo grid from images on every call, so selection changes must go
     * through images and then call this.
     */
    fun createPhoto() {
        if(image_photo.childCount>0)image_photo.removeAllViews()
        // Two tiles per row: half of the screen width less 66dp, with height at width/1.58. On a
        // 1080px screen where 66.dp is 198px, that gives 441 by 279.
        val imgWidth = (screenWidth-66.dp)/2
        val imgHeight = (imgWidth/1.58f).toInt()
        images.forEach { localMedia ->
            if (localMedia != null) {
                val imageView = MyImageView(this)
                image_photo.addView(imageView)
                imageView.requestWh(imgWidth,imgHeight)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.loadNormal(localMedia.compressPath)
                // Tapping a thumbnail removes that photo and redraws the grid.
                imageView.setOnClickListener{
                    images.remove(localMedia)
                    createPhoto()
                }
            }
        }
        // The add tile appears only while fewer than four thumbnails exist, matching
        // maxSelectNum(4).
        if(image_photo.childCount<4){
            val imageView = MyImageView(this)
            image_photo.addView(imageView)
            imageView.requestWh(imgWidth, imgHeight)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.mipmap.wd_zm_zp)
            imageView.singleClickListener {
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .selectionData(images)//已选择的图片
                    .maxSelectNum(4)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isEnableCrop(false)
                    .isCompress(true)
                    .minimumCompressSize(1)
                    .queryMaxFileSize(5f)// 只查询指定大小的图片
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia?>{
                        override fun onResult(result: MutableList<LocalMedia?>) {
                            // Clear then add, so photos deselected in the picker disappear from
                            // the grid.
                            images.clear()
                            images.addAll(result)
                            createPhoto()
                        }
                        override fun onCancel() {}
                    })
            }
        }
    }
}
