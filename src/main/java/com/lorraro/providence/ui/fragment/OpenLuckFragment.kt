/*
 * Builds a fortune page from one server response. getData, run from onResume and onShow, either
 * sends the user back to the main tab or asks the view model for data, and initObserver turns each
 * LiveData emission into views. Each emission clears and refills the live list or project grid,
 * the five-element shop list and the month and year lists, then sets the bars, ratings, pie chart
 * and the eight-character grid through setTopAndBottomData. The tab listener and vGone choose
 * which sections show, reading titles from the last stored openLuckBean. A BuildConfig flag picks
 * between the live-stream layout and the project layout, and the mineBean emission drives the
 * profile editor.
 */
package com.lorraro.providence.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SizeUtils
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.BuildConfig
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ext.*
import com.lorraro.providence.mvvm.vm.OpenLuckViewModel
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.view.CircularTextView
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.PieView
import com.lorraro.providence.view.RatioImageView

/**
 * Fragment whose view model publishes one LiveData. Both the fortune data and the profile data
 * arrive through it, and the observer tells them apart by which field of the emission is non-null.
 */
class OpenLuckFragment : BaseVmFragment<OpenLuckViewModel>() {


    /**
     * Selected tab: 0, 1 or 2, set by onTabClickListener and passed to vGone. It starts at 0, so
     * the first tab's sections show after initViews.
     */
    private var currentIndex = 0

    /**
     * Created on the first data emission and reused by every later inflation, including
     * createYsItem. It must be set before any row is built.
     */
    lateinit var inf: LayoutInflater
    /**
     * Cached profile from getMineData. While it is non-null, the dialog's confirm button opens the
     * editor right away instead of fetching again.
     */
    var mineBean: MineBean? = null
    /**
     * Last fortune payload. vGone reads its luckInfo titles when a tab is chosen, so titles set
     * before any data arrives are null.
     */
    var openLuckBean: OpenLuckBean? = null

    /**
     * 直播 + 项目
     */
    val hasLiveShow: Boolean by lazy { BuildConfig.YPYM_CHANNEL == "official" }

    /**
     * Every emission may carry openLuckBaseBean, mineBean or both. Each part is handled on its
     * own, fortune data first.
     */
    override fun initObserver() {
        // The observer is bound to the fragment itself, not to its view lifecycle, and every step
        // inside calls requireView(). It therefore relies on emissions arriving while the view
        // exists.
        vm?.liveData?.observe(this, Observer { t ->
            t?.openLuckBaseBean?.let { openLuckBaseBean ->
                hideViewLoadSir()
                // Either of these two error codes shows the cant_write_birthday view and a
                // blocking dialog. Any other code hides that view and dismisses the dialog if it
                // is open. The data block below still runs in both cases.
                if (openLuckBaseBean.errcode == "41205" || openLuckBaseBean.errcode == "41206") {
                    requireView().findViewById<View>(R.id.cant_write_birthday).visible()
                    // Created once and kept in the field, so later emissions reuse the same dialog
                    // instead of stacking new ones.
                    if (cantWriteBirthdayDialog == null) {
                        cantWriteBirthdayDialog = CommonDialog.getInstance()
                    }
                    // Set up only while it is not showing, so a repeated emission with the same
                    // error does not rebuild or re-show it.
                    if (cantWriteBirthdayDialog?.isShowing == false) {
                        cantWriteBirthdayDialog?.showInActivity(mActivity)
                        cantWriteBirthdayDialog?.title("请点击确定前去完善个人信息")
                        cantWriteBirthdayDialog?.enterText("确定")
                        cantWriteBirthdayDialog?.cancelText("取消")
                        // Both cancel paths are off, so the user can leave only through one of the
                        // two buttons.
                        cantWriteBirthdayDialog?.cancelable(false)
                        cantWriteBirthdayDialog?.cancelableOnTouchOutside(false)
                        cantWriteBirthdayDialog?.setOnClick {
                            // The click value 0 is taken as confirm and 1 as cancel, matching the
                            // enterText and cancelText set above.
                            when (it) {
                                0 -> {
                                    // With no cached profile, the loading indicator shows and
                                    // getMineData is requested. The reply comes back through this
                                    // same observer in the mineBean branch, which hides the
                                    // loading and opens the editor.
                                    if (mineBean == null) {
                                        showLoading2()
                                        vm?.getMineData()
                                    } else {
                                        startUpdateInfoActivity(mActivity, mineBean)
                                    }
                                }
                                // Cancel leaves this page by asking MainActivity to show its main
                                // fragment. With any other host activity the click does nothing.
                                1 -> {
                                    if (mActivity is MainActivity) {
                                        (mActivity as MainActivity).showMainFragment()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    requireView().findViewById<View>(R.id.cant_write_birthday).gone()
                    if (cantWriteBirthdayDialog != null) {
                        if (cantWriteBirthdayDialog?.isShowing == true) {
                            cantWriteBirthdayDialog?.dismiss()
                        }
                    }
                }
                // A null data object skips all view building, leaving the views from the previous
                // emission in place.
                openLuckBaseBean.data?.apply {
                    this@OpenLuckFragment.openLuckBean = this
                    // The inflater is created lazily here because this is the first point that
                    // needs it. mActivity is only known to be usable once data is flowing.
                    if (!::inf.isInitialized) {
                        inf = LayoutInflater.from(mActivity)
                    }
                    // 项目
                    val projects = this.shopCate
                    // In live mode the stream list shows and the project grid and goods link hide.
                    // In the other mode the reverse applies, but only when projects is non-empty.
                    if (hasLiveShow) {
                        requireView().findViewById<MyImageView>(R.id.goMall)?.loadNormal(this.shopEntrance?.fullImageUrl()) { _, _ -> }
                        requireView().findViewById<MyFrameLayout>(R.id.lookMoreLive)?.visible()
                        requireView().findViewById<FlexboxLayout>(R.id.liveListLayout)?.visible()
                        requireView().findViewById<FlexboxLayout>(R.id.project_flex)?.gone()
                        requireView().findViewById<MyLinearLayout>(R.id.look_more_goods)?.gone()
                        //一列2个item
                        if (requireView().findViewById<FlexboxLayout>(R.id.liveListLayout).childCount > 0) {
                            requireView().findViewById<FlexboxLayout>(R.id.liveListLayout).removeAllViews()
                        }

                        val liveList = this.liveList
                        // Two columns share the screen width minus a 40dp total gutter. For
                        // example, on a 1080px screen where getDp(40) is 120, each item is (1080 -
                        // 120) / 2 = 480px.
                        val itemWidth = (getScreenWidth() - getDp(40)) / 2
                        liveList?.forEachIndexed { index, liveShopData ->
                            val item = inf.inflate(R.layout.item_open_luck_live_list, requireView().findViewById<FlexboxLayout>(R.id.liveListLayout), false)
                            requireView().findViewById<FlexboxLayout>(R.id.liveListLayout).addView(item)
                            item.requestWidth(itemWidth)
                            item.singleClickListener {
                                // Tapping an item only shows its theme as a short message. A null
                                // theme prints as the word null.
                                showShortMsg(liveShopData.theme.toString())
                            }
                            val userHead = item.findViewById<RatioImageView>(R.id.userHead)
                            val tagLayout = item.findViewById<FlexboxLayout>(R.id.tagLayout)
                            val userName = item.findViewById<MyTextView>(R.id.userName)

                            val cover = item.findViewById<MyImageView>(R.id.cover)
                            val advanceNotice = item.findViewById<MyTextView>(R.id.advance_notice)
                            val themeTitle = item.findViewById<MyTextView>(R.id.themeTitle)
                            val num = item.findViewById<MyTextView>(R.id.num)
                            val rightImg = item.findViewById<MyImageView>(R.id.right_img)

                            // The status badge shows only when statusStr has text. An empty string
                            // or null hides it.
                            if (TextUtils.isEmpty(liveShopData.statusStr)) {
                                advanceNotice.gone()
                            } else {
                                advanceNotice.visible()
                                advanceNotice.text = liveShopData.statusStr.toString()
                            }
                            // Status "1" hides both the right-side image and the viewer count. Any
                            // other value shows them.
                            if (liveShopData.status == "1") {
                                rightImg.gone()
                                num.gone()
                            } else {
                                rightImg.visible()
                                num.visible()
                            }
                            userName.text = liveShopData.byName.toString()
                            cover.loadNormal(R.mipmap.zb_ky_zz)
                            userHead.loadNormal(liveShopData.coverUrl?.fullImageUrl())
                            // checkColor only screens the length and the leading '#'. A string
                            // such as "#zzzzzz" passes it and then makes parseColor throw
                            // IllegalArgumentException. This catch replaces that result with the
                            // default colour.
                            userHead.setBackgroundColor(try {
                                Color.parseColor(checkColor(liveShopData.coverColor))
                            } catch (e: IllegalArgumentException) {
                                Color.parseColor(checkColor(null))
                            })
                            themeTitle.text = liveShopData.theme.toString()
                            num.text = liveShopData.peopleNumber.toString()
                            // The tag rows are built on the newly inflated item, so no clearing is
                            // needed. Each tag gets 9sp white text on the tag background.
                            liveShopData.masterTag?.forEach {
                                val masterTag = MyTextView(mActivity)
                                tagLayout.addView(masterTag)
                                masterTag.text = it.toString()
                                masterTag.textSize = 9f
                                masterTag.setTextColor(Color.WHITE)
                                masterTag.setPadding(dp6, dp3, dp6, dp3)
                                masterTag.setBackgroundResource(R.drawable.item_live_list_tag_bg)
                            }
                        }
                    } else {
                        if (requireView().findViewById<FlexboxLayout>(R.id.project_flex).childCount > 0) {
                            requireView().findViewById<FlexboxLayout>(R.id.project_flex).removeAllViews()
                        }

                        if (!projects.isNullOrEmpty()) {
                            requireView().findViewById<FlexboxLayout>(R.id.project_flex).visible()//项目布局
                            requireView().findViewById<MyLinearLayout>(R.id.look_more_goods)?.visible()
                            requireView().findViewById<MyFrameLayout>(R.id.lookMoreLive)?.gone()
                            requireView().findViewById<FlexboxLayout>(R.id.liveListLayout)?.gone()
                            //一列四个item
                            val textViewParamsSpace = getDp(34)
                            val textViewParamsWidth = getDp(120)
                            val itemWidth = (getScreenWidth() - (textViewParamsSpace + textViewParamsWidth)) / 4
                            val liveItemWidth = getScreenWidth() / 4
                            projects.forEachIndexed { index, openLuckSubData ->
                                val item = inf.inflate(R.layout.item_open_luck_project, requireView().findViewById<FlexboxLayout>(R.id.project_flex), false)
                                requireView().findViewById<FlexboxLayout>(R.id.project_flex).addView(item)
                                val img = item.findViewById<MyImageView>(R.id.img)
                                val title = item.findViewById<MyTextView>(R.id.tv)
                                item.requestWidth(liveItemWidth)
                                img.requestWh(itemWidth, itemWidth)
                                // The title must sit in a FrameLayout, or this cast throws. Its
                                // top margin puts it 10dp below the square image, so with a 154px
                                // image it starts at getDp(10) + 154.
                                val frameLayoutParams = title.layoutParams as FrameLayout.LayoutParams
                                frameLayoutParams.topMargin = getDp(10) + itemWidth
                                frameLayoutParams.width = liveItemWidth
                                title.layoutParams = frameLayoutParams
                                img.loadAvatar(openLuckSubData.imageUrl?.fullImageUrl(), R.drawable.round_white)
                                // A null name shows a fixed fallback label, and every item opens
                                // the same store list however it is tapped.
                                title.text = openLuckSubData.name ?: "高人汇"
                                item.singleClickListener {
                                    startStoreOpenLuckListActivity(mActivity)
                                }
                            }
                        }
                    }

                    // Missing values show as empty text here, while the bar widths below use their
                    // own fallback.
                    requireView().findViewById<MyTextView>(R.id.wealth_value).text = this.wealthValue ?: ""

                    requireView().findViewById<MyTextView>(R.id.th_tv).text = this.charmIndex ?: ""
                    requireView().findViewById<MyTextView>(R.id.hy_tv).text = this.stableIndex ?: ""

                    requireView().findViewById<MyTextView>(R.id.cf_tv).text = this.hillValue ?: ""

                    // The bars need the measured width of th_bottom_view. The blankj SizeUtils
                    // helper runs the callback with that view once its size is known, which may be
                    // after this method has returned.
                    SizeUtils.forceGetViewSize(requireView().findViewById(R.id.th_bottom_view)) { view ->
                        val width = view.width

                        // Each index is read as a percentage of the full width. For example, with
                        // width 300 and charmIndex "80" the bar is 300 * 0.8 = 240px. A missing or
                        // non-numeric value gives 0.000001, which truncates to 0px.
                        val thWidth = this.charmIndex?.toFloatOrNull() ?: 0.000001f
                        requireView().findViewById<View>(R.id.th_view).requestWidth((width * ((thWidth) / 100f)).toInt())

                        val hsWidth = this.stableIndex?.toFloatOrNull() ?: 0.000001f
                        requireView().findViewById<View>(R.id.hy_view).requestWidth((width * (hsWidth / 100f)).toInt())

                        val lsWidth = this.hillValue?.toFloatOrNull() ?: 0.000001f
                        requireView().findViewById<View>(R.id.cf_view).requestWidth((width * (lsWidth / 100f)).toInt())


                        // If the temperature label plus the rating bar is wider than chxk_tv_view,
                        // that view is widened to match. It is never made narrower.
                        val tempWidth = requireView().findViewById<MyTextView>(R.id.wf_temp_tv).width + requireView().findViewById<BaseRatingBar>(R.id.wf_rating).width

                        if (tempWidth > requireView().findViewById<MyTextView>(R.id.chxk_tv_view).width) {
                            requireView().findViewById<MyTextView>(R.id.chxk_tv_view).requestWidth(tempWidth)
                        }
                    }
                    // The text falls back to "0", but setValue receives the raw averageIndex,
                    // which may be null.
                    requireView().findViewById<CircularTextView>(R.id.average_value).text = this.averageIndex ?: "0"
                    requireView().findViewById<CircularTextView>(R.id.average_value).setValue(this.averageIndex)

                    // A missing or non-numeric score shows as 5 stars.
                    requireView().findViewById<BaseRatingBar>(R.id.xf_rating).setRating(this.wealthScore?.toFloatOrNull() ?: 5f)
                    requireView().findViewById<BaseRatingBar>(R.id.wf_rating).setRating(this.assistScore?.toFloatOrNull() ?: 5f)

                    // These are string templates, so a null field appears as the word null after
                    // the label.
                    requireView().findViewById<MyTextView>(R.id.sx_tv_view).text = "生肖贵人：${this.shengXiaoNoble}"
                    requireView().findViewById<MyTextView>(R.id.chxk_tv_view).text = "冲害刑克：${this.shengXiaoBad}"
                    //五行
                    requireView().findViewById<PieView>(R.id.pie_view).setValue(listOf(this.wuXing?.JIN, this.wuXing?.MU, this.wuXing?.SHUI, this.wuXing?.HUO, this.wuXing?.TU))
                    // The percentages are computed by PieView after setValue. They are used only
                    // if there are exactly five, in the order gold, wood, water, fire, earth.
                    val elementPercentage = requireView().findViewById<PieView>(R.id.pie_view).elementPercentage?.toMutableList()
                    if (elementPercentage != null && elementPercentage.size == 5) {
                        // Any shortfall below 100 is added to the last element so the labels total
                        // 100. For example, 20, 20, 20, 20, 19 sums to 99, so earth becomes 20. A
                        // total above 100 is left unchanged.
                        if (elementPercentage.sum() < 100) {
                            val n = 100 - elementPercentage.sum()
                            elementPercentage[4] = elementPercentage[4] + n
                        }
                        requireView().findViewById<MyTextView>(R.id.jin).text = "金 " + elementPercentage[0] + "%"
                        requireView().findViewById<MyTextView>(R.id.mu).text = "木 " + elementPercentage[1] + "%"
                        requireView().findViewById<MyTextView>(R.id.shui).text = "水 " + elementPercentage[2] + "%"
                        requireView().findViewById<MyTextView>(R.id.huo).text = "火 " + elementPercentage[3] + "%"
                        requireView().findViewById<MyTextView>(R.id.tu).text = "土 " + elementPercentage[4] + "%"
                    }

                    // Fills the birthday line and the eight-character grid. It is wrapped in its
                    // own try, so a failure there does not stop the lists below.
                    setTopAndBottomData(this)
                    //五行项目
                    if (requireView().findViewById<MyLinearLayout>(R.id.wx_projects).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.wx_projects).removeAllViews()
                    }
                    // Null entries are skipped. Each card shows price with a yuan sign and the
                    // order count, and opens the goods detail for its sid.
                    this.wuxingShop?.forEach {
                        it?.apply {
                            val item = inf.inflate(R.layout.item_wx_project, requireView().findViewById<MyLinearLayout>(R.id.wx_projects), false)
                            requireView().findViewById<MyLinearLayout>(R.id.wx_projects).addView(item)
                            item.findViewById<MyImageView>(R.id.img)?.loadRound(this.thumb?.fullImageUrl())
                            item.findViewById<MyTextView>(R.id.title).text = this.name
                            item.findViewById<MyTextView>(R.id.price).text = "¥" + this.price
                            item.findViewById<MyTextView>(R.id.order_count).text = "${this.order_count}人请购"

                            item.singleClickListener {
                                startStoreGoodsDetailActivity(mActivity, this.sid)
                            }
                        }

                    }
                    //月运势
                    if (requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).removeAllViews()
                    }
                    // Each entry's position chooses the icon and heading in createYsItem, so the
                    // list order must be love, career, wealth.
                    this.luckInfo?.month?.forEachIndexed { index, content ->
                        createYsItem(requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout), index, content?.content)
                    }
                    //年运势
                    if (requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).removeAllViews()
                    }
                    this.luckInfo?.years?.forEachIndexed { index, content ->
                        createYsItem(requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout), index, content?.content)
                    }
                }
            }
            // Reply to getMineData from either the dialog or the birthday row. The profile is
            // cached, the loading shown by those callers is hidden, and the editor opens.
            t?.mineBean?.apply {
                hideLoading2()
                mineBean = this
                startUpdateInfoActivity(mActivity, this)
            }
        })
    }


    /**
     * Adds one fortune row to rootLayout. Index 0 to 2 sets the icon, the heading and whether the
     * divider shows, and the divider hides only on the last row. Any other index leaves those as
     * inflated and sets only the description. A null content becomes empty text.
     */
    fun createYsItem(rootLayout: MyLinearLayout, index: Int, content: String?) {
        // Layout params are always taken from mouth_ys_layout, even when the row is added to
        // year_ys_layout.
        val item = inf.inflate(R.layout.item_open_luck_ys, requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout), false)
        rootLayout.addView(item)
        val img = item.findViewById<MyImageView>(R.id.img)
        val title = item.findViewById<MyTextView>(R.id.title)
        val des = item.findViewById<MyTextView>(R.id.des)
        val bottomLine = item.findViewById<View>(R.id.bottom_line)
        when (index) {
            0 -> {
                img.loadNormal(R.mipmap.ky_tb_aq)
                title.text = "爱情运势"
                bottomLine.visible()
            }
            1 -> {
                img.loadNormal(R.mipmap.ky_tb_sy)
                title.text = "事业运势"
                bottomLine.visible()
            }
            2 -> {
                img.loadNormal(R.mipmap.ky_tb_cf)
                title.text = "财富运势"
                bottomLine.gone()
            }
        }
        des.text = if (content == null) "" else content
    }


    /**
     * Puts the loading-state view over the refresh layout. The observer removes it with
     * hideViewLoadSir when fortune data arrives.
     */
    override fun fetchData() {
        val smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)
    }


    /**
     * Reloads on every resume, but only while the fragment is attached and not hidden. onShow
     * covers the moment a hidden fragment is shown.
     */
    override fun onResume() {
        super.onResume()
        if (isAdded && !isHidden) {
            getData()
        }
    }


    /**
     * Goes back to the main tab by clicking the activity's button0. Any exception, such as a
     * missing view, is swallowed so the caller carries on.
     */
    private fun switchToMainFragment() {
        try {
            if (mActivity is MainActivity) {
                (mActivity as MainActivity).findViewById<MyFrameLayout>(R.id.button0).performClick()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * If the login check returns true, the user is sent to the main tab and no request is made.
     * Otherwise the fortune data is requested and arrives through initObserver.
     */
    private fun getData() {
        if (needLoginIISuccessCallbackWithoutDefaultJump()) {
            switchToMainFragment()
        } else {
            vm?.getOpenLuckData()
        }
    }

    /**
     * Sets the title and root top padding, wires the tabs and links, and applies the tab-0 layout
     * before any data exists.
     */
    override fun initViews() {
        if (hasLiveShow) {
            sTitle("开运直播")
        } else {
            sTitle("开运")
        }
        // The top padding equals the status-bar height given by getBarHeight.
        requireView().findViewById<ConstraintLayout>(R.id.rootView).setPadding(0, getBarHeight(), 0, 0)

        requireView().findViewById<MyLinearLayout>(R.id.look_more_goods)?.singleClickListener {
            startStoreOpenLuckListActivity(mActivity)
        }
        if (hasLiveShow) {
            requireView().findViewById<MyImageView>(R.id.goMall)?.visible()
            requireView().findViewById<MyImageView>(R.id.goMall)?.singleClickListener {
                startStoreOpenLuckListActivity(mActivity)
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.goMall)?.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.lookMoreLive)?.singleClickListener {
            showShortMsg("查看更多直播")
        }
        // The indicator is one third of the screen wide, one slot per tab.
        requireView().findViewById<FrameLayout>(R.id.move_line).requestWidth(getScreenWidth() / 3)

        requireView().findViewById<MyTextView>(R.id.tab1).setOnClickListener(onTabClickListener)
        requireView().findViewById<MyTextView>(R.id.tab2).setOnClickListener(onTabClickListener)
        requireView().findViewById<MyTextView>(R.id.tab3).setOnClickListener(onTabClickListener)
        vGone(currentIndex)

        // Tapping the birthday row always fetches a fresh profile, even when mineBean is cached.
        // The editor opens when it arrives.
        requireView().findViewById<MyLinearLayout>(R.id.time_birthday_layout)?.singleClickListener {
            showLoading2()
            vm?.getMineData()
        }
    }

    /**
     * Finds the tapped tab by comparing view identity, updates currentIndex, switches sections,
     * then slides the indicator.
     */
    private val onTabClickListener = View.OnClickListener {
        when (it) {
            requireView().findViewById<MyTextView>(R.id.tab1) -> {
                currentIndex = 0
            }
            requireView().findViewById<MyTextView>(R.id.tab2) -> {
                currentIndex = 1
            }
            requireView().findViewById<MyTextView>(R.id.tab3) -> {
                currentIndex = 2
            }
        }
        vGone(currentIndex)
        // Animates from the current offset to index times one third of the screen over 300ms. For
        // example, on a 1080px screen tab 2 ends at 360px and tab 3 at 720px.
        val animator = ObjectAnimator.ofFloat(requireView().findViewById<FrameLayout>(R.id.move_line), "translationX", requireView().findViewById<FrameLayout>(R.id.move_line).translationX, currentIndex * (getScreenWidth() / 3).toFloat())
        animator.duration = 300
        animator.start()
    }

    /**
     * Centres the "时间" label within one fifth of the screen by setting equal side margins on both
     * time lines. For example, 1080 / 5 = 216; if the text measures 84px, each margin is (216 -
     * 84) / 2 = 66. Any exception leaves the margins unchanged.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            val time_line_width = getScreenWidth() / 5
            val paint = Paint()
            paint.textSize = SizeUtils.sp2px(14f).toFloat()
            val tvWidth = paint.measureText("时间")
            val tvMargin = ((time_line_width - tvWidth) / 2f).toInt()
            requireView().findViewById<View>(R.id.time_line_1).resetMarginLeftAndRight(tvMargin)
            requireView().findViewById<View>(R.id.time_line_2).resetMarginLeftAndRight(tvMargin)
        } catch (e: Exception) {
        }
    }


    override fun getLayoutId() = R.layout.fragment_open_luck
    override fun createVm() = OpenLuckViewModel()

    /**
     * Fetches again each time the fragment becomes visible, through the same login check as
     * onResume.
     */
    override fun onShow(show: Boolean) {
        if (show) {
            getData()
        }
    }


    /**
     * Created on the first matching error code and kept for the life of the fragment.
     */
    var cantWriteBirthdayDialog: CommonDialog? = null


    /**
     * Sets both side margins to the same value, dropping any fraction. The view's params must be
     * LinearLayout.LayoutParams. A null view, a null value or zero leaves the layout untouched.
     */
    private fun resetMargin(v: View?, resetMargin: Float?) {
        if (v != null && resetMargin != null && resetMargin != 0f) {
            val lp = (v.layoutParams as LinearLayout.LayoutParams)
            lp.leftMargin = resetMargin.toInt()
            lp.rightMargin = resetMargin.toInt()
            v.layoutParams = lp
        }
    }

    /**
     * Tab 0 shows the five-element sections and the time row. Tabs 1 and 2 show the current title
     * and description with the month or year list. Any other index changes nothing.
     */
    private fun vGone(index: Int) {
        when (index) {
            0 -> {
                requireView().findViewById<MyLinearLayout>(R.id.wx_fb).visible()
                requireView().findViewById<MyLinearLayout>(R.id.wx_recommend_title).visible()
                requireView().findViewById<MyLinearLayout>(R.id.wx_projects).visible()

                requireView().findViewById<MyTextView>(R.id.current_title).gone()
                requireView().findViewById<MyTextView>(R.id.current_des).gone()

                requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).gone()

                requireView().findViewById<MyLinearLayout>(R.id.time_layout).visible()
            }
            1 -> {
                requireView().findViewById<MyLinearLayout>(R.id.wx_fb).gone()
                requireView().findViewById<MyLinearLayout>(R.id.wx_recommend_title).gone()
                requireView().findViewById<MyLinearLayout>(R.id.wx_projects).gone()

                requireView().findViewById<MyTextView>(R.id.current_title).visible()
                requireView().findViewById<MyTextView>(R.id.current_des).visible()
                // The title and date come from the stored payload at the moment of the switch. A
                // later emission does not refresh them until a tab is chosen again.
                requireView().findViewById<MyTextView>(R.id.current_title).text = openLuckBean?.luckInfo?.monthTitle
                requireView().findViewById<MyTextView>(R.id.current_des).text = openLuckBean?.luckInfo?.monthDate
                requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).visible()
                requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).gone()

                requireView().findViewById<MyLinearLayout>(R.id.time_layout).gone()
            }
            2 -> {
                requireView().findViewById<MyLinearLayout>(R.id.wx_fb).gone()
                requireView().findViewById<MyLinearLayout>(R.id.wx_recommend_title).gone()
                requireView().findViewById<MyLinearLayout>(R.id.wx_projects).gone()

                requireView().findViewById<MyTextView>(R.id.current_title).visible()
                requireView().findViewById<MyTextView>(R.id.current_des).visible()
                requireView().findViewById<MyTextView>(R.id.current_title).text = openLuckBean?.luckInfo?.yearsTitle
                requireView().findViewById<MyTextView>(R.id.current_des).text = openLuckBean?.luckInfo?.yearsDate

                requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).visible()
                requireView().findViewById<MyLinearLayout>(R.id.time_layout).gone()
            }
        }

    }

    /**
     * Returns the fallback colour for null, for a length other than 7 or 9, or when the string
     * does not start with '#'. Otherwise the string is returned unchecked, so it may still fail to
     * parse.
     */
    fun checkColor(color: String? = null): String {
        if (color == null) {
            return "#f85f48"
        }
        return if ((color.length != 7 && color.length != 9) || color.subSequence(0, 1) != "#") {
            "#f85f48"
        } else {
            color
        }
    }

    /**
     * Writes the birthday and sex line, then the eight cells, each taking its character from bazi
     * or "空" when it is missing. An exception stops the method at that step and is swallowed, so
     * the remaining cells keep their previous values.
     */
    fun setTopAndBottomData(openLuckBean: OpenLuckBean) {
        try {
            // Sex "1" shows 男. Any other value, null included, shows 女.
            requireView().findViewById<MyTextView>(R.id.time_birthday_tv).text = "阳历生日 ${openLuckBean.birthday}（${if (openLuckBean.sex == "1") "男" else "女"}）"

            val bazi = openLuckBean.bazi
            //八个字
            requireView().findViewById<MyTextView>(R.id.top_1).text = bazi?.YT?.zi ?: "空"
            // Each cell's colour goes through checkColor before parseColor, so a null or badly
            // formed colour falls back to the default. A well-formed but invalid hex string throws
            // into the catch below.
            requireView().findViewById<MyTextView>(R.id.top_1).setTextColor(Color.parseColor(checkColor(bazi?.YT?.color)))

            requireView().findViewById<MyTextView>(R.id.top_2).text = bazi?.MT?.zi ?: "空"
            requireView().findViewById<MyTextView>(R.id.top_2).setTextColor(Color.parseColor(checkColor(bazi?.MT?.color)))

            requireView().findViewById<MyTextView>(R.id.top_3).text = bazi?.DT?.zi ?: "空"
            requireView().findViewById<MyTextView>(R.id.top_3).setTextColor(Color.parseColor(checkColor(bazi?.DT?.color)))

            requireView().findViewById<MyTextView>(R.id.top_4).text = bazi?.HT?.zi ?: "空"
            requireView().findViewById<MyTextView>(R.id.top_4).setTextColor(Color.parseColor(checkColor(bazi?.HT?.color)))

            requireView().findViewById<MyTextView>(R.id.bottom_1).text = bazi?.YD?.zi ?: "空"
            requireView().findViewById<MyTextView>(R.id.bottom_1).setTextColor(Color.parseColor(checkColor(bazi?.YD?.color)))

            requireView().findViewById<MyTextView>(R.id.bottom_2).text = bazi?.MD?.zi ?: "空"
            requireView().findViewById<MyTextView>(R.id.bottom_2).setTextColor(Color.parseColor(checkColor(bazi?.MD?.color)))

            requireView().findViewById<MyTextView>(R.id.bottom_3).text = bazi?.DD?.zi ?: "空"
            requireView().findViewById<MyTextView>(R.id.bottom_3).setTextColor(Color.parseColor(checkColor(bazi?.DD?.color)))

            requireView().findViewById<MyTextView>(R.id.bottom_4).text = bazi?.HD?.zi ?: "空"
            requireView().findViewById<MyTextView>(R.id.bottom_4).setTextColor(Color.parseColor(checkColor(bazi?.HD?.color)))
        } catch (e: Exception) {
        }
    }

}
