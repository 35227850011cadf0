/*
 * Runs a screen for writing and publishing a question post: up to 300 characters of text, a
 * category, personal details, a credit tier, up to three local photos, a chosen master and
 * excluded masters. publishThis writes these into valueParams and passes them to the view model's
 * publishTie. A bottom card (cardView) rests at one of three offsets, INIT_POSITION,
 * MIDDLE_POSITION or MAX_POSITION; onTouch drags it and translateYAnim animates it. Local photos
 * load page by page into imageAdapter, and selections in selectImages are mirrored into the top
 * preview strip. Results from the camera (909), master search (110) and exclusion search (999)
 * arrive in onActivityResult.
 */
package com.lorraro.providence.ui.activity

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.luck.picture.lib.thread.PictureThreadUtils
import com.luck.picture.lib.tools.AndroidQTransformUtils
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.tools.SdkVersionUtils
import com.google.gson.reflect.TypeToken
import com.lorraro.providence.GlideApp
import com.lorraro.providence.util.JavaAreaUtil
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ImageItemAdapter
import com.lorraro.providence.adapter.RecycleGridDivider
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.CreditItemBean
import com.lorraro.providence.entity.QaBlackMasterBean
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenHeight
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.showRequestPermissionTipDialog
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.requestHeight
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.util.GlideEngine
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

import kotlinx.android.synthetic.main.activity_qa_publish.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.abs

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Implements View.OnTouchListener so that the single onTouch drag handler can be attached to
 * info_layout, credit_layout and temp_scroll_view.
 */
class QaPublishActivity : BaseVmActivity<MainViewModel>(), View.OnTouchListener {
    lateinit var inf: LayoutInflater
    internal var selectProjectLinearLayout: LinearLayout? = null
    internal var popupWindow: PopupWindow? = null
    internal var selectProjectBean: SelectProjectBean? = null
    internal var creditItemBean: CreditItemBean? = null
    internal var sex: String? = null
    internal var birthdayStr: String? = null
    internal var addressStr: String? = null
    internal var pvTime: TimePickerView? = null
    private lateinit var pvOptions: OptionsPickerView<String>
    private lateinit var numOptions: OptionsPickerView<String>
    internal var uploadImagelist: ArrayList<LocalMedia>? = null
    /**
     * While this is null, upload results are ignored. Once it is set, publishThis runs as soon as
     * uploadImagePath holds as many paths as this list has entries.
     */
    internal var compressImages: ArrayList<File?>? = null
    val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }
    internal var isNotFirstOpenImage = false
    private var mSelectedMasterLayout: MyFrameLayout? = null
    private var mSelectedMasterHeaderIv: MyImageView? = null
    private var mSelectedMasterTitle: MyTextView? = null
    private var mSelectedMasterDesc: MyTextView? = null
    private var mSelectedMasterOrderBtn: MyTextView? = null
    /**
     * Set only from a request 110 result, and sent as the "industry" parameter when publishing.
     */
    internal var mSelectedMasterUid: String? = null
    /**
     * Compared with the last creditData tier before a master chosen through request 110 is
     * accepted. At its default of 0, any tier with a positive amount fails that check.
     */
    internal var myCredit = 0
    /**
     * Read from SPStaticUtils on every onResume. A positive value shows tvFree with the count.
     */
    var BbsNumber=0
    /**
     * Maps a position in imageAdapter.data to the media item selected there, with at most three
     * entries. The keys are positions in the adapter, so they are shifted whenever camera results
     * are inserted ahead of them.
     */
    val selectImages = HashMap<Int, LocalMedia>()
    /**
     * Reused across publishes. publishThis overwrites each key it sets, but "imagesurl" and
     * "blacklist" are written only when there is something to send.
     */
    val valueParams = HashMap<String, String>()
    /**
     * Collects the paths reported by imageUploadViewModel, in order of arrival.
     */
    internal var uploadImagePath = ArrayList<String>()
    /**
     * The four credit tiers. Request 110 reads the last entry as the amount required to pick a
     * master, and it selects that tier by clicking the last child of credit_flex, so this order
     * must match the order of the views in credit_flex.
     */
    var creditData: ArrayList<CreditItemBean> = arrayListOf(
            CreditItemBean("100太极铢", "5次互动", "100"),
            CreditItemBean("300太极铢", "15次互动", "300"),
            CreditItemBean("500太极铢", "25次互动", "500"),
            CreditItemBean("900太极铢", "45次互动", "900"))

    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    /**
     * Clears the selected state of all three bottom tabs, then selects tv if one is given. With no
     * argument, no tab is left selected.
     */
    private fun resetBottomBtnTextStyle(tv: MyTextView? = null) {
        info.isSelected = false
        credit.isSelected = false
        photo.isSelected = false
        tv?.isSelected = true
    }

    /**
     * Rebuilds the preview strip from scratch on every call, so any change to selectImages must be
     * followed by a call here.
     */
    private fun createTopImagesLayout() {
        publish_image_flex.removeAllViews()
        // The photo placeholder shows only while nothing is selected.
        if (selectImages.size == 0) p_photo.visible() else p_photo.gone()
        // Keys are sorted so the previews follow adapter order. For example, selections at
        // positions 5 and 1 show the image at 1 first.
        val keyList = selectImages.keys.sorted()
        keyList.forEach { keyIndex ->
            val selectImageLocalMedia = selectImages[keyIndex]
            val topImageView = inf.inflate(R.layout.publish_top_image_layout, null)
            publish_image_flex.addView(topImageView)
            topImageView.requestWh(77.getDp(), 77.getDp())
            val imageView = topImageView.findViewById<MyImageView>(R.id.image)
            topImageView.findViewById<View>(R.id.close).let { ivClose ->
                ivClose.expandClickArea(20.getDp())
                ivClose.setOnClickListener {
                    // keyIndex is an adapter position, so closing a preview also unchecks the
                    // matching grid cell before the key is removed and the strip is rebuilt.
                    val itemSelectedImage = imageAdapter.data[keyIndex]
                    itemSelectedImage?.isChecked = false
                    imageAdapter.data[keyIndex] = itemSelectedImage
                    imageAdapter.notifyDataSetChanged()
                    selectImages.remove(keyIndex)
                    createTopImagesLayout()
                }
            }
            imageView.singleClickListener {
                // Any exception thrown while opening the full-screen preview is swallowed, and the
                // screen stays as it is.
                try {
                    var newPosition = 0
                    val selectList = ArrayList<LocalMedia?>()
                    // Finds where the tapped key falls among the sorted keys, so the preview opens
                    // on the tapped image. For keys [1, 4, 7], tapping 4 gives newPosition 1.
                    keyList.forEachIndexed { index, i ->
                        selectList.add(selectImages[i])
                        if (i == keyIndex) {
                            newPosition = index
                        }
                    }
                    PictureSelector.create(this@QaPublishActivity)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .isAndroidQTransform(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(newPosition, selectList)
                } catch (e: Exception) {
                }
            }
            GlideApp.with(this)
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(selectImageLocalMedia?.path)
                    .centerCrop()
                    .into(imageView)
        }
        // An "add" tile is appended until three images are selected. Tapping it acts like tapping
        // the photo tab.
        if (selectImages.size != 3) {
            MyImageView(this).let { addImageView ->
                publish_image_flex.addView(addImageView)
                addImageView.setImageResource(R.mipmap.hd_ft_zp)
                addImageView.scaleType = ImageView.ScaleType.FIT_XY
                addImageView.requestWh(77.getDp(), 77.getDp())
                addImageView.setOnClickListener { photo.performClick() }
            }
        }
        // A child count of 1 here means only the add tile exists, that is, nothing is selected. A
        // hint is then placed next to it, with text that depends on needAudit.
        if (publish_image_flex.childCount == 1) {
            MyTextView(this).let { tipView ->
                if (needAudit(this@QaPublishActivity)) {
                    tipView.text = "选填"
                } else {
                    tipView.text = "选填，可添加手面相照片"
                }
                publish_image_flex.addView(tipView)
                val params = tipView.layoutParams
                params.height = 77.getDp()
                tipView.layoutParams = params
                tipView.setTextColor(ContextCompat.getColor(this@QaPublishActivity, R.color.c999))
                tipView.textSize = 13f
                tipView.gravity = Gravity.CENTER_VERTICAL
            }
        }
    }

    /**
     * Shared by the info, credit and photo tabs. A tap first raises a resting card to
     * MIDDLE_POSITION. Tapping the tab that is already selected changes nothing else, except that
     * the photo tab re-runs initFirstPageImage. Any other tap shows that tab's layout, selects
     * only that tab and hides the keyboard.
     */
    private val onBottomBtnClick = View.OnClickListener { v ->
        if (v == null) {
            return@OnClickListener
        }
        if (cardView.translationY == INIT_POSITION) {
            translateYAnim(MIDDLE_POSITION)
        }
        if (v.isSelected) {
            if (v == photo) {
                initFirstPageImage()
            }
            return@OnClickListener
        }
        when (v) {
            info -> {
                resetBottomLayout(info_layout)
            }
            credit -> {
                resetBottomLayout(credit_layout)
            }
            photo -> {
                initFirstPageImage()
            }
        }
        // translateYAnim returns at once when the card is already at the target, so this call
        // after the earlier one does nothing in that case.
        translateYAnim(MIDDLE_POSITION)
        // Clearing open_input marks the keyboard as no longer in use. onTouch checks this flag to
        // decide whether dragging is allowed.
        open_input.isSelected = false
        credit.isSelected = false
        info.isSelected = false
        photo.isSelected = false
        v.isSelected = true
        KeyboardUtils.hideSoftInput(content)
    }


    /**
     * Hides whichever of the three bottom layouts is not showLayout, then shows showLayout.
     * Passing null hides all three.
     */
    private fun resetBottomLayout(showLayout: View? = null) {
        if (showLayout != info_layout) {
            info_layout.gone()
        }
        if (showLayout != credit_layout) {
            credit_layout.gone()
        }
        if (showLayout != photo_layout) {
            photo_layout.gone()
        }
        showLayout?.visible()
    }

    override fun initViews() {
        inf = LayoutInflater.from(this)

        select_project.singleClickListener(block = SelectProjectClick(this))
        select_master_project.singleClickListener {
            gotoSelectMasterActivity()
        }

        createTopImagesLayout()
        info_layout.setOnTouchListener(this)
        credit_layout.setOnTouchListener(this)
        close.singleClickListener { exitPage() }
        publish.expandClickArea()

        // Each upload result either adds a path or, when its path is null, hides the loading
        // indicator. Publishing starts when the count matches compressImages. For example, three
        // compressed files publish after the third path arrives.
        imageUploadViewModel.liveData.observe(this) {
            if (compressImages == null) {
                return@observe
            }
            if (it.path == null) {
                hideLoading2()
            } else {
                uploadImagePath.add(it.path!!)
            }
            if (uploadImagePath.size == compressImages?.size) {
                publishThis()
            }
        }

        publish.singleClickListener(block = PublishClick(this))
        // translationY offsets are negative, and a more negative value lifts the card higher. The
        // card starts at INIT_POSITION, which is 63dp up.
        cardView.translationY = INIT_POSITION
        selectInput(true)
        open_input.expandClickArea(30.getDp())
        open_input.setOnClickListener {
            if (open_input.isSelected) {
                KeyboardUtils.hideSoftInput(content)
            } else {
                KeyboardUtils.showSoftInput(content)
            }
        }
        info.setOnClickListener(onBottomBtnClick)
        credit.setOnClickListener(onBottomBtnClick)
        photo.setOnClickListener(onBottomBtnClick)
        info.expandClickArea()
        credit.expandClickArea()
        photo.expandClickArea()

        // While the keyboard is showing, MIDDLE_POSITION becomes INIT_POSITION minus the keyboard
        // height, so the card sits just above it. For example, with INIT_POSITION at -189px and an
        // 800px keyboard, MIDDLE_POSITION is -989px. When the keyboard closes after being opened
        // here, the card drops back to rest and the photo tab and layout are shown.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                keyBordHeight = height
                MIDDLE_POSITION = INIT_POSITION - height
                translateYAnim(MIDDLE_POSITION)
                open_input.isSelected = true
                resetBottomBtnTextStyle()
                resetBottomLayout()
            } else {
                if (open_input.isSelected == true) {
                    open_input.isSelected = false
                    translateYAnim(INIT_POSITION)
                    resetBottomLayout()
                    resetBottomBtnTextStyle(photo)
                    resetBottomLayout(photo_layout)
                }
            }
        }
        // Opens the keyboard 210 ms after setup. The alive check avoids touching views once the
        // activity has been destroyed in the meantime.
        content?.postDelayed({
            if (ActivityUtils.isActivityAlive(this)) {
                KeyboardUtils.showSoftInput(content)
            }
        }, 210)

        temp_scroll_view.setOnTouchListener(this)

        // Runs once top_layout has a measured size. The menu content gets the screen height minus
        // the top bar and the 63dp bottom bar, and MAX_POSITION is set so the card can rise by the
        // screen height minus the top bar. For example, with a 2000px screen and a 300px top bar,
        // MAX_POSITION is -1700.
        SizeUtils.forceGetViewSize(top_layout, object : SizeUtils.OnGetSizeListener {
            override fun onGetSize(view: View?) {
                topHeight = view!!.height
                val bottomHeight = 63.getDp()
                menuContentHeight = getScreenHeight() - topHeight - bottomHeight
                menu_content.requestHeight(menuContentHeight)
                MAX_POSITION = -(getScreenHeight() - topHeight).toFloat()
            }
        })
        // While the text itself can scroll, the parent is told not to intercept the touch, so the
        // EditText scrolls instead of the card. That hold is released on ACTION_UP. Returning
        // false lets the EditText handle the event as usual.
        content.setOnTouchListener { v, event ->
            if (canVerticalScroll(content)) {
                //垂直滑动时
                content.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }

            if (!KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.showSoftInput(content)
            }

            return@setOnTouchListener false
        }

        // The publish button switches to its active style once any text is present. The counter
        // shows the current length against the 300 limit.
        content.textChange {
            if (it.isNotEmpty()) {
                publish?.setBackgroundResource(R.drawable.publish_select)
                publish?.setTextColor(Color.WHITE)
            } else {
                publish?.setBackgroundResource(R.drawable.qa_publish_bg)
                publish?.setTextColor(0xFF333333.toInt())
            }
            can_input_num?.text = "${it.length}/300"
        }
        initMenuViews()
        initInfoViews()

        // Opens the master search for the exclusion list. Its result returns as request 999.
        select_black_list?.singleClickListener {
            ActivityUtils.startActivityForResult(this, SearchMasterActivity::class.java, 999)
        }
    }

    /**
     * The picker data is held in three nested lists. options1Items[p] is a province name,
     * options2Items[p][c] is a city name and options3Items[p][c][a] is an area name, all built
     * from areaListData by initAreaBean.
     */
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    var areaListData: ArrayList<CitysBean> = ArrayList()

    /**
     * Appends to the option lists without clearing them, so it must run only once. The lateinit
     * check on pvOptions ensures this. Missing names become empty strings, which keeps every index
     * aligned with areaListData.
     */
    fun initAreaBean() {
        for (i in areaListData.indices) { //循环获取省列表
            options1Items.add(areaListData[i].name ?: "")
        }

        for (i in areaListData.indices) { //循环获取城市列表
            val cityList = ArrayList<String>()
            val thirdList = ArrayList<MutableList<String>>()

            val cities = areaListData[i].city?.size ?: 0
            for (c in 0 until cities) { //获取一个城市的城市列表
                cityList.add(areaListData[i].city?.get(c)?.name ?: "")

                val ThirdList = ArrayList<String>()
                ThirdList.addAll(areaListData[i].city?.get(c)?.area ?: ArrayList())
                thirdList.add(ThirdList)
            }
            options2Items.add(cityList)
            options3Items.add(thirdList)
        }
    }


    private fun initInfoViews() {
        select_man_layout.setOnClickListener {
            sex = "1"
            select_man.isSelected = true
            select_woman.isSelected = false
            checkGoneAndVisible()
        }
        select_woman_layout.setOnClickListener {
            sex = "2"
            select_man.isSelected = false
            select_woman.isSelected = true
            checkGoneAndVisible()
        }

        address.singleClickListener {
            if (!::pvOptions.isInitialized) {
                // area.json is parsed only on the first tap, because pvOptions stays uninitialized
                // until the block below builds it.
                areaListData = GsonUtils.fromJson(JavaAreaUtil.getJson("area.json", this), object : TypeToken<ArrayList<CitysBean>>() {}.type)
                initAreaBean()
                pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                    addressStr = options1Items[options1] + " " + options2Items[options1][option2] + " " + options3Items[options1][option2][options3]
                    address.text = addressStr
                    checkGoneAndVisible()
                })
                        .setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setTitleText("选择地址")//标题
                        .setBgColor(0x1000000)//滚轮背景颜色
                        .setContentTextSize(14)//滚轮文字大小
                        .setLabels("", "", "")//设置选择的三级单位
                        .setCyclic(false, false, false)//循环与否
                        .setSelectOptions(0, 0, 0)
                        .setOutSideCancelable(true)//点击外部dismiss
                        .isDialog(false)//是否显示为对话框样式
                        .build<String>()
                pvOptions.setPicker(options1Items, options2Items, options3Items)
            }
            // Reopens the picker at the saved address by looking up each part's index. If the
            // split does not give exactly three parts, for example when a name contains a space,
            // the default 0,0,0 selection is kept.
            var selectedAdrress = addressStr?.split(" ")
            if (selectedAdrress?.size == 3) {
                pvOptions.setSelectOptions(
                    options1Items.indexOf(selectedAdrress[0]),
                    options2Items[options1Items.indexOf(selectedAdrress[0])].indexOf(selectedAdrress[1]),
                    options3Items[options1Items.indexOf(selectedAdrress?.get(0))][options2Items[options1Items.indexOf(
                            selectedAdrress?.get(0)
                    )].indexOf(selectedAdrress?.get(1))].indexOf(selectedAdrress?.get(2)) //最后一级县
                )
            }
            pvOptions.show()
        }
        birthday.singleClickListener(block = InitInfoViews4(this))
        // All three number labels open the same picker, which sets all three numbers together.
        num_1.setOnClickListener {
            showNumSelect()
        }
        num_2.setOnClickListener {
            showNumSelect()
        }
        num_3.setOnClickListener {
            showNumSelect()
        }
    }

    internal var num1: String? = null
    internal var num2: String? = null
    internal var num3: String? = null
    val numArray: ArrayList<String> = ArrayList()
    /**
     * Fills numArray with "0" to "99" once, and builds the picker once. setNPicker gives three
     * wheels that are not linked, so each number is picked on its own. A selection updates the
     * labels, num1 to num3 and the placeholder state.
     */
    private fun showNumSelect() {
        if (numArray.isEmpty()) {
            for (i in 0 until 100) {
                numArray.add(i.toString())
            }
        }
        if (!::numOptions.isInitialized) {
            numOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                num_1.text = numArray[options1]
                num_2.text = numArray[options2]
                num_3.text = numArray[options3]
                num1 = numArray[options1]
                num2 = numArray[options2]
                num3 = numArray[options3]
                num_1.setTextColor(ContextCompat.getColor(this, R.color.black333))
                num_2.setTextColor(ContextCompat.getColor(this, R.color.black333))
                num_3.setTextColor(ContextCompat.getColor(this, R.color.black333))
                checkGoneAndVisible()
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择数字")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色
                    .setContentTextSize(14)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
            numOptions.setNPicker(numArray, numArray, numArray)
        }
        numOptions.show()
    }

    /**
     * p_credit stays visible until a tier is chosen. p_info stays visible while any of sex,
     * birthday, address or the three numbers is still missing.
     */
    fun checkGoneAndVisible() {
        if (creditItemBean == null) p_credit.visible() else p_credit.gone()
        if (sex == null || birthdayStr == null || addressStr == null || num1 == null || num2 == null || num3 == null)
            p_info.visible() else p_info.gone()
    }

    /**
     * Unset fields are sent as empty strings, and an unset sex is sent as "0". Paths are sent as a
     * JSON array, for example ["a.jpg","b.jpg"]. Excluded masters are sent as comma-joined uids.
     */
    fun publishThis() {
        valueParams["dpid"] = selectProjectBean?.dpId ?: ""
        valueParams["credit"] = creditItemBean?.sendParams ?: ""
        valueParams["content"] = content.text.toString()
        if (uploadImagePath.size != 0) {
            valueParams["imagesurl"] = GsonUtils.toJson(uploadImagePath)
        }
        valueParams["sex"] = sex ?: "0"
        valueParams["birthday"] = birthdayStr ?: ""
        valueParams["birth_address"] = addressStr ?: ""
        // The numbers are placed into the string as they are, so an unpicked one appears as the
        // text null. For example, 3, 14 and 7 give "3,14,7".
        valueParams["material"] = "$num1,$num2,$num3"
        valueParams["industry"] = mSelectedMasterUid ?: ""
        if (blackListStr != "") {
            valueParams["blacklist"] = blackListStr
        }
        vm?.publishTie(valueParams)
    }

    override fun initObserver() {
        super.initObserver()
        // Both observers receive every emission. This one only hides the loading indicator, and
        // PublishObserver gets the same model.
        vm?.liveData?.observe(this, Observer<MainViewModel.MainUiModel> {
            hideLoading2()
        })
        vm?.liveData?.observe(this, PublishObserver(this))
    }

    private var isHasMore = true
    val imageAdapter: ImageItemAdapter by lazy { ImageItemAdapter() }
    /**
     * Incremented before each request, so the first load asks for page 1.
     */
    private var mPage = 0
    private fun initMenuViews() {
        image_recycler.adapter = imageAdapter
        // Only the camera tile, marked by the sentinel path, reacts to a cell tap. It opens the
        // camera, and the result returns as request 909.
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            val item = imageAdapter.data[position]
            if (item?.path == "拍照") {
                PictureSelector.create(this@QaPublishActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(909)
            }
        }
        imageAdapter.addChildClickViewIds(R.id.select)
        // Tapping a cell's select view toggles that position in selectImages. A fourth selection
        // is refused with a message. After a change, the cell and the preview strip are redrawn.
        imageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = imageAdapter.data[position]
            if (item != null && item.path != "拍照" && view.id == R.id.select) {
                if (selectImages.containsKey(position)) {
                    selectImages.remove(position)
                    item.isChecked = false
                } else {
                    if (selectImages.size == 3) {
                        showShortMsg("最多可选择3张图片")
                        return@setOnItemChildClickListener
                    }
                    item.isChecked = true
                    selectImages[position] = item
                }
                imageAdapter.data[position] = item
                adapter.notifyDataSetChanged()
                createTopImagesLayout()
            }
        }
        // The camera sentinel occupies position 0, so real media start at 1. Request 909 inserts
        // new photos at index 1 for this reason.
        imageAdapter.addData(LocalMedia().apply {
            path = "拍照"
        })
        image_recycler.layoutManager = GridLayoutManager(this, 3)
        image_recycler.addItemDecoration(RecycleGridDivider())
        image_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isToUp = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When scrolling stops and the grid cannot scroll further down, the next page is
                // loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!image_recycler!!.canScrollVertically(1)) {
                        loadData()
                    } else if (!image_recycler!!.canScrollVertically(-1)) {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Each placeholder acts as a shortcut to its tab, so the tab's click handling applies.
        p_info.setOnClickListener {
            info.performClick()
        }
        p_credit.setOnClickListener {
            credit.performClick()
        }
        p_photo.setOnClickListener {
            photo.performClick()
        }
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding. For
     * example, a 600px layout in a 400px box gives a difference of 200, so at scrollY 0 the result
     * is true (0 < 199). Text that fits, with a difference of 0 or less, gives false.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        val scrollY: Int = editText.scrollY
        val scrollRange: Int = editText.getLayout().getHeight()
        val scrollExtent: Int = (editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom())
        val scrollDifference = scrollRange - scrollExtent
        if (scrollDifference == 0) {
            return false
        }
        return scrollY > 0 || scrollY < scrollDifference - 1
    }

    /**
     * Requests the surplus points on every resume, so the balance is refreshed after returning
     * from other screens.
     */
    override fun onResume() {
        super.onResume()
        vm?.getSurplusTaijiPoint()
        BbsNumber=SPStaticUtils.getInt("BbsNumber")
        if (BbsNumber>0) {
            tvFree?.text="专享免费${BbsNumber}次"
           tvFree.visible()
        }else{
           tvFree.gone()
        }
    }


    /**
     * The first page loads only while the adapter holds nothing but the camera tile. That load
     * goes through the permission tip dialog, whose second callback calls loadData, so later taps
     * do not load again.
     */
    fun initFirstPageImage() {
        resetBottomLayout(photo_layout)
        if (imageAdapter.data != null && imageAdapter.data.size <= 1) {
            val Permission = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            showRequestPermissionTipDialog("", {}, {
                loadData()
            }, *Permission)
        }
    }

    private fun compressImage1(result: List<LocalMedia?>?) {
        showLoading2()
        if (SdkVersionUtils.isQ()) {
            PictureThreadUtils.executeByIo(object : PictureThreadUtils.SimpleTask<List<LocalMedia?>?>() {
                override fun doInBackground(): List<LocalMedia?>? {
                    for (i in 0 until (result?.size ?: 0)) {
                        val media = result?.get(i)
                        if (media != null && PictureMimeType.isContent(media.path)) {
                            media.androidQToPath = AndroidQTransformUtils.copyPathToAndroidQ(this@QaPublishActivity, media.id, media.path, media.width, media.height, media.mimeType, "copy_" + media.fileName)
                        }
                    }
                    return result
                }

                override fun onSuccess(result: List<LocalMedia?>?) {
                    result?.let { compressToLuban(it) }
                }
            })
        } else {
            result?.let {
                compressToLuban(it)
            }
        }
    }

    private fun compressToLuban(result: List<LocalMedia?>) {
        val list = ArrayList<String>() // 原图
        result.forEach {
            if (it != null) {
                list.add(it.androidQToPath ?: it.path)
            }
        }
        Luban.with(this)
                .load(list)
                .ignoreBy(1)
                .setTargetDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath)
                .filter(CompressionPredicate { true })
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(index: Int, compressFile: File?) {
                    }

                    override fun onError(index: Int, e: Throwable?) {
                    }
                }).setRenameListener { filePath -> File(filePath).name }.launch()
    }

    /**
     * Reads the optional "bucket_id" extra, with -1 when it is absent, and asks the page loader
     * for the next page.
     */
    fun loadData() {
        val extra = intent.getLongExtra("bucket_id", -1)
        mPage++
        val config = PictureSelectionConfig.getCleanInstance()
        config.chooseMode = 1
        config.isCompress = true
        LocalMediaPageLoader(this, config).loadPageMediaData(extra, mPage, object : OnQueryDataResultListener<LocalMedia>() { override fun onComplete(result: List<LocalMedia>, currentPage: Int, isHasMore: Boolean) {
            LogUtils.eTag("DDDDD---" + currentPage, GsonUtils.toJson(result))
            // The callback arrives asynchronously, so it is dropped once the activity is finishing
            // or gone.
            if (!isFinishing && ActivityUtils.isActivityAlive(this@QaPublishActivity)) {
                this@QaPublishActivity.isHasMore = isHasMore
                if (isHasMore) {
                    val s = ArrayList<LocalMedia>()
                    result.forEach {
                        // Keeps only items under 5,120,000 bytes. If none of a page's items pass,
                        // the next page is requested right away.
                        if (it != null && it.size < 5120000) {
                            s.add(it)
                        }
                    }
                    if (s.size > 0) {
                        imageAdapter.addData(s)
                    } else {
                        loadData()
                    }
                }
            }
        } })
    }

    private var downY = 0f
    private var upY = 0f
    private var downRawY = 0f
    private var upRawY = 0f
    private var slideUp = false
    /**
     * The offsets are ordered MAX_POSITION < MIDDLE_POSITION < INIT_POSITION, and more negative
     * means higher. MAX_POSITION stays 0 until top_layout has been measured.
     */
    var MAX_POSITION = 0f
    val INIT_POSITION = -63.getDp().toFloat() //初始向下移
    /**
     * This default of 300dp up is replaced by INIT_POSITION minus the keyboard height once the
     * keyboard is reported.
     */
    var MIDDLE_POSITION = -300.getDp().toFloat()
    private var topHeight = 0
    internal var keyBordHeight = 0
    internal var menuContentHeight = 0


    /**
     * Clamps the card between MAX_POSITION and INIT_POSITION. When the card reaches the top,
     * photo_layout is sized to fill the menu content height.
     */
    private fun checkBorder() {
        if (cardView.translationY < MAX_POSITION) {
            cardView.translationY = MAX_POSITION
            photo_layout.requestHeight(menuContentHeight)
        } else {
            if (cardView.translationY > INIT_POSITION) {
                cardView.translationY = INIT_POSITION
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_qa_publish
    /**
     * dpId values "1" to "4" here are matched against the MASTER_DPID extra in
     * refreshInitProjectStatus.
     */
    internal var arrayListSelectProjects: MutableList<SelectProjectBean>
        = mutableListOf(
            SelectProjectBean("事业情感", "1"),
            SelectProjectBean("占卜断事", "2"),
            SelectProjectBean("周公解梦", "3"),
            SelectProjectBean("学术交流", "4"))

    override fun fetchData() {

    }

    override fun needUseSoftInput(): Boolean {
        return false
    }

    /**
     * Clears the picture cache directories before the category is preselected from the intent.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        PictureFileUtils.deleteAllCacheDirFile(this)
        refreshInitProjectStatus()
    }

    /**
     * A missing extra or "-1" leaves no category selected. An id not found in
     * arrayListSelectProjects also leaves selectProjectBean null.
     */
    fun refreshInitProjectStatus() {
        var initDpId = intent.getStringExtra("MASTER_DPID") ?: "-1"
        if (initDpId != "-1") {
            arrayListSelectProjects.forEachIndexed { _, entity ->
                if (entity.dpId == initDpId) {
                    selectProjectBean = entity
                    setProjectText()
                }
            }
        }

    }


    fun setProjectText() {
        select_project_tv.text = selectProjectBean?.name
    }

    private val duration = 250L
    /**
     * Moves the card over 250 ms with linear timing. The request is ignored when the card is
     * already at toY.
     */
    private fun translateYAnim(toY: Float) {
        if (toY == cardView.translationY) {
            return
        }
        val animator = ObjectAnimator.ofFloat(cardView, "translationY",
                cardView.translationY, toY)

        animator.duration = duration


        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (toY == INIT_POSITION) {
                    selectInput(false)
                } else {
                    selectInput(true)

                }
                selectInput()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        animator.addListener(TranslateYAnimListener(this, toY))
        animator.setInterpolator(LinearInterpolator())
        animator.start()
    }

    private fun selectInput(isSelect: Boolean = true) {
        open_input.isSelected = isSelect
    }

    /**
     * Consumes every event. While the keyboard is open and open_input is selected, dragging is
     * disabled. Moves of under 10px from the press point are ignored, so taps do not nudge the
     * card.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (open_input.isSelected && KeyboardUtils.isSoftInputVisible(this)) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downRawY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY: Float = event.y
                if (abs(event.rawY - downRawY) < 10) {
                    return true
                }
                slideUp = if (downRawY - event.rawY > 0) {
                    true
                } else {
                    false
                }

                // Once the card is beyond either bound, further dragging in the outward direction
                // is ignored. Dragging back toward the range is still allowed.
                if (cardView.translationY < MAX_POSITION) {
                    if (moveY < downY) {
                        return true
                    }
                } else {
                    if (cardView.translationY > INIT_POSITION) {
                        if (moveY > downY) {
                            return true
                        }
                    } else {
                        // downY is not updated during the move, so the offset is measured from the
                        // press point in the touched view's coordinates, and checkBorder keeps the
                        // result in range.
                        cardView.translationY = cardView.translationY - (downY - event.y)
                        checkBorder()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                upY = event.y
                upRawY = event.rawY
                if (abs(upRawY - downRawY) < 10) {
                    return true
                }
                if (upRawY == downRawY) {
                    return true
                }
                // On release, the card snaps to the nearest resting offset in the direction of the
                // drag. An upward drag that ends above MIDDLE_POSITION goes to MAX_POSITION, and
                // one ending between MIDDLE_POSITION and INIT_POSITION goes to MIDDLE_POSITION. A
                // downward drag ending above MIDDLE_POSITION goes to MIDDLE_POSITION, and one
                // ending lower goes to INIT_POSITION.
                if (slideUp) {

                    if (cardView.translationY < MIDDLE_POSITION) {
                        translateYAnim(MAX_POSITION)
                    } else {
                        if (cardView.translationY < INIT_POSITION) {
                            translateYAnim(MIDDLE_POSITION)
                        }
                    }
                } else {
                    if (cardView.translationY < MIDDLE_POSITION) {
                        translateYAnim(MIDDLE_POSITION)
                    } else {
                        if (cardView.translationY < INIT_POSITION) {
                            translateYAnim(INIT_POSITION)
                        }
                    }
                }
                checkBorder()
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            999 -> {
                var masterUid = data?.getStringExtra("master_uid")
                var masterTitle = data?.getStringExtra("master_name")
                var masterIconUrl = data?.getStringExtra("master_photo_url")
                var masterResumeStr = data?.getStringExtra("master_photo_resume")
                var isExit = false
                // A master whose uid is already in blackList is not added a second time.
                blackList.forEach {
                    if (it.uid == masterUid) {
                        isExit = true
                    }
                }
                if (isExit) return

                refreshBlackList(masterUid, masterTitle, masterIconUrl, masterResumeStr)
            }
            909 -> {
                val result = PictureSelector.obtainMultipleResult(data)
                // New photos go right after the camera tile. Existing keys move up by the number
                // of inserted items so they still point at the same media. For example, {1, 2}
                // becomes {2, 3} after one new photo.
                imageAdapter.addData(1, result)

                val newSelectImages = HashMap<Int, LocalMedia>()
                selectImages.forEach { (index, selectImage) ->
                    newSelectImages[index + result.size] = selectImage
                }
                selectImages.clear()
                selectImages.putAll(newSelectImages)
                createTopImagesLayout()

                // A single new photo is selected automatically when fewer than three images are
                // selected, taking key 1 that the shift just freed.
                if (selectImages.size != 3 && result?.size == 1 && imageAdapter.data.size > 1) {

                    //设置首个相机默认选择
                    val itemSelectedImage = imageAdapter.data[1]
                    itemSelectedImage?.isChecked = true
                    imageAdapter.data[1] = itemSelectedImage
                    selectImages[1] = itemSelectedImage ?: LocalMedia()
                    imageAdapter.notifyItemChanged(1)
                    createTopImagesLayout()
                }
            }
            110 -> {
                if (data == null) {
                    return
                }

                // The required amount is the last tier's sendParams read as an integer, or 0 if it
                // cannot be parsed. A balance below it rejects the choice with a message.
                val lastCreditItem = creditData.lastOrNull()
                var creditNum = lastCreditItem?.sendParams?.toIntOrNull() ?: 0

                if (myCredit < creditNum) {


                    var str: String = "选择指定老师需要${lastCreditItem?.credit}太极铢"

                    showShortMsg(str)
                    return
                }

                // Selects the last credit tier by clicking the root view of the last child in
                // credit_flex.
                credit_flex.getChildAt(creditData.size - 1).findViewById<View>(R.id.root).performClick()


                var masterUid = data.getStringExtra("master_uid")
                var masterTitle = data.getStringExtra("master_name")
                var masterIconUrl = data.getStringExtra("master_photo_url")
                var masterResumeStr = data.getStringExtra("master_photo_resume")
                if (TextUtils.isEmpty(masterTitle) || TextUtils.isEmpty(masterIconUrl) || TextUtils.isEmpty(masterResumeStr)) {
                    return
                }
                mSelectedMasterUid = masterUid

                selected_master_layout.visible()

                head_image.loadRound(masterIconUrl?.fullImageUrl())
                item_title.text = masterTitle
                item_desc.text = masterResumeStr
                to_order_btn.singleClickListener {
                    // Sets the payment channel before opening the master's page.
                    MyConstants.PAY_CHANNEL = "app-search"
                    startMasterActivity(this@QaPublishActivity, masterUid!!)
                }
            }
        }
    }

    /**
     * The masters excluded from the post, in the order they were added. blackListStr is the
     * comma-joined list of their uids, rebuilt by refreshBlackUi.
     */
    private var blackList: ArrayList<QaBlackMasterBean> = arrayListOf()
    private var blackListStr = ""

    private fun refreshBlackList(masterUid: String?, masterTitle: String?,
                                 masterIconUrl: String?, masterResumeStr: String?) {
        var bean = QaBlackMasterBean()
        bean.avatar = masterIconUrl
        bean.uid = masterUid
        bean.name = masterTitle
        blackList.add(bean)
        refreshBlackUi()
    }

    /**
     * Rebuilds the chips from blackList each time. Every chip removes its own index and then
     * rebuilds, so the captured indices always match the current list. The uids are joined with
     * commas and the trailing comma is dropped, so uids a and b give "a,b".
     */
    fun refreshBlackUi() {
        flex_box_layout.removeAllViews()
        blackListStr = ""
        if (blackList.size > 0) {
            flex_box_layout?.visible()
        } else {
            flex_box_layout?.gone()
        }
        blackList.forEachIndexed { index, qaBlackMasterBean ->
            inf.inflate(R.layout.item_qa_masterblack, null).apply {
                flex_box_layout.addView(this)
                findViewById<MyImageView>(R.id.avatar).loadRound(qaBlackMasterBean.avatar?.fullImageUrl())
                findViewById<MyTextView>(R.id.name).text = qaBlackMasterBean.name
                singleClickListener {
                    blackList.removeAt(index)
                    refreshBlackUi()
                }
            }
            blackListStr += qaBlackMasterBean.uid + ","
        }

        if (blackListStr != "") {
            blackListStr = blackListStr.dropLast(1)
        }
        Log.e("xxxxx", "数据：：${blackListStr}")
        // The trailing add chip appears only when the list is not empty, so an empty list relies
        // on select_black_list to add the first master.
        if (blackList.size != 0) {
            inf.inflate(R.layout.item_qa_masterblack_add, null).apply {
                flex_box_layout.addView(this)
                singleClickListener {
                    ActivityUtils.startActivityForResult(this@QaPublishActivity, SearchMasterActivity::class.java, 999)
                }
            }
        }

    }

    override fun finish() {
        super.finish()
        // Applies the closing transition to every exit path, including the dialog's finish call.
        overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim)
    }

    override fun onBackPressed() {
        exitPage()
    }

    private fun exitPage() {
        try {
            // Leaves at once when the text and all six info fields are empty. Otherwise a
            // confirmation dialog is shown, where button 0 finishes the activity, and any
            // exception falls back to a plain back.
            if ((content.text == null || content.text!!.isEmpty()) &&
                    sex == null && birthdayStr == null && addressStr == null &&
                    num1 == null && num2 == null && num3 == null) {
                super.onBackPressed()
            } else {
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(this)
                dialog.title("关闭后信息会被清空")
                        .setOnClick {
                            if (it == 0) {
                                ActivityUtils.finishActivity(this, true)
                            }
                        }
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    private fun gotoSelectMasterActivity() {
        // The chosen master returns as request 110, which checks the credit balance before
        // accepting.
        ActivityUtils.startActivityForResult(this, SearchMasterActivity::class.java, 110)
    }
}
