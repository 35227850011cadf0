/*
 * Drives a recommend page with two data sources: a banner and master-say list from the
 * activity-scoped MainActivityShareViewModel, and a fortune section from OpenLuckViewModel. The
 * fortune section covers prediction tabs, index bars, ratings, a five-element pie, a birth-chart
 * grid, monthly and yearly luck rows and live-room cards. onShow and onResume call getData, which
 * either switches the activity to its main tab or asks the view model for fortune data.
 * initObserver then rebuilds the views and stores the result in openLuckBean, which vGone reads
 * when a tab is tapped. Like-count changes arrive over EventBus and patch the master-say rows in
 * place.
 */
package com.lorraro.providence.ui.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.R
import com.lorraro.providence.clearNTID
import com.lorraro.providence.adapter.BannerAdapter
import com.lorraro.providence.adapter.H5Adapter
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.LikeBean
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.epoxy.view.master.MasterSayView
import com.lorraro.providence.epoxy.view.master.MasterSayViewHeader
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.dp3
import com.lorraro.providence.ext.dp6
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.needAuditOfHuaWei
import com.lorraro.providence.ext.needLoginII
import com.lorraro.providence.ext.needLoginIISuccessCallbackWithoutDefaultJump
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startAllEClassActivity
import com.lorraro.providence.ext.startAllLiveRoomActivity
import com.lorraro.providence.ext.startAllMasterSay
import com.lorraro.providence.ext.startFreeStudyListActivity
import com.lorraro.providence.ext.startLiveRoomActivity
import com.lorraro.providence.ext.startMasterSayDetailActivity
import com.lorraro.providence.ext.startUpdateInfoActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MainActivityShareViewModel
import com.lorraro.providence.mvvm.vm.OpenLuckViewModel
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.view.CircularTextView
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.PieView
import com.lorraro.providence.view.RatioImageView
import com.lorraro.providence.view.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 推荐页
 * */

@SuppressLint("SetTextI18n")
class EClassFragmentRecommend : BaseVmFragment<OpenLuckViewModel>() {

    /**
     * Fetches fresh data each time the page becomes visible, as onResume does on resume.
     */
    override fun onShow(show: Boolean) {
        if (show) {
            clearNTID()
            getData()
        }
    }

    /**
     * Banner
     * */
    internal val bannerAdapter by lazy { BannerAdapter(mActivity) }

    /**
     * Created on first need and reused, so repeated error emissions show one dialog rather than
     * stacking new ones.
     */
    var cantWriteBirthdayDialog: CommonDialog? = null
    /**
     * Last fortune payload; vGone reads its month and year titles, so they stay null until the
     * first load.
     */
    private var openLuckBean: OpenLuckBean? = null

    /**
     * 吉凶预言
     * */
    private var currentIndex = 0
    /**
     * Maps the tapped tab to index 0, 1 or 2, swaps the visible panels through vGone and slides
     * move_line to one third of the screen width per index. With a 1080 px screen, tab 2 animates
     * to 360 × 2 = 720 px. The animation starts from the current translationX, so a tap during an
     * animation continues from where the line is. A view that matches no tab leaves currentIndex
     * unchanged.
     */
    private val onTabClickListener = View.OnClickListener {
        if (it == requireView().findViewById(R.id.tab1)) {
            currentIndex = 0
        } else if (it == requireView().findViewById(R.id.tab2)) {
            currentIndex = 1
        } else if (it == requireView().findViewById(R.id.tab3)) {
            currentIndex = 2
        }
        vGone(currentIndex)
        ObjectAnimator.ofFloat(
            requireView().findViewById(R.id.move_line),
            "translationX",
            requireView().findViewById<FrameLayout>(R.id.move_line).translationX,
            getScreenWidth() / 3 * currentIndex.toFloat()
        ).apply {
            duration = 300
            start()
        }

    }

    /**
     * 创建ys view
     * */
    lateinit var inf: LayoutInflater

    /**
     * Needs inf to be initialized first; both observers set it before any call. Position 0, 1 and
     * 2 set the love, career and wealth icon and title. Only the third row hides its bottom
     * divider. A higher index keeps whatever the inflated layout shows.
     */
    private fun createYsItem(
        rootLayout: MyLinearLayout,
        index: Int,
        content: String?
    ) {
        // mouth_ys_layout only supplies layout params, since attachToRoot is false; the row is
        // added to rootLayout, which can be the yearly container.
        val child = inf.inflate(R.layout.item_open_luck_ys, requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout), false)
        rootLayout.addView(child)
        val img = child.findViewById<MyImageView>(R.id.img)
        val title = child.findViewById<MyTextView>(R.id.title)
        val des = child.findViewById<MyTextView>(R.id.des)
        val line = child.findViewById<View>(R.id.bottom_line)
        when (index) {
            0 -> {
                img.loadNormal(R.mipmap.ky_tb_aq)
                title.text = "爱情运势"
                line.visible()
            }
            1 -> {
                img.loadNormal(R.mipmap.ky_tb_sy)
                title.text = "事业运势"
                line.visible()
            }
            2 -> {
                img.loadNormal(R.mipmap.ky_tb_cf)
                title.text = "财富运势"
                line.gone()
            }
        }
        // A null content gives an empty description instead of the text "null".
        des.text = content ?: ""
    }

    /**
     * Obtained from the activity's ViewModelProvider in onCreateV, so it holds the same instance
     * the host activity uses.
     */
    private var mainShareView: MainActivityShareViewModel? = null
    /**
     * Cached profile. When it is set, the dialog's confirm button opens the info editor directly
     * without another request.
     */
    var mineBean: MineBean? = null

    /**
     * Wires the static click targets once the view exists; data-driven content is filled in later
     * by the observers.
     */
    override fun initViews() {
        requireView().findViewById<MyTextView>(R.id.look_all_live)?.singleClickListener {
            startAllLiveRoomActivity(mActivity);
        }
        requireView().findViewById<MyTextView>(R.id.look_all_course)?.singleClickListener {
            startAllEClassActivity(mActivity)
        }
        /**
         * 查看全部大师说
         * */
        requireView().findViewById<MyTextView>(R.id.look_all_master_say)?.singleClickListener {
            startAllMasterSay(mActivity)
        }
        requireView().findViewById<MyFrameLayout>(R.id.free_study_btn)?.singleClickListener {
            //跳转免费专区
            startFreeStudyListActivity()
        }
        // Paired with the unregister in onDestroy; likeStatusChange receives events only while
        // registered.
        EventBus.getDefault().register(this)

        requireView().findViewById<MyFrameLayout>(R.id.master_more)?.singleClickListener {
            startAllMasterSay(mActivity)
        }

        /**
         * 吉凶预言
         * */
        requireView().findViewById<FrameLayout>(R.id.move_line).requestWidth(getScreenWidth() / 3)
        requireView().findViewById<MyTextView>(R.id.tab1).setOnClickListener(onTabClickListener)
        requireView().findViewById<MyTextView>(R.id.tab2).setOnClickListener(onTabClickListener)
        requireView().findViewById<MyTextView>(R.id.tab3).setOnClickListener(onTabClickListener)
        // Shows the tab-0 panels before any data has arrived.
        vGone(currentIndex)

        // The profile request answers through the mineBean branch of initObserver, which hides the
        // loading view and opens the info editor.
        requireView().findViewById<MyLinearLayout>(R.id.time_birthday_layout)?.singleClickListener {
            showLoading2(this)
            vm?.getMineData()
        }
        // This button only hides itself; nothing else is revealed by this code.
        requireView().findViewById<ConstraintLayout>(R.id.ys_look_more)?.singleClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.ys_look_more)?.gone()
        }
    }

    /**
     * Each tab shows one panel and hides the rest. Tab 0 shows wx_fb and time_layout. Tab 1 shows
     * the month title, date and monthly rows. Tab 2 shows the year title, date and yearly rows.
     * Any other value changes nothing.
     */
    private fun vGone(type: Int) {
        when (type) {
            0 -> {
                requireView().findViewById<MyLinearLayout>(R.id.wx_fb).visible()
                requireView().findViewById<MyTextView>(R.id.current_title).gone()
                requireView().findViewById<MyTextView>(R.id.current_des).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.time_layout).visible()
            }
            1 -> {
                requireView().findViewById<MyLinearLayout>(R.id.wx_fb).gone()
                requireView().findViewById<MyTextView>(R.id.current_title).visible()
                requireView().findViewById<MyTextView>(R.id.current_des).visible()
                requireView().findViewById<MyTextView>(R.id.current_title).text = openLuckBean?.luckInfo?.monthTitle
                requireView().findViewById<MyTextView>(R.id.current_des).text = openLuckBean?.luckInfo?.monthDate
                requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).visible()
                requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.time_layout).gone()
            }
            2 -> {
                requireView().findViewById<MyLinearLayout>(R.id.wx_fb).gone()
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
     * The observer is tied to this fragment's lifecycle. It skips emissions that are null or that
     * arrive while the fragment is not added, since requireView would fail then.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        mainShareView = ViewModelProvider(mActivity!!).get(MainActivityShareViewModel::class.java)
        mainShareView?.liveData?.observe(this, Observer {
            if (isAdded.not() || it == null) {
                return@Observer
            }
            it.eClassBean?.run {
                // Either observer may run first, so each initializes the inflater on demand.
                if (!::inf.isInitialized) {
                    inf = LayoutInflater.from(mActivity)
                }
                this.banner?.run {
                    if (this.size != 0) {
                        requireView().findViewById<Banner>(R.id.banner)?.visible()
                        // The adapter is filled only once. A later emission that has banners keeps
                        // the first list and only makes the banner visible.
                        if (bannerAdapter.itemCount == 0) {
                            this.run {
                                bannerAdapter.setData(this)
                                requireView().findViewById<Banner>(R.id.banner).setAdapter(bannerAdapter)
                                bannerAdapter.notifyDataSetChanged()
                                bannerAdapter.setOnBannerItemClickListener(bannerClickListener(this@EClassFragmentRecommend))
                            }
                        } else Unit
                    } else {
                        requireView().findViewById<Banner>(R.id.banner)?.gone()
                    }
                } ?: requireView().findViewById<Banner>(R.id.banner)?.gone()
                //大师说
                if (this.communityList.isNullOrEmpty()) {
                    requireView().findViewById<MyLinearLayout>(R.id.master_say_layout)?.gone()
                } else {
                    requireView().findViewById<MyLinearLayout>(R.id.master_say_layout)?.visible()
                    if (requireView().findViewById<MyLinearLayout>(R.id.master_really_layout).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.master_really_layout).removeAllViews()
                    }
                }
                // Each item adds a header view and then a body view, so item i sits at children 2i
                // and 2i+1. likeStatusChange depends on this pairing to find the row to update.
                this.communityList?.forEachIndexed { index, it ->
                    val headView = MasterSayViewHeader(mActivity)
                    headView.setBean(it)
                    headView.setData()
                    requireView().findViewById<MyLinearLayout>(R.id.master_really_layout).addView(headView)
                    // When needLoginII returns true, the click ends there. The header opens the
                    // detail page without an index, so goMasterDetail uses 0.
                    headView.singleClickListener { _ ->
                        if (needLoginII()) {
                            return@singleClickListener
                        }
                        goMasterDetail(masterSayBean = it)
                    }
                    val view = MasterSayView(mActivity)
                    view.setBean(it)
                    view.showTag(true)
                    view.setData()
                    view.resetMargin()
                    requireView().findViewById<MyLinearLayout>(R.id.master_really_layout).addView(view)
                    view.singleClickListener { _ ->
                        if (needLoginII()) {
                            return@singleClickListener
                        }
                        // The body passes its list position. That index returns in the LikeBean
                        // event and selects the row pair to update.
                        goMasterDetail(masterSayBean = it, index = index)
                    }
                }
            }
        })
        // Sizes the banner once when the view is created, independent of when banner data arrives.
        requireView().findViewById<Banner>(R.id.banner).resetBannerImageWh()
    }

    /**
     * Each emission may carry fortune data, profile data or both, and each part is handled on its
     * own.
     */
    override fun initObserver() {
        vm?.liveData?.observe(this) {
            it?.openLuckBaseBean?.run {
                // A new adapter is attached on every emission and filled with the payload's H5
                // links; a tapped item opens its url in the web view.
                val adapter = H5Adapter()
                requireView().findViewById<RecyclerView>(R.id.recy).adapter = adapter
                adapter.setList(this.data?.jumpH5Url)
                adapter.onClick {
                    startWebViewActivity(requireContext(), it.url)
                }
                hideViewLoadSir()
                // Errcodes 41205 and 41206 show the birthday notice and a non-cancelable dialog
                // that can't be closed by touching outside. Any other code hides the notice and
                // closes the dialog if it is open.
                when (this.errcode) {
                    "41205", "41206" -> { //完善基本信息
                        requireView().findViewById<View>(R.id.cant_write_birthday).visible()
                        if (cantWriteBirthdayDialog == null) {
                            cantWriteBirthdayDialog = CommonDialog.getInstance()
                        }
                        cantWriteBirthdayDialog?.run {
                            // Checking isShowing keeps a second emission from re-showing or
                            // reconfiguring a dialog that is already visible.
                            if (this.isShowing.not()) {
                                this.run {
                                    showInActivity(mActivity)
                                    title("请点击确定前去完善个人信息")
                                    enterText("确定")
                                    cancelText("取消")
                                    cancelable(false)
                                    cancelableOnTouchOutside(false)
                                    // Button 0 opens the info editor with the cached profile, or
                                    // fetches it first. Button 1 sends a MainActivity host back to
                                    // its main fragment.
                                    setOnClick {
                                        when (it) {
                                            0 -> { //确定
                                                if (mineBean != null) {
                                                    startUpdateInfoActivity(mActivity, mineBean)
                                                } else {
                                                    showLoading2(this@EClassFragmentRecommend)
                                                    vm?.getMineData()
                                                }
                                            }
                                            1 -> {
                                                if (mActivity != null&&mActivity is MainActivity) {
                                                    val mainActivity = mActivity as MainActivity
                                                    mainActivity?.showMainFragment()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        requireView().findViewById<View>(R.id.cant_write_birthday).gone()
                        if ((cantWriteBirthdayDialog != null) && (cantWriteBirthdayDialog?.isShowing == true)) {
                            cantWriteBirthdayDialog?.dismiss()
                        }
                    }
                }


                // Every block below rebuilds from this payload. Containers are cleared before
                // refill, so repeated emissions don't duplicate rows.
                this.data?.run {
                    this@EClassFragmentRecommend.openLuckBean = this
                    if (!::inf.isInitialized) {
                        inf = LayoutInflater.from(mActivity)
                    }
                    this.shopCate
                    requireView().findViewById<MyTextView>(R.id.wealth_value).text = this.wealthValue ?: ""
                    requireView().findViewById<MyTextView>(R.id.th_tv).text = this.charmIndex ?: ""
                    requireView().findViewById<MyTextView>(R.id.hy_tv).text = this.stableIndex ?: ""
                    requireView().findViewById<MyTextView>(R.id.cf_tv).text = this.hillValue ?: ""

                    var p1: Float?
                    var p2: Float?
                    var p3: Float?
                    SizeUtils.forceGetViewSize(requireView().findViewById<View>(R.id.th_bottom_view), object : SizeUtils.OnGetSizeListener {
                        override fun onGetSize(view: View) {
                            val progress = view.width
                            p1 = this@run.charmIndex?.toFloatOrNull() ?: 0.000001f
                            p1 = p1?.div(100)
                            requireView().findViewById<View>(R.id.th_view).requestWidth((p1!! * progress).toInt())

                            p2 = this@run.stableIndex?.toFloatOrNull() ?: 0.000001f
                            p2 = p2?.div(100)
                            requireView().findViewById<View>(R.id.hy_view).requestWidth((p2!! * progress).toInt())

                            p3 = this@run.hillValue?.toFloatOrNull() ?: 0.000001f
                            p3 = p3?.div(100)
                            requireView().findViewById<View>(R.id.cf_view).requestWidth((p3!! * progress).toInt())

                            // Widens chxk_tv_view to at least the label plus rating width so the
                            // rows line up. It never narrows the view.
                            val wf = requireView().findViewById<MyTextView>(R.id.wf_temp_tv).width + requireView().findViewById<BaseRatingBar>(R.id.wf_rating).width
                            if (wf > requireView().findViewById<MyTextView>(R.id.chxk_tv_view).width) {
                                requireView().findViewById<MyTextView>(R.id.chxk_tv_view).requestWidth(wf)
                            }
                        }
                    })

                    // Text falls back to "0", but value receives the raw averageIndex, which may
                    // be null.
                    requireView().findViewById<CircularTextView>(R.id.average_value).text = this.averageIndex ?: "0"
                    requireView().findViewById<CircularTextView>(R.id.average_value).value = this.averageIndex

                    // Missing or non-numeric scores show a full five-star rating.
                    requireView().findViewById<BaseRatingBar>(R.id.xf_rating).setRating(this.wealthScore?.toFloatOrNull() ?: 5f)
                    requireView().findViewById<BaseRatingBar>(R.id.wf_rating).setRating(this.assistScore?.toFloatOrNull() ?: 5f)

                    /*
                    1代表男 男的话显示的是“旺妻" 女为显示“旺夫”
                    * */
                    if (this.sex == "1") {
                        requireView().findViewById<MyTextView>(R.id.wf_temp_tv)?.text = "旺妻指数："
                    } else {
                        requireView().findViewById<MyTextView>(R.id.wf_temp_tv)?.text = "旺夫指数："
                    }
                    requireView().findViewById<MyTextView>(R.id.sx_tv_view).text = "生肖贵人：${this.shengXiaoNoble}"
                    requireView().findViewById<MyTextView>(R.id.chxk_tv_view).text = "冲害刑克：${this.shengXiaoBad}"

                    //五行 金木水火土
                    this.wuXing.run {
                        // Order is metal, wood, water, fire, earth, matching the five labels
                        // below. If the pie returns anything but five percentages, the labels keep
                        // their old text.
                        requireView().findViewById<PieView>(R.id.pie_view).value = listOf(this?.JIN, this?.MU, this?.SHUI, this?.HUO, this?.TU)
                        requireView().findViewById<PieView>(R.id.pie_view).getElementPercentage()?.toMutableList()?.run {
                            if (this.size != 5) {
                                return@run
                            }
                            // Rounding shortfall goes to the last entry so the labels add to 100.
                            // For example, 20, 20, 20, 20, 19 sums to 99 and the earth entry
                            // becomes 20. A sum above 100 is left as is.
                            if (this.sum() < 100) {
                                this[4] += (100 - this.sum())
                            }
                            requireView().findViewById<MyTextView>(R.id.jin).text = "金 ${this[0]}%"
                            requireView().findViewById<MyTextView>(R.id.mu).text = "木 ${this[1]}%"
                            requireView().findViewById<MyTextView>(R.id.shui).text = "水 ${this[2]}%"
                            requireView().findViewById<MyTextView>(R.id.huo).text = "火 ${this[3]}%"
                            requireView().findViewById<MyTextView>(R.id.tu).text = "土 ${this[4]}%"
                        }
                    }
                    setTopAndBottomData(this)

                    if (requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout).removeAllViews()
                    }
                    // Rows are labeled by position, so only the first three entries get an icon
                    // and title.
                    this.luckInfo?.month?.forEachIndexed { index, it ->
                        createYsItem(requireView().findViewById<MyLinearLayout>(R.id.mouth_ys_layout), index, it?.content)
                    }

                    // The yearly list is rebuilt the same way into its own container; vGone
                    // decides which one is visible.
                    if (requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout).removeAllViews()
                    }
                    this.luckInfo?.years?.forEachIndexed { index, it ->
                        createYsItem(requireView().findViewById<MyLinearLayout>(R.id.year_ys_layout), index, it?.content)
                    }


                    val list = this.liveList
                    // Two cards per row, sharing the screen minus 40 dp of spacing. On a 1080 px
                    // screen at 3× density, that is (1080 − 120) / 2 = 480 px each.
                    val width = (getScreenWidth() - 40.dp) / 2
                    list?.size
                    if (requireView().findViewById<FlexboxLayout>(R.id.liveListLayout).childCount > 0) {
                        requireView().findViewById<FlexboxLayout>(R.id.liveListLayout).removeAllViews()
                    }

                    list?.forEachIndexed { index, it ->
                        val child = inf.inflate(R.layout.item_open_luck_live_list, requireView().findViewById<FlexboxLayout>(R.id.liveListLayout), false)
                        requireView().findViewById<FlexboxLayout>(R.id.liveListLayout).addView(child)
                        child.requestWidth(width)

                        val ivRatio = child.findViewById<RatioImageView>(R.id.userHead)
                        val tagLayout = child.findViewById<FlexboxLayout>(R.id.tagLayout)
                        val userName = child.findViewById<MyTextView>(R.id.userName)
                        val cover = child.findViewById<MyImageView>(R.id.cover)
                        val rightTv = child.findViewById<MyTextView>(R.id.advance_notice)
                        val themeTitle = child.findViewById<MyTextView>(R.id.themeTitle)
                        val num = child.findViewById<MyTextView>(R.id.num)
                        val rightImg = child.findViewById<MyImageView>(R.id.right_img)
                        // An empty or null statusStr hides the corner notice; otherwise it shows
                        // that text.
                        when {
                            TextUtils.isEmpty(it.statusStr) -> {
                                rightTv.gone()
                            }
                            else -> {
                                rightTv.visible()
                                rightTv.text = it.statusStr.toString()
                            }
                        }
                        // Status "1" hides the right icon and the people count; every other status
                        // shows them.
                        if (it.status == "1") {
                            rightImg.gone()
                            num.gone()
                        } else {
                            rightImg.visible()
                            num.visible()
                        }
                        userName.text = it.byName.toString()
                        cover.loadNormal(R.mipmap.zb_ky_zz)
                        ivRatio.loadNormal(it.coverUrl?.fullImageUrl())
                        // checkColor only checks length and the leading '#', so parseColor can
                        // still reject the hex digits. In that case the default color is used.
                        ivRatio.setBackgroundColor(try {
                            Color.parseColor(checkColor(it.coverColor))
                        } catch (e: IllegalArgumentException) {
                            Color.parseColor(checkColor(null))
                        })
                        themeTitle.text = it.theme.toString()
                        num.text = it.peopleNumber.toString()
                        // Each card is freshly inflated, so its tag layout starts empty and the
                        // chips are simply appended.
                        it.masterTag?.forEachIndexed { index, it ->
                            val tagText = MyTextView(mActivity)
                            tagLayout.addView(tagText)
                            tagText.text = it
                            tagText.textSize = 9f
                            tagText.setTextColor(Color.WHITE)
                            tagText.setPadding(dp6, dp3, dp6, dp3)
                            tagText.setBackgroundResource(R.drawable.item_live_list_tag_bg)
                        }
                        // Opens the live room with the whole list item.
                        child.singleClickListener { _ ->
                            startLiveRoomActivity(mActivity, it)
                        }
                    }
                }
            }

            // Reached after the birthday row tap or the dialog confirm button. It caches the
            // profile so the next confirm skips the request, then opens the info editor.
            it?.mineBean?.let { it ->
                hideLoading2(this)
                mineBean = it
                mineBean?.run {
                    startUpdateInfoActivity(mActivity, mineBean)
                }
            }
        }
    }

    /**
     * Returns the input only when it is 7 or 9 characters long and starts with '#'; anything else,
     * including null, gives the fallback color. "#1a2b3c" passes, while "1a2b3c" or "#abc" fall
     * back. The hex digits themselves are not checked.
     */
    private fun checkColor(color: String? = null): String {
        when (color) {
            null -> return "#f85f48"
            else -> {
                if ((color.length == 7 || color.length == 9) && color.subSequence(0, 1) == "#") {

                } else {
                    return "#f85f48"
                }
            }
        }
        return color
    }

    /**
     * Fills the birthday line, with "1" shown as male and anything else as female, and a 2×4 grid.
     * The top row takes YT, MT, DT and HT; the bottom row takes YD, MD, DD and HD. A missing cell
     * shows "空" in the fallback color. An exception in any cell is swallowed, which leaves that
     * cell and the later ones unchanged.
     */
    private fun setTopAndBottomData(openLuckBean: OpenLuckBean) {
        //生辰八字
        try {
            requireView().findViewById<MyTextView>(R.id.time_birthday_tv).text =
                "阳历生日 ${openLuckBean.birthday}（${if (openLuckBean.sex == "1") "男" else "女"}）"
            with(openLuckBean.bazi) {
                //上列
                requireView().findViewById<MyTextView>(R.id.top_1).text = this?.YT?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.top_1).setTextColor(Color.parseColor(checkColor(this?.YT?.color)))

                requireView().findViewById<MyTextView>(R.id.top_2).text = this?.MT?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.top_2).setTextColor(Color.parseColor(checkColor(this?.MT?.color)))

                requireView().findViewById<MyTextView>(R.id.top_3).text = this?.DT?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.top_3).setTextColor(Color.parseColor(checkColor(this?.DT?.color)))

                requireView().findViewById<MyTextView>(R.id.top_4).text = this?.HT?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.top_4).setTextColor(Color.parseColor(checkColor(this?.HT?.color)))

                //下列
                requireView().findViewById<MyTextView>(R.id.bottom_1).text = this?.YD?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.bottom_1).setTextColor(Color.parseColor(checkColor(this?.YD?.color)))

                requireView().findViewById<MyTextView>(R.id.bottom_2).text = this?.MD?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.bottom_2).setTextColor(Color.parseColor(checkColor(this?.MD?.color)))

                requireView().findViewById<MyTextView>(R.id.bottom_3).text = this?.DD?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.bottom_3).setTextColor(Color.parseColor(checkColor(this?.DD?.color)))

                requireView().findViewById<MyTextView>(R.id.bottom_4).text = this?.HD?.zi ?: "空"
                requireView().findViewById<MyTextView>(R.id.bottom_4).setTextColor(Color.parseColor(checkColor(this?.HD?.color)))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When the login check returns true, the activity is sent to its main tab and no fortune
     * request is made.
     */
    private fun getData() {
        if (needLoginIISuccessCallbackWithoutDefaultJump()) {
            switchToMainFragment()
        } else {
            vm?.getOpenLuckData()
        }
    }

    /**
     * Simulates a tap on the activity's button0; nothing happens when the host is not a
     * MainActivity or the button is absent.
     */
    private fun switchToMainFragment() {
        try {
            (mActivity as? MainActivity)?.findViewById<MyFrameLayout>(R.id.button0)?.performClick()
        } catch (e: Exception) {
        }
    }

    /**
     * Fetches only while attached and not hidden; onShow covers later show toggles.
     */
    override fun onResume() {
        super.onResume()
        clearNTID()
        if (isAdded && !isHidden) {
            getData()
        }
        // Runs on every resume, so the master-say list and its "view all" link follow the current
        // result of needAuditOfHuaWei.
        if (needAuditOfHuaWei()) { //华为审核：大师说
            requireView().findViewById<MyLinearLayout>(R.id.master_really_layout)?.gone()
            requireView().findViewById<MyTextView>(R.id.look_all_master_say)?.gone()
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.master_really_layout)?.visible()
            requireView().findViewById<MyTextView>(R.id.look_all_master_say)?.visible()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("EclassOnDes", "EclassOnDes")
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it edits views. It acts only on events carrying every field,
     * tagged FROM_ECLASS_MAIN, and only while the page is visible and has rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun likeStatusChange(l: LikeBean?) {
        if (l == null) {
            return
        }
        if (l.num == null || l.from == null || l.tid == null || l.index == null) {
            return
        }
        if ("FROM_ECLASS_MAIN" != l.from) {
            return
        }
        if (isAdded && !isHidden) {
            if (requireView().findViewById<MyLinearLayout>(R.id.master_really_layout) == null) {
                return
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.master_really_layout).childCount == 0) {
                return
            }
            val num = l.num
            val index = l.index
            try {
                val parent = requireView().findViewById<MyLinearLayout>(R.id.master_really_layout)
                parent?.run {
                    (0 until parent.childCount).forEachIndexed { mainI, _ ->
                        val targetView = parent[mainI]
                        // Children come in header/body pairs, so event index 2 matches children 4
                        // and 5. Only the ones that are MyLinearLayout get their dz text set to
                        // the new count.
                        if (index != null && index == mainI / 2) {
                            if (targetView is MyLinearLayout) {
                                targetView.findViewById<MyTextView>(R.id.dz).text = num
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_eclassfragment_recommend

    }

    /**
     * 跳转大师说详情
     * */
    fun goMasterDetail(masterSayBean: MasterSayBean? = null, index: Int? = null) {
        // The FROM_ECLASS_MAIN tag sent here is the value likeStatusChange filters on when the
        // like count comes back.
        masterSayBean?.run {
            startMasterSayDetailActivity(mActivity, this.TID, index ?: 0, "FROM_ECLASS_MAIN")
        }
    }

    /**
     * banner图片高宽适配
     * */
    private fun Banner.resetBannerImageWh() {
        // Height follows a fixed 3.261 width-to-height ratio after 15 dp side padding. On a 1080
        // px screen at 3×, that is (1080 − 90) / 3.261 ≈ 303 px.
        val pl = 15.dp * 2
        val ratio = (getScreenWidth() - pl) / 3.261
        (layoutParams as LinearLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
        (layoutParams as LinearLayout.LayoutParams).height = ratio.toInt()
        // Reassigning the params makes the view take the new size.
        layoutParams = layoutParams
        setPageMargin(15.dp)
    }

    override fun createVm() = OpenLuckViewModel()
    /**
     * Left empty: loading starts from onShow and onResume through getData.
     */
    override fun fetchData() {}
}

/** 课堂页 banner 点击：有 url 时打开网页 */
internal fun bannerClickListener(f: EClassFragmentRecommend): (Int, com.lorraro.providence.entity.SystemInfoBean.BannerBean) -> Unit =
    { _, bean -> if (!bean.url.isNullOrEmpty()) f.startWebViewActivity(f.mActivity, bean.url) }
