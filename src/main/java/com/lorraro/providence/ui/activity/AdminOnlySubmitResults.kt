/*
 * Lets an admin submit a sales-result record for the user whose id arrives in the "ID" intent
 * extra. The amount field, a year-month-day picker and a three-item payment-type dialog fill the
 * activity's fields. The toolbar action checks those fields, then uploads any chosen images one by
 * one through ImageUploadViewModel. Only after the upload replies match the image count does it
 * post the form through MessageViewModel.postSaleLog. A code-200 reply closes the screen, and the
 * image grid is rebuilt from the images list after every change.
 */
package com.lorraro.providence.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.GlideEngine
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyImageView
import kotlinx.android.synthetic.main.activity_admin_only_submit_results.*
import java.io.File

/**
 * Form state lives in plain fields (images, nsBean, currentType, serviceImages, toId) that the
 * pickers write and submit reads, so each value stays until the user changes it.
 */
class AdminOnlySubmitResults: BaseVmActivity<MessageViewModel>() {
    lateinit var inf: LayoutInflater
    override fun createVm(): MessageViewModel {
        return MessageViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    /**
     * Media chosen in the gallery; the grid, the upload loop and the upload-count check all read
     * this list, and each new gallery result replaces it entirely.
     */
    val images: MutableList<LocalMedia> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_admin_only_submit_results
    }

    /**
     * Rebuilt on every tap of the date field; the date listener reads it back to pass forgetHour
     * into getTimeByDate.
     */
    var pvTime: TimePickerView? = null
    /**
     * Null until a date is picked; while it is null, the submit action opens the date picker
     * instead of submitting.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Set only by the payment-type dialog, and only when the tapped item has a non-null type.
     */
    var currentType: ItemBean? = null
    override fun initViews() {
        // A missing extra becomes an empty string, which submit still sends as uid.
        toId = intent.getStringExtra("ID") ?: ""
        // Runs while images is still empty, so the grid starts with only the add tile.
        createImageFlex()

        inputMoney.rFocus(true)
        KeyboardUtils.showSoftInput(inputMoney)
        content.textChange {
            // The counter shows the typed length over 300, e.g. 12 characters display as 12/300.
            input_num.text = "${it.length}/300"
        }
        getMoneyTime?.setOnClickListener {
            // Only year, month and day can be picked; the date becomes an NSStringBean, and its
            // solar string, passed through getTimeOnlyYMD, is shown in the field.
            create(this@AdminOnlySubmitResults, OnTimeSelectListener { date, _, _, _ ->
                val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = bean
                getMoneyTime.text = MyTimeUtils.getTimeOnlyYMD(bean.solarCalendarString)
                getMoneyTime.setTextColor(Color.parseColor("#333333"))
            })
        }
        getMoneyType?.setOnClickListener {
            PickerFactory.create(this@AdminOnlySubmitResults)
                .onPicker{_, item ->
                    if (item.type == null) return@onPicker
                    getMoneyType?.text = item.text ?: ""
                    currentType = item
                    getMoneyType.setTextColor(Color.parseColor("#333333"))
                }
        }
        // Any sale-log reply ends the loading state, but only a code-200 reply shows the success
        // toast and finishes the activity; on other codes the form stays filled.
        getVm()?.liveData?.observe(this, Observer<MessageViewModel.Model> { t ->
            t.saleLogB?.also {
                hideLoading2()
                if (!it.code200()) return@also
                showShortMsg("操作成功！")
                ActivityUtils.finishActivity(this@AdminOnlySubmitResults, true)
            }
        })
    }

    /**
     * Edge length, from the dp extension, that is applied to each image tile's delete view.
     */
    val dpWh = 80.dp
    override fun initToolbar() {
        super.initToolbar()
        sTitle("提交业绩")
        commonRightTv?.visible()
        commonRightTv?.text = "提交"
        // Checks run in the order amount, payment type, date; the first missing one stops the tap
        // and either focuses the amount field or reopens the matching picker.
        commonRightTv?.singleClickListener {
            val money = inputMoney?.text?.toString() ?: ""
            if (TextUtils.isEmpty(money)) {
                inputMoney.rFocus(true)
                showShortMsg("请输入金额")
                return@singleClickListener
            }
            val type = currentType?.type?.toString() ?: ""
            if (TextUtils.isEmpty(type)) {
                getMoneyType?.performClick()
                return@singleClickListener
            }
            if (nsBean == null) {
                getMoneyTime?.performClick()
                return@singleClickListener
            }
            showLoading2()
            // Emptied before uploads start, so the count compared with images.size only includes
            // replies from this tap.
            if (serviceImages.isNotEmpty()) {
                serviceImages.clear()
            }
            // With images, submit waits for the upload observer; with none, it posts at once. With
            // two images, two uploads run and the second reply triggers submit.
            if (images.isNotEmpty()) {
                for (item in images) {
                    item?.also {
                        imageUploadViewModel.uploadImage(File(item.compressPath), "2")
                    }
                }
            } else {
                submit()
            }

        }
        // Each upload reply adds one entry, with an absent path stored as an empty string, and
        // that entry still counts toward the total.
        imageUploadViewModel.liveData?.observe(this, Observer<ImageUploadViewModel.ImageModel> { t ->
            serviceImages.add(t.path ?: "")
            // submit once every selected image has been uploaded
            if (serviceImages.size == images.size) {
                submit()
            }
        })
    }

    /**
     * Builds the request from the current field values; chatDate, payType, amount and uid are
     * always set, while imagesurl and remark are added only when non-empty.
     */
    private fun submit() {
        val params = HashMap<String, String>()
        val money = inputMoney?.text?.toString() ?: ""
        val type = currentType?.type?.toString() ?: ""
        val date = MyTimeUtils.getTimeOnlyYMD(nsBean?.solarCalendarString)
        val remark = content?.text?.toString() ?: ""
        if (serviceImages.size > 0) {
            // Uploaded paths are sent as a single JSON array string.
            params["imagesurl"] = GsonUtils.toJson(serviceImages)
        }
        if (!TextUtils.isEmpty(remark)) {
            params["remark"] = remark
        }
        params["chatDate"] = date
        // payType is the chosen item's type number as text, e.g. "2" for the second dialog item.
        params["payType"] = type
        params["amount"] = "$money"
        params["uid"] = toId
        getVm()?.postSaleLog(params)
    }

    /** 只选年月日的时间选择器 */
    private fun create(context: Context, listener: OnTimeSelectListener) {
        // The six flags cover year, month, day, hour, minute and second, so only the three date
        // columns are shown.
        pvTime = TimePickerBuilder(context, listener).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        pvTime?.show()
    }

    /** 业绩收款方式的选择框 */
    private class PickerFactory(val context: Context) {
        companion object { fun create(context: Context) = PickerFactory(context) }
        /**
         * Shows the shared dialog, then fills it with three fixed items typed 1 to 3 and hands
         * block to setItems as the selection callback.
         */
        fun onPicker(block: (Int, ItemBean) -> Unit) = ItemSelectDialog.getInstance(context).run {
            show()
            setItems(mutableListOf(ItemBean("微信", 1), ItemBean("支付宝", 2), ItemBean("银行转账", 3)), block)
        }
    }

    val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }
    /**
     * Server paths from upload replies; submit compares their count with images and sends them as
     * imagesurl.
     */
    private val serviceImages = ArrayList<String>()
    private var toId = ""
    override fun fetchData() {
    }
    /**
     * Rebuilds the whole grid from images each time. It removes all tiles, adds one tile per image
     * with a delete control that calls back in, then appends an add tile while fewer than three
     * tiles exist. With two images an add tile follows; with three or more, none does.
     */
    fun createImageFlex() {
        // The inflater is created on the first rebuild and then reused.
        if (!this::inf.isInitialized) {
            inf = LayoutInflater.from(this)
        }
        if (image_flex.childCount > 0) {
            image_flex.removeAllViews()
        }
        for (item in images) {
            item?.also {
                val path = it.compressPath
                val layout = inf.inflate(R.layout.item_feedback_img, image_flex, false)
                val del: View = layout.findViewById(R.id.imgDel)
                val img: MyImageView = layout.findViewById(R.id.img)
                image_flex.addView(layout)
                del.requestWh(dpWh, dpWh)
                img.loadRound(path)
                del.setOnClickListener {
                    // Removes the captured item and redraws; dropping below three tiles brings the
                    // add tile back.
                    images.remove(item)
                    createImageFlex()
                }
            }
        }
        if (image_flex.childCount < 3) {
            val add = MyImageView(this)
            image_flex.addView(add)
            add.requestWh(70.dp, 70.dp)
            add.scaleType = ImageView.ScaleType.FIT_XY
            add.setImageResource(R.mipmap.dd_pj_tp)
            // The gallery opens in multiple-selection mode. Its result replaces images rather than
            // adding to it, and cancelling leaves the list unchanged.
            add.setOnClickListener {
                PictureSelector.create(this@AdminOnlySubmitResults)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(object : OnResultCallbackListener<LocalMedia>{
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            images.clear()
                            result?.forEach {
                                it?.also { media ->
                                    images.add(media)
                                }
                            }
                            createImageFlex()
                        }

                        override fun onCancel() {

                        }

                    })
            }
        }
    }

}
