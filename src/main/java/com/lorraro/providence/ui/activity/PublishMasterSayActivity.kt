/*
 * A screen for composing a post with a title, body text, one topic from a fixed list, up to three
 * images and an optional price. Picked images live in `images` and are redrawn by
 * createTopImagesLayout, which rebuilds the whole row after every pick or delete. Publishing first
 * validates the form, then uploads the images one at a time: the ImageUploadViewModel observer
 * stores each returned pair of paths and starts the next upload, and calls publishThis once all
 * have arrived. publishThis builds a string map and passes it to MasterViewModel, whose observer
 * closes the screen on success. The price only reaches `amount` through the confirm button, which
 * copies the value the text watcher kept in `tempAmount`.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lorraro.providence.GlideApp
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.util.GlideEngine
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_mastersay_publish.*
import java.io.File

class PublishMasterSayActivity : BaseVmActivity<MasterViewModel>() {

    override fun createVm(): MasterViewModel = MasterViewModel()

    /**
     * Confirmed price. publishThis sends it as "amount" only when it is non-empty, so null means
     * the post is free.
     */
    private var amount: String? = null

    /**
     * Current content of the price field as kept by the watcher; it becomes `amount` only when
     * enter_price is tapped.
     */
    private var tempAmount: String? = null

    override fun getLayoutId(): Int = R.layout.activity_mastersay_publish

    override fun onCreateV(bundle: Bundle?) {

    }

    override fun needUseSoftInput(): Boolean = true

    /**
     * The close animation pair is applied after super.finish(), so it replaces the default exit
     * transition for this screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
                R.anim.activity_close_in_anim,
                R.anim.activity_close_out_anim
        )
    }

    /**
     * Assigned at the start of initViews; the popup builder and createTopImagesLayout both inflate
     * through it, so neither may run before that.
     */
    lateinit var inf: LayoutInflater

    /**
     * Built on the first tap of select_project and reused for every later tap; dismissing it
     * resets the arrow icon.
     */
    internal var popupWindow: PopupWindow? = null

    /**
     * The chosen topic. Publishing is refused while it is null, and its dpId is sent as "ntid".
     */
    internal var selectProjectBean: SelectProjectBean? = null

    /**
     * Non-null once the popup content exists, which keeps the topic rows from being added a second
     * time.
     */
    internal var selectProjectLinearLayout: LinearLayout? = null

    override fun initViews() {
        inf = LayoutInflater.from(this)

        close.singleClickListener {
            ActivityUtils.finishActivity(this, true)
        }


        select_project.singleClickListener {
            // Closes the soft keyboard before the dropdown opens, so the keyboard is not left open
            // over it.
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(content)
            }

            if (selectProjectLinearLayout == null) {
                val view = inf.inflate(R.layout.publish_popupwindow_root, null)
                selectProjectLinearLayout = view.findViewById(R.id.l)

                val width = getDp(117)
                val itemHeight = getDp(32)
                val lineHeight = getDp(0.5)
                // With 12 topics this gives 12 × 32dp + 12 × 0.5dp = 390dp, counting one divider
                // height per row.
                val height = itemHeight * arrayListSelectProjects.size + lineHeight * arrayListSelectProjects.size

                arrayListSelectProjects.forEachIndexed { index, selectProjectBean ->
                    MyTextView(this).also {
                        it.text = selectProjectBean.name
                        it.setBackgroundColor(Color.WHITE)
                        selectProjectLinearLayout?.addView(it)
                        it.requestWh(width, itemHeight)
                        it.gravity = Gravity.CENTER
                        it.textSize = 14f
                        it.setTextColor(ContextCompat.getColor(this, R.color.black333))
                        // The bean is stored as the tag, so both the click handler and the
                        // highlight pass below read the topic back from the view.
                        it.tag = selectProjectBean

                        it.setOnClickListener { v ->
                            val tag = v.tag
                            if (tag != null && tag is SelectProjectBean) {
                                this.selectProjectBean = tag
                                setProjectText()
                                popupWindow?.dismiss()
                            }
                        }
                    }
                    // A 0.5dp grey divider goes between rows but not after the last one.
                    if (index != arrayListSelectProjects.size - 1) {
                        View(this).also {
                            selectProjectLinearLayout?.addView(it)
                            it.requestWh(width, lineHeight)
                            it.setBackgroundColor(0xFFF0F0F0.toInt())
                        }
                    }

                }
                // The window is padded by 5dp in width and 10dp in height beyond the list it
                // holds.
                if (popupWindow == null) {
                    selectProjectLinearLayout?.requestWh(width, height)
                    popupWindow = PopupWindow(view, width + getDp(5), height + getDp(10))
                    popupWindow?.isOutsideTouchable = true
                    // Focusable together with outside-touchable means a tap outside the popup
                    // dismisses it.
                    popupWindow?.isFocusable = true
                    popupWindow?.setOnDismissListener {
                        select_j.setImageResource(R.mipmap.hd_gd1)
                    }
                }
            }
            // The x offset is the screen width minus 132dp (15 + 117), which pushes the 117dp-wide
            // list toward the right edge.
            popupWindow!!.let { pop ->
                PopupWindowCompat.showAsDropDown(
                        pop,
                        select_project,
                        getScreenWidth(this) - (getDp(15) + getDp(117)),
                        getDp(-5),
                        Gravity.CENTER
                )
                selectProjectLinearLayout?.let { _ ->
                    popupWindow?.let {
                        // The arrow shows its open state while the popup is up; the dismiss
                        // listener sets it back.
                        select_j.setImageResource(R.mipmap.hd_gd_2)
                        // Runs only once a topic has been chosen. Rows whose dpId matches turn
                        // colorPrimary and the others turn black333. Dividers are plain Views, so
                        // the MyTextView check skips them.
                        selectProjectBean?.let { bean ->
                            (0 until (selectProjectLinearLayout?.childCount ?: 0)).forEach {
                                val childAt = selectProjectLinearLayout?.getChildAt(it)
                                if (childAt is MyTextView) {
                                    val tag = childAt.tag
                                    if (tag != null && tag is SelectProjectBean) {
                                        if (tag.dpId == bean.dpId) {
                                            childAt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                                        } else {
                                            childAt.setTextColor(ContextCompat.getColor(this, R.color.black333))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // With no images yet, this draws only the add tile.
        createTopImagesLayout()

        m_title.rFocus(true)

        KeyboardUtils.showSoftInput(m_title)

        // Drives the upload chain. Each emission either adds one big and one ztm path, with ""
        // standing in for a missing field, or hides the loading indicator when no image came back.
        // Both cases then go on to the count check.
        imageUploadViewModel?.liveData?.observe(this, Observer {
            if (images == null) return@Observer

            if (it.image == null) {
                hideLoading2(this)
            } else {
                uploadImagePathBig.add(it.image?.big ?: "")
                uploadImagePathNormall.add(it.image?.ztm ?: "")
            }
            // Example: with 3 images, the third stored path makes normalSize 3, which equals
            // images.size, so publishThis runs. Before that, upPosition moves on and the next
            // image's compressPath is uploaded in group "4".
            val normalSize = uploadImagePathNormall.size
            if (normalSize == images.size) {
                //最后一张上传完成
                publishThis()
                return@Observer
            } else {
                upPosition++
            }

            images.getOrNull(upPosition)?.let {
                val normalImageUrl = it.compressPath ?: ""
                imageUploadViewModel?.uploadImage(file = File(normalImageUrl), group = "4")
            }
        })

        // Checks run in order: title, then content, then topic. Whitespace-only text counts as
        // empty, and only the first failure is shown.
        publish.singleClickListener {
            val title = m_title?.text?.toString() ?: ""
            val content = content?.text?.toString() ?: ""
            if (title.trim() == "") {
                showShortMsg("请填写标题")
                return@singleClickListener
            }
            if (content.trim() == "") {
                showShortMsg("请填写内容")
                return@singleClickListener
            }
            if (selectProjectBean == null) {
                showShortMsg("请选择话题")
                return@singleClickListener
            }

            //判断上传图片
            if (images.isEmpty()) {
                //没有图片
                publishThis()
            } else {
                // Clears the path lists and the position so a repeated publish starts fresh. Only
                // the first image is uploaded here; the observer above chains the rest.
                showLoading2(this)
                uploadImagePathBig.clear()
                uploadImagePathNormall.clear()
                upPosition = 0
                images[upPosition]?.let {
                    val normalImageUrl = it.compressPath ?: ""
                    imageUploadViewModel?.uploadImage(file = File(normalImageUrl), group = "4")
                }
            }

        }

        // Shows the current body length against a limit of 140.
        content.textChange {
            can_input_num.text = "${it.length}/140"
        }

        // Opening the price panel clears the field, and the watcher then sets tempAmount to null.
        set_pay_layout?.singleClickListener {
            price_layout?.visible()
            price_et?.setText("")
        }

        // Cancelling drops both the pending and the confirmed price and clears the shown label.
        cancel_price?.singleClickListener {
            showShortMsg("已取消付费设置")
            price_layout?.gone()
            tempAmount = null
            amount = null
            set_pay_price?.text = ""
        }

        // An empty pending value leaves any earlier confirmed amount and its label unchanged.
        enter_price?.singleClickListener {
            price_layout?.gone()
            if (tempAmount.isNullOrEmpty().not()) {
                amount = tempAmount
                set_pay_price?.text = "¥$amount"
            }
            Log.e("amount", amount.toString())
        }

        price_et?.apply {
            addTextChangedListener(object : TextWatcher {
                // A leading "0" is removed from the field itself: typing "05" leaves "5" and
                // tempAmount "5". A lone "0" leaves an empty string, which enter_price ignores.
                override fun afterTextChanged(s: Editable?) {
                    var tempInput = s
                    if (s != null && s.isNotEmpty()) {
                        if (s.startsWith("0")) {
                            tempInput = s.replace(0, 1, "")
                            tempAmount = tempInput.toString()
                            return
                        }
                        tempAmount = tempInput.toString()
                        return
                    }
                    tempAmount = null
                }

                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                ) {
                }

            })
        }
    }

    /**
     * Two parallel lists filled in upload order. The size of the normal list is the counter that
     * decides when all uploads are done.
     */
    private var uploadImagePathNormall = ArrayList<String>()
    private var uploadImagePathBig = ArrayList<String>()

    /**
     * Index into images of the upload in progress.
     */
    var upPosition = 0

    /**
     * 发布按钮点击事件
     */
    private fun publishThis() {
        val title = m_title?.text?.toString() ?: ""
        val content = content?.text?.toString() ?: ""
        // Both path lists are sent as JSON arrays, and only when both are non-empty.
        val imageStringA = GsonUtils.toJson(uploadImagePathBig)
        val imageStringB = GsonUtils.toJson(uploadImagePathNormall)
        val params = hashMapOf<String, String>()
        params["title"] = title
        params["content"] = content
        if (uploadImagePathBig.isNotEmpty() && uploadImagePathNormall.isNotEmpty()) {
            params["thumbnail"] = imageStringB
            params["imagesurl"] = imageStringA
        }
        // The topic id from dpId; "" if no topic is set.
        params["ntid"] = selectProjectBean?.dpId ?: ""
        if (amount.isNullOrEmpty().not()) {
            amount?.let {
                params["amount"] = it
            }
        }
        vm?.publishMasterSay(
                params
        )
    }


    override fun initObserver() {
        super.initObserver()
        // A true status shows a toast and closes the screen; a false or missing status does
        // nothing here.
        vm?.liveData?.observe(this, Observer {
            //发布大师说
            it.publishMasterSayStatus?.also { status ->
                if (status) {
                    showShortMsg("发布成功，审核通过后展示")
                    ActivityUtils.finishActivity(this, true)
                }
            }
        })
    }

    override fun fetchData() {

    }

    /**
     * Shows the chosen topic's name and hides the hint that asks for a topic.
     */
    internal fun setProjectText() {
        select_project_tv.text = selectProjectBean?.name
        select_project_alert?.gone()
    }

    /**
     * 生成顶部图片列表
     */
    internal fun createTopImagesLayout() {
        // Every call clears and rebuilds the whole row. Each tile's click handler captures its
        // index at build time, so the row must be rebuilt after any change to `images`.
        publish_image_flex.removeAllViews()
        images.forEachIndexed { index, any ->
            inf.inflate(R.layout.publish_top_image_layout, null).also { container ->
                publish_image_flex.addView(container)
                container.requestWh(getDp(77), getDp(77))
                val image: ImageView = container.findViewById(R.id.image)
                val delete: View = container.findViewById(R.id.delete)
                //扩大删除图标点击区域
                delete.expandClickArea(getDp(20))
                // Removing an entry shifts the later indices, and the rebuild gives each remaining
                // tile its new index.
                delete.setOnClickListener {
                    images.removeAt(index)
                    createTopImagesLayout()
                }
                image.singleClickListener {
                    // Any exception from the preview is caught and ignored.
                    try {
                        // 预览图片
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .isNotPreviewDownload(true) // 预览图片长按是否可以下载
                                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(index, images)
                    } catch (e: Exception) {

                    }

                }

                // The thumbnail comes from the compressed file path and is cropped to fill the
                // 77dp square.
                GlideApp.with(this)
                        .asDrawable()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(any.compressPath)
                        .centerCrop()
                        .into(image)
            }
        }
        // The add tile appears only while fewer than three images are picked, which matches
        // maxSelectNum(3).
        if (images.size != 3) {
            MyImageView(this).also { view ->
                publish_image_flex.addView(view)
                view.setImageResource(R.mipmap.hd_ft_zp)
                view.scaleType = ImageView.ScaleType.FIT_XY
                view.requestWh(getDp(77), getDp(77))
                //打开选择照片
                view.setOnClickListener {
                    PictureSelector.create(this)
                            .openGallery(
                                    PictureMimeType.ofImage()
                            ) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .selectionMode(
                                    PictureConfig.MULTIPLE
                            )
                            .isWeChatStyle(true)// 是否开启微信图片选择风格
                            .selectionData(images)// 是否传入已选图片
                            .maxSelectNum(3)
                            // 最大图片选择数量
                            .isPreviewImage(true)
                            // 是否可预览图片
                            .isCamera(true)
                            // 是否显示拍照按钮
                            .isEnableCrop(false)
                            // 是否裁剪
                            .isCompress(true)// 是否压缩
                            .minimumCompressSize(1)// 小于多少kb的图片不压缩
                            .queryMaxFileSize(5f)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                // The picker gets the current images as its preselection, and the
                                // result replaces the whole list. Unchecking an image in the
                                // picker therefore removes it here too.
                                override fun onResult(result: List<LocalMedia>) {
                                    images.clear()
                                    images.addAll(result)
                                    createTopImagesLayout()
                                }

                                override fun onCancel() {

                                }

                            })
                }
            }
        }
    }

    /**
     * Shared by the image row, the picker preselection, the preview and the upload chain;
     * upPosition indexes into it.
     */
    val images: MutableList<LocalMedia> = mutableListOf()

    /**
     * Fixed topic list; the string ids "1" to "12" are what publishThis sends as "ntid".
     */
    internal val arrayListSelectProjects = mutableListOf<SelectProjectBean>(
            SelectProjectBean("风水堪舆", "1"),
            SelectProjectBean("四柱八字", "2"),
            SelectProjectBean("手相面相", "3"),
            SelectProjectBean("五行能量", "4"),
            SelectProjectBean("紫微斗数", "5"),
            SelectProjectBean("梅花易数", "6"),
            SelectProjectBean("奇门遁甲", "7"),
            SelectProjectBean("六爻", "8"),
            SelectProjectBean("六壬", "9"),
            SelectProjectBean("起名改名", "10"),
            SelectProjectBean("择日择吉", "11"),
            SelectProjectBean("塔罗占星", "12")
    )

    /**
     * Created lazily on first access, which is the observer registration in initViews.
     */
    val imageUploadViewModel: ImageUploadViewModel? by lazy {
        ImageUploadViewModel()
    }

}
