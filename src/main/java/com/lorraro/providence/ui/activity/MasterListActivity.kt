/*
 * Shows a paged list of masters that the user can sort with a row of buttons and filter through a
 * right-side drawer. Each sort handler updates sort, priceStatus, scoreStatus, newMaster or
 * levelBean and then calls refresh(). refresh() resets the page counter, and load() turns those
 * fields plus the applied filters into a query map for the view model; results return through the
 * observer registered in initObserver. The drawer edits a pending selection (sxSelectStr,
 * mlSelectMap, zbSelectMap). The enter button copies it into the applied set (the really-prefixed
 * fields and selectCityStr), and closing the drawer copies the applied set back, so unconfirmed
 * picks are discarded.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.drawerlayout.widget.DrawerLayout

import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.android.flexbox.FlexboxLayout
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.epoxy.controller.MasterListController
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * @Describe 大师 列表
 */
class MasterListActivity : BaseVmActivity<MasterViewModel>() {

    lateinit var inf: LayoutInflater

    //当前LoadService
    var load: LoadService<Any>? = null

    //当前popWin
    var popupWindow: PopupWindow? = null

    //城市数据
    val SELECT_CITY_STR = "选择地区"
    val ALL_CITY_STR = "所有地区"

    /**
     * Province data for the address picker; initAreaBean prepends a nationwide entry at index 0
     * before building the option lists from it.
     */
    var areaListData: ArrayList<CitysBean> = arrayListOf()
    /**
     * Applied city filter, changed only when the drawer's enter button is pressed; empty means
     * load() sends no city key.
     */
    private var selectCityStr = ""

    /**
     * options2Items[i] holds the city names of options1Items[i], so the two lists must grow in
     * step.
     */
    lateinit var options1Items: MutableList<String>
    lateinit var options2Items: MutableList<MutableList<String>>
    lateinit var addressOptions: OptionsPickerView<String>

    //当前主页分类
    internal var dpid = ""

    //当前 页
    var currentPage = 1
    /**
     * Page number of the outstanding request; load() sets it to currentPage + 1 before sending.
     */
    internal var requestedPage: Int = 0

    //当前 价格排序状态  0 默认 1 -5  2  5
    private var priceStatus = 0

    //当前 筛选条件
    private var keyword: String? = null

    /*
     * 大师等级
     * */
    var levelBean: SelectProjectBean? = null
    /**
     * When one of these is chosen as levelBean, load() sends its dpId as rank; with no choice rank
     * is "0".
     */
    var levelList = mutableListOf(
        SelectProjectBean("中级", "1"),
        SelectProjectBean("高级", "2"),
        SelectProjectBean("资深", "3"),
        SelectProjectBean("专家", "4"),
        SelectProjectBean("御用", "5")
    )

    //评分 排序
    private var scoreStatus = 0

    //排序 -2 2 1 默认
    private var sort = "1"

    /**
     * Sent as isDisability; the new-master button sets "1" while selected, and the other paths set
     * "0".
     */
    private var newMaster = "0"

    /**
     * Created on first use, in onCreateV, where it is attached to the recycler view.
     */
    internal val masterListController by lazy {
        MasterListController()
    }

    /**
     * Converts dp to px with rounding, using the system display metrics; at density 3, 80 * 3 +
     * 0.5 = 240.5, which truncates to 240 px.
     */
    private val dp80 by lazy {
        (80 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
    private val dp28 by lazy {
        (28 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    lateinit var levelPopLayout: LinearLayout

    /**
     * Pending picks in ml_layout, keyed by the chip's child index and mapped to its label; only
     * the enter button makes them take effect.
     */
    private val mlSelectMap = HashMap<Int, String>()

    private val zbSelectMap = HashMap<Int, String>()

    private var sxSelectStr = ""


    /**
     * Applied picks that load() sends; the drawer close handler restores the pending map from this
     * one.
     */
    private val reallyMlSelectMap = HashMap<Int, String>()

    private val reallyZbSelectMap = HashMap<Int, String>()

    private var reallSxSelectStr = ""

    /**
     * Builds the two picker levels from areaListData, creating the lateinit lists on first use.
     * Example: for areaListData [A with cities X and the excluded name], the result is
     * options1Items [nationwide, A] and options2Items [[ALL_CITY_STR], [X]].
     */
    fun initAreaBean() {

        if (!::options1Items.isInitialized) {
            options1Items = ArrayList()
        }

        if (!::options2Items.isInitialized) {
            options2Items = ArrayList()
        }
        var all = CitysBean()
        var citysall = CitysBean.CityBean()
        citysall.name = ALL_CITY_STR
        all.name = "全国"
        all.city = arrayListOf(citysall)
        areaListData.add(0, all)

        //选项1
        for (i in areaListData.indices) {
            val bean = areaListData[i]
            options1Items.add(bean.name ?: "")
        }
        for (i in areaListData.indices) {
            val cityList = ArrayList<String>()
            for (j in 0 until (areaListData[i].city?.size ?: 0)) {
                var name = areaListData[i].city?.get(j)?.name ?: ""
                // A skipped name adds no entry, but its province still gets a list below, possibly
                // empty, so options2Items stays aligned index by index with options1Items.
                if (name == "其他" || name == "") {
                    continue
                }
                cityList.add(name)
                var cityAreaList = ArrayList<String>()
                cityAreaList.addAll(areaListData[i].city?.get(j)?.area ?: arrayListOf())
            }
            options2Items.add(cityList)
        }
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * Clears only the highlight of the two buttons; sort and newMaster are left as they are.
     */
    private fun resetStatus() {
        findViewById<MyTextView>(R.id.default_btn).isSelected = false
        findViewById<MyTextView>(R.id.new_btn).isSelected = false
    }

    /**
     * Sets the score sort back to its neutral state, so the next score tap starts again with sort
     * "2".
     */
    private fun resetScoreStatus() {
        scoreStatus = 0
        findViewById<MyImageView>(R.id.score_icon)
            .setImageResource(R.mipmap.ds_jg_mr)
        findViewById<MyTextView>(R.id.score_btn).isSelected = false
    }

    override fun initViews() {
        // In audit mode the new-master button, the filter entry and the drawer are all hidden or
        // locked, so only the sort buttons remain.
        if (needAudit()) {
            findViewById<MyTextView>(R.id.new_btn).gone()
        } else {
            findViewById<MyTextView>(R.id.new_btn).visible()
        }

        // A missing extra becomes empty, and load() then leaves out the keyword key.
        keyword = intent.getStringExtra("KEYWORD") ?: ""
        inf = LayoutInflater.from(this)
        if (needAudit()) {
            findViewById<MyLinearLayout>(R.id.filtrate)?.let {
                it.inVisible()
            }


            findViewById<DrawerLayout>(R.id.draw_layout)?.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
        }


        findViewById<MyLinearLayout>(R.id.filtrate).setOnClickListener {
            findViewById<DrawerLayout>(R.id.draw_layout).openDrawer(Gravity.RIGHT)
        }


        // Returns early when the button is already selected, so repeated taps do not send
        // duplicate requests. Otherwise it resets price, level, score and new-master state before
        // reloading.
        findViewById<MyTextView>(R.id.default_btn).setOnClickListener {
            if (it.isSelected) {
                return@setOnClickListener
            }
            showLoading2()
            sort = "1"
            findViewById<MyTextView>(R.id.default_btn).isSelected = true
            priceStatus = 0
            findViewById<MyImageView>(R.id.price_icon)
                .setImageResource(R.mipmap.ds_jg_mr)
            findViewById<MyTextView>(R.id.new_btn).isSelected = false

            newMaster = "0"
            findViewById<MyTextView>(R.id.price_btn).visibility
            levelBean = null
            setLevelText()
            resetScoreStatus()
            // setDefaultState repeats most of the assignments above and also clears
            // more_recommend_btn, which they do not.
            setDefaultState()
            refresh()
        }

        // Toggles the new-master filter. Switching it on deselects default and sets newMaster "1";
        // switching it off reselects default and resets the price sort. In both cases sort returns
        // to "1" and the score sort is reset.
        findViewById<MyTextView>(R.id.new_btn).setOnClickListener {
            showLoading2()
            val new3 = !it.isSelected
            if (new3) {
                findViewById<MyTextView>(R.id.default_btn).isSelected = false
                newMaster = "1"
            } else {
                newMaster = "0"
            }
            findViewById<MyTextView>(R.id.more_recommend_btn).isSelected = false
            sort = "1"
            if (newMaster == "0") {
                findViewById<MyTextView>(R.id.default_btn).isSelected = true
                priceStatus = 0
                findViewById<MyImageView>(R.id.price_icon)
                    .setImageResource(R.mipmap.ds_jg_mr)
            }
            it.isSelected = new3
            if (newMaster == "3") {
                //清空筛选
                reallSxSelectStr = ""

                reallyZbSelectMap.clear()

                reallyMlSelectMap.clear()
                if (
                    selectCityStr == "" ||
                    selectCityStr == SELECT_CITY_STR
                ) {
                    findViewById<MyTextView>(R.id.filtrate_tv)?.run {
                        setTextColor(
                            ContextCompat.getColor(
                                this@MasterListActivity,
                                R.color.black333
                            )
                        )
                    }
                    findViewById<MyImageView>(R.id.filtrate_icon)?.run {
                        setImageResource(R.mipmap.ds_sx)
                    }
                }
                clearFiltrate()
            }
            resetScoreStatus()
            refresh()
        }

        // Cycles the score sort: state 0 or 2 goes to 1 with sort "2", and 1 goes to 2 with sort
        // "-2". State 0 is reached again only through resetScoreStatus. The price state is left
        // unchanged.
        findViewById<MyLinearLayout>(R.id.score_btn_layout).setOnClickListener {
            showLoading2()
            when {
                (scoreStatus == 0 || scoreStatus == 2) -> {
                    sort = "2"
                    scoreStatus = 1
                    findViewById<MyImageView>(R.id.score_icon)
                        .setImageResource(R.mipmap.ds_jg_sx)
                }
                scoreStatus == 1 -> {
                    sort = "-2"
                    scoreStatus = 2
                    findViewById<MyImageView>(R.id.score_icon)
                        .setImageResource(R.mipmap.ds_jg_jx)
                }
            }
            findViewById<MyTextView>(R.id.score_btn).isSelected = true
            findViewById<MyTextView>(R.id.default_btn).isSelected = false
            findViewById<MyTextView>(R.id.new_btn).isSelected = false
            findViewById<MyTextView>(R.id.more_recommend_btn).isSelected = false
            refresh()
        }
        // Switches to recommend mode. It resets sort, price, level and new-master, clears the
        // applied and pending drawer filters but not selectCityStr, and requests through
        // refreshFromRecommend instead of refresh.
        findViewById<MyTextView>(R.id.more_recommend_btn).setOnClickListener {
            showLoading2()
            it.isSelected = true
            findViewById<MyTextView>(R.id.default_btn).isSelected = false
            priceStatus = 0
            findViewById<MyImageView>(R.id.price_icon)
                .setImageResource(R.mipmap.ds_jg_mr)
            newMaster = "0"
            findViewById<MyTextView>(R.id.new_btn).isSelected = false
            sort = "1"
            levelBean = null
            setLevelText()

            //清空筛选
            reallSxSelectStr = ""

            reallyZbSelectMap.clear()

            reallyMlSelectMap.clear()
            // The filter entry is greyed only when no city is applied, because a city still counts
            // as an active filter.
            if (
                selectCityStr == "" ||
                selectCityStr == SELECT_CITY_STR
            ) {
                findViewById<MyTextView>(R.id.filtrate_tv)?.run {
                    setTextColor(
                        ContextCompat.getColor(
                            this@MasterListActivity,
                            R.color.black333
                        )
                    )
                }
                findViewById<MyImageView>(R.id.filtrate_icon)?.run {
                    setImageResource(R.mipmap.ds_sx)
                }
            }
            clearFiltrate()
            refreshFromRecommend()
        }


        // Cycles the price sort: state 0 or 2 goes to 1 with sort "-5" and the ds_jg_sx icon, and
        // 1 goes to 2 with sort "5" and the ds_jg_jx icon. The score and new-master states are not
        // touched.
        findViewById<MyLinearLayout>(R.id.price_btn_layout).setOnClickListener {
            showLoading2()
            when (priceStatus) {
                1 -> {
                    sort = "5"
                    priceStatus = 2

                    findViewById<MyImageView>(R.id.price_icon)
                        .setImageResource(R.mipmap.ds_jg_jx)
                }
                2 -> {
                    sort = "-5"
                    priceStatus = 1

                    findViewById<MyImageView>(R.id.price_icon)
                        .setImageResource(R.mipmap.ds_jg_sx)

                }
                0 -> {
                    sort = "-5"
                    priceStatus = 1

                    findViewById<MyImageView>(R.id.price_icon)
                        .setImageResource(R.mipmap.ds_jg_sx)

                }
            }
            findViewById<MyTextView>(R.id.default_btn).isSelected = false
            findViewById<MyTextView>(R.id.more_recommend_btn).isSelected = false
            refresh()
        }

        //等级
        findViewById<MyLinearLayout>(R.id.level_btn_layout).run {
            setOnClickListener(LevelButtonClickListener(this@MasterListActivity))
        }
        findViewById<MyLinearLayout>(R.id.select_address_layout)?.run {
            val onSelectAddress = AddressPickerAction(this@MasterListActivity)
            singleClickListener { onSelectAddress(it) }
        }

        // Only resets the label; the applied city changes when enter reads the placeholder text
        // back.
        findViewById<MyTextView>(R.id.select_address_all)?.run {
            singleClickListener {
                resetAddressInfo()
            }
        }

        // The selected state of more_recommend_btn decides the mode, so in recommend mode both
        // pull-to-refresh and load-more repeat the similar-master request.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            if (findViewById<MyTextView>(R.id.more_recommend_btn).isSelected) {
                refreshFromRecommend()
            } else {
                load()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            if (findViewById<MyTextView>(R.id.more_recommend_btn).isSelected) {
                refreshFromRecommend()
            } else {
                refresh()
            }
        }
    }

    /**
     * Restores the default sort. Unlike the default button's handler, it does not reset the score
     * sort or reload.
     */
    fun setDefaultState() {
        //更新默认按钮的值
        sort = "1"
        findViewById<MyTextView>(R.id.default_btn).isSelected = true
        priceStatus = 0
        findViewById<MyImageView>(R.id.price_icon)
            .setImageResource(R.mipmap.ds_jg_mr)
        findViewById<MyTextView>(R.id.new_btn).isSelected = false
        findViewById<MyTextView>(R.id.more_recommend_btn).isSelected = false
        newMaster = "0"
        findViewById<MyTextView>(R.id.price_btn).visibility
        levelBean = null
        setLevelText()
    }

    /**
     * Changes only the visible label; selectCityStr is derived from it the next time enter is
     * pressed.
     */
    private fun resetAddressInfo() {
        findViewById<MyTextView>(R.id.select_address_tv)?.run {
            text = SELECT_CITY_STR
        }
    }

    /**
     * The level button shows the generic label and is unhighlighted when no level is chosen, and
     * shows the chosen level's name otherwise.
     */
    fun setLevelText() {
        if (levelBean == null) {
            findViewById<MyTextView>(R.id.level_btn).text =
                "等级"

            findViewById<MyTextView>(R.id.level_btn).isSelected = false
        } else {
            findViewById<MyTextView>(R.id.level_btn).text =
                levelBean?.name.toString()
            findViewById<MyTextView>(R.id.level_btn).isSelected = true
        }

    }

    /**
     * Wires the list controller and its two item callbacks, builds the drawer chips, applies any
     * preselection passed as the ZB extra, and installs the enter, reset and drawer handlers.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .setControllerAndBuildModels(masterListController)
        // Opens a consultation for the tapped master; ASK_ID "-1" is passed together with the
        // master's details.
        masterListController.setOnItemClickListener { item ->
            startActivity(
                Intent(this, ConsultActivity::class.java)
                    .putExtra("ASK_ID", "-1")
                    .putExtra("MASTER_DPID", item.dpId.toString())
                    .putExtra("MASTER_ICON", item.icon)
                    .putExtra("MASTER_LEVEL", item.level)
                    .putExtra("ASK_PRICE", item.askPrice)
                    .putExtra("MASTER_NAME", item.name)
                    .putExtra("MASTER_TYPE", item.type)
            )
        }

        masterListController.setOnItemClickListeners { item ->
            Log.e("____----__", "onCreateV: ")
            startActivity(
                Intent(this, WelfareBagActivity::class.java)
                    .putExtra(
                        "ids",
                        item
                    )
            )
        }

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Hands the refresh layout to the controller along with the item callbacks set above.
        masterListController.setRefreshLayout(refreshLayout)

        findViewById<MyTextView>(R.id.default_btn).isSelected = true

        val masterSex = arrayOf(
            "鼠",
            "牛",
            "虎",
            "兔",
            "龙",
            "蛇",
            "马",
            "羊",
            "猴",
            "鸡",
            "狗",
            "猪"
        )
        // The childCount check builds the chips only once. Each loop's range must match its array:
        // 0..11 for 12 labels, 0..2 for 3 and 0..16 for 17, or the indexing fails.
        if (findViewById<FlexboxLayout>(R.id.sx_layout).childCount == 0) {
            for (i in 0..11) {
                createFiltrateTv(
                    masterSex[i],
                    i,
                    findViewById<FlexboxLayout>(R.id.sx_layout)
                )
            }
        }

        val ml = arrayOf(
            "八字",
            "紫微斗数",
            "占星"
        )
        if (findViewById<FlexboxLayout>(R.id.ml_layout).childCount == 0) {
            for (i in 0..2) {
                createFiltrateTv(
                    ml[i],
                    i,
                    findViewById<FlexboxLayout>(R.id.ml_layout)
                )
            }
        }
        // An optional label to preselect on entry; empty means no preselection.
        var mZB = intent.getStringExtra("ZB") ?: ""

        val zb = arrayOf(
            "奇门遁甲",
            "金口诀",
            "梅花易数",
            "六爻",
            "塔罗",
            "四柱",
            "房屋环境", "紫微斗数",
            "占星",
            "六壬",
            "大六壬",
            "起名",
            "择日",
            "解梦", "七政四余", "铁板神数", "心理咨询"
        )
        if (findViewById<FlexboxLayout>(R.id.zb_layout).childCount == 0) {
            for (i in 0..16) {
                createFiltrateTv(
                    zb[i],
                    i,
                    findViewById<FlexboxLayout>(R.id.zb_layout)
                )
            }
        }
        // zb_layout is searched first, and ml_layout only when nothing matched. A label present in
        // both, such as the one at zb index 7 and ml index 1, therefore selects only the zb chip.
        // A match highlights the filter entry, taps the chip into the pending map, then taps enter
        // 300 ms later to apply it and reload.
        if (!TextUtils.isEmpty(mZB)) {
            var fi = false
            findViewById<FlexboxLayout>(R.id.zb_layout).forEach {
                (it as MyTextView).apply {
                    if (mZB == text?.toString()) {
                        fi = true
                        selectFiltrate()
                        performClick()
                        this@MasterListActivity.findViewById<MyTextView>(R.id.enter)?.postDelayed({
                            this@MasterListActivity.findViewById<MyTextView>(R.id.enter).performClick()
                            this@MasterListActivity.hideLoading2()
                        }, 300)
                    }
                }
            }
            if (!fi) {
                findViewById<FlexboxLayout>(R.id.ml_layout)?.forEach {
                    (it as MyTextView).apply {
                        if (mZB == text?.toString()) {
                            fi = true
                            selectFiltrate()
                            performClick()
                            this@MasterListActivity.findViewById<MyTextView>(R.id.enter)?.postDelayed({
                                this@MasterListActivity.findViewById<MyTextView>(R.id.enter).performClick()
                                this@MasterListActivity.hideLoading2()
                            }, 300)
                        }
                    }
                }
            }
        }
        // Applies the pending picks: it copies them into the applied set, maps the address label
        // to selectCityStr (both placeholder labels and empty become ""), closes the drawer and
        // reloads.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            showLoading2()
            reallSxSelectStr = sxSelectStr


            reallyMlSelectMap.clear()

            reallyMlSelectMap.putAll(mlSelectMap)

            reallyZbSelectMap.clear()

            reallyZbSelectMap.putAll(zbSelectMap)

            val select_address_str =
                findViewById<MyTextView>(R.id.select_address_tv)?.text?.toString()

            if (
                select_address_str == SELECT_CITY_STR ||
                select_address_str == ALL_CITY_STR ||
                select_address_str == ""
            ) {
                selectCityStr = ""
            } else {
                selectCityStr = select_address_str ?: ""
            }
            findViewById<DrawerLayout>(R.id.draw_layout)
                .closeDrawer(Gravity.RIGHT)
            refresh()
        }
        // Clears only the pending picks and the address label. If the drawer is then closed
        // without enter, onDrawerClosed restores the previous applied filters.
        findViewById<MyTextView>(R.id.reset).run {
            singleClickListener {
                //重置地区
                resetAddressInfo()
                //重置八字
                clearFiltrate()
            }
        }

        findViewById<DrawerLayout>(R.id.draw_layout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Offsets outside 0..1 are ignored. At offset 1 the content scales to 1 - 1/14,
                // about 0.93, shrinking smoothly as the drawer opens.
                if (slideOffset < 0) return
                if (slideOffset > 1) return
                findViewById<ConstraintLayout>(R.id.root_view).scaleX = 1 - slideOffset / 14
                findViewById<ConstraintLayout>(R.id.root_view).scaleY = 1 - slideOffset / 14
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            // Discards unconfirmed edits: pending state is rebuilt from the applied set, every
            // chip is repainted to match it, and the address label is restored.
            override fun onDrawerClosed(drawerView: View) {

                sxSelectStr = ""
                mlSelectMap.clear()
                zbSelectMap.clear()

                sxSelectStr = reallSxSelectStr

                mlSelectMap.putAll(reallyMlSelectMap)

                zbSelectMap.putAll(reallyZbSelectMap)
                for (i in 0 until findViewById<FlexboxLayout>(R.id.ml_layout).childCount) {
                    refreshFiltrateSelectStatus(
                        findViewById<FlexboxLayout>(R.id.ml_layout).getChildAt(i) as MyTextView,
                        reallyMlSelectMap.containsKey(i)
                    )
                }
                for (i in 0 until findViewById<FlexboxLayout>(R.id.zb_layout).childCount) {
                    refreshFiltrateSelectStatus(
                        findViewById<FlexboxLayout>(R.id.zb_layout).getChildAt(i) as MyTextView,
                        reallyZbSelectMap.containsKey(i)
                    )
                }

                findViewById<FlexboxLayout>(R.id.sx_layout).forEach {
                    if ((it as MyTextView).text.toString() == reallSxSelectStr) {
                        refreshFiltrateSelectStatus(it, true)
                    } else {
                        refreshFiltrateSelectStatus(it, false)
                    }
                }
                if (selectCityStr == "") {
                    // With no applied city, the label shows the placeholder unless it already
                    // reads ALL_CITY_STR.
                    if (findViewById<MyTextView>(R.id.select_address_tv)?.text != ALL_CITY_STR) {
                        findViewById<MyTextView>(R.id.select_address_tv)?.run {
                            text = SELECT_CITY_STR
                        }
                    }
                } else {
                    findViewById<MyTextView>(R.id.select_address_tv)?.run {
                        text = selectCityStr
                    }
                }


                val select_address_str =
                    findViewById<MyTextView>(R.id.select_address_tv)?.text?.toString() ?: ""

                // A city counts as active for any label other than empty, the excluded name also
                // skipped in initAreaBean, or SELECT_CITY_STR.
                val containAddress =
                    select_address_str != "" && select_address_str != "其他" && select_address_str != SELECT_CITY_STR
                // The filter entry is grey only when no chip and no city are applied; otherwise it
                // takes the primary colour and the ds_sx2 icon.
                if (
                    (reallSxSelectStr == "" && reallyMlSelectMap.isEmpty() && reallyZbSelectMap.isEmpty()) &&
                    !containAddress
                ) {
                    findViewById<MyTextView>(R.id.filtrate_tv)?.run {
                        setTextColor(
                            ContextCompat.getColor(
                                this@MasterListActivity,
                                R.color.black333
                            )
                        )
                    }
                    findViewById<MyImageView>(R.id.filtrate_icon)?.run {
                        setImageResource(R.mipmap.ds_sx)
                    }
                } else {
                    findViewById<MyTextView>(R.id.filtrate_tv)?.run {
                        setTextColor(
                            ContextCompat.getColor(
                                this@MasterListActivity,
                                R.color.colorPrimary
                            )
                        )
                    }
                    findViewById<MyImageView>(R.id.filtrate_icon)?.run {
                        setImageResource(R.mipmap.ds_sx2)
                    }
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    /**
     * Clears pending picks and their chip styling only; the applied set and the filter-entry
     * styling are untouched.
     */
    private fun clearFiltrate() {
        findViewById<FlexboxLayout>(R.id.sx_layout).forEach {
            refreshFiltrateSelectStatus(it as MyTextView, false)
        }
        findViewById<FlexboxLayout>(R.id.ml_layout).forEach {
            refreshFiltrateSelectStatus(it as MyTextView, false)
        }
        findViewById<FlexboxLayout>(R.id.zb_layout).forEach {
            refreshFiltrateSelectStatus(it as MyTextView, false)
        }
        sxSelectStr = ""
        zbSelectMap.clear()
        mlSelectMap.clear()
    }

    /**
     * Marks the filter entry as active; the drawer close handler recomputes it from the applied
     * state.
     */
    private fun selectFiltrate() {
        findViewById<MyTextView>(R.id.filtrate_tv)?.run {
            setTextColor(
                ContextCompat.getColor(
                    this@MasterListActivity,
                    R.color.colorPrimary
                )
            )
        }
        findViewById<MyImageView>(R.id.filtrate_icon)?.run {
            setImageResource(R.mipmap.ds_sx2)
        }
    }


    /**
     * Switches a chip between its selected look (filtrate_yes background, white text) and its
     * unselected look.
     */
    private fun refreshFiltrateSelectStatus(tv: MyTextView, select: Boolean) {
        if (select) {
            tv.run {
                setBackgroundResource(R.drawable.filtrate_yes)
                setTextColor(Color.WHITE)
            }
        } else {
            tv.run {
                setBackgroundResource(R.drawable.filtrate_no)
                setTextColor(
                    ContextCompat.getColor(
                        this@MasterListActivity,
                        R.color.black333
                    )
                )
            }
        }
    }

    /**
     * Adds one chip whose tag is its index. Clicks read that tag and use it as a child position
     * with getChildAt, so chips must be added in index order into layouts that hold nothing else.
     */
    private fun createFiltrateTv(
        mName: String,
        index: Int,
        layout: FlexboxLayout
    ) {
        val tv = MyTextView(this)
        tv.text = mName
        layout.addView(tv)
        tv.run {
            textSize = 13f
            layoutParams = FlexboxLayout.LayoutParams(dp80, dp28)
            setBackgroundResource(R.drawable.filtrate_no)
            setTextColor(
                ContextCompat.getColor(
                    this@MasterListActivity,
                    R.color.black333
                )
            )
            gravity = Gravity.CENTER
            tag = index

        }
        tv.setOnClickListener {
            val mIndex = it.tag as Int
            // sx is single-select: every chip is repainted as unselected and the tapped one is
            // selected. Tapping the selected chip again keeps it selected.
            if (layout == findViewById<FlexboxLayout>(R.id.sx_layout)) {
                for (i in 0 until findViewById<FlexboxLayout>(R.id.sx_layout).childCount) {
                    refreshFiltrateSelectStatus(
                        findViewById<FlexboxLayout>(R.id.sx_layout).getChildAt(i) as MyTextView,
                        false
                    )
                }
                val mTv = findViewById<FlexboxLayout>(R.id.sx_layout).getChildAt(mIndex) as MyTextView
                refreshFiltrateSelectStatus(mTv, true)
                sxSelectStr = mTv.text.toString()
            } else if (layout == findViewById<FlexboxLayout>(R.id.ml_layout)) {
                var mTv = findViewById<FlexboxLayout>(R.id.ml_layout).getChildAt(mIndex) as MyTextView
                val mstr = mTv.text.toString()
                if (mlSelectMap.containsKey(mIndex)) {
                    mlSelectMap.remove(mIndex)
                } else {
                    mlSelectMap[mIndex] = mstr
                }
                for (i in 0 until findViewById<FlexboxLayout>(R.id.ml_layout).childCount) {
                    refreshFiltrateSelectStatus(
                        findViewById<FlexboxLayout>(R.id.ml_layout).getChildAt(i) as MyTextView,
                        false
                    )
                }
                for (i in mlSelectMap.keys) {
                    refreshFiltrateSelectStatus(
                        findViewById<FlexboxLayout>(R.id.ml_layout).getChildAt(i) as MyTextView,
                        true
                    )
                }
            } else if (layout == findViewById<FlexboxLayout>(R.id.zb_layout)) {
                val mTv = findViewById<FlexboxLayout>(R.id.zb_layout).getChildAt(mIndex) as MyTextView
                val mstr = mTv.text.toString()
                if (zbSelectMap.containsKey(mIndex)) {
                    zbSelectMap.remove(mIndex)
                } else {
                    zbSelectMap[mIndex] = mstr
                }
                for (i in 0 until findViewById<FlexboxLayout>(R.id.zb_layout).childCount) {
                    refreshFiltrateSelectStatus(
                        findViewById<FlexboxLayout>(R.id.zb_layout).getChildAt(i) as MyTextView,
                        false
                    )
                }
                for (i in zbSelectMap.keys) {
                    refreshFiltrateSelectStatus(
                        findViewById<FlexboxLayout>(R.id.zb_layout).getChildAt(i) as MyTextView,
                        true
                    )
                }
            }
        }
    }

    /**
     * Reads the category and title from the intent and fetches product info unless in audit mode.
     * It hides the price sort when no category is given, registers the load-state service on the
     * refresh layout and sends the first request.
     */
    override fun fetchData() {
        dpid = intent.getStringExtra("MASTER_DPID") ?: ""
        val mDpName = intent.getStringExtra("MASTER_DPNAME") ?: "大师列表"
        if (needAudit()) {
            sTitle("老师列表")
        } else {
            sTitle(mDpName)
        }

        if (!needAudit()) {
            val params = HashMap<String, String>()
            params["dpid"] = dpid

            getVm()?.getProductInfo(params)
        }

        if (dpid.isEmpty()) {
            findViewById<MyLinearLayout>(R.id.price_btn_layout)?.run {
                gone()
            }
        }

        // Registered before refresh() so that the first response can already drive the load
        // states.
        load = LoadSir.getDefault().register(
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        )
        refresh()


    }


    /**
     * Builds the query from the applied state. For example, ml picks {0: first label, 2: third
     * label} become divine "first|third", ordered by HashMap iteration rather than tap order.
     */
    private fun load() {
        requestedPage = currentPage + 1

        val data = HashMap<String, String>()
        data["dpid"] = dpid
        data["p"] = requestedPage.toString()
        data["sort"] = sort


        // When newMaster is "3", the sx, divine and divination keys are sent empty. Otherwise each
        // one is added only when a value is applied.
        if (newMaster == "3") {
            data["sx"] = ""
        } else {
            if (reallSxSelectStr != "") {
                data["sx"] = reallSxSelectStr
            }
        }
        if (newMaster == "3") {
            data["divine"] = ""
        } else {
            if (reallyMlSelectMap.isNotEmpty()) {
                data["divine"] = reallyMlSelectMap.values.joinToString("|")
            }
        }
        if (newMaster == "3") {
            data["divination"] = ""
        } else {
            if (reallyZbSelectMap.isNotEmpty()) {
                data["divination"] = reallyZbSelectMap.values.joinToString("|")
            }
        }


        // The level's dpId is sent as rank, and "0" is sent when no level is chosen.
        data["rank"] = levelBean?.dpId ?: "0"
        // City and keyword are added only when non-empty; rank, sort, page and isDisability are
        // always sent.
        if (!TextUtils.isEmpty(selectCityStr))
            data["city"] = selectCityStr

        data["isDisability"] = newMaster

        if (!TextUtils.isEmpty(keyword)) {
            data["keyword"] = keyword ?: ""
        }
        getVm()?.getMasterListData(data)
    }

    fun refresh() {
        // Paging starts from 0 here because load() asks for the page after the counter, so a refresh
        // always requests p=1 and each load-more asks for the next page; the counter moves when data arrives.
        currentPage = 0
        load()
    }

    private fun refreshFromRecommend() {
        // This request carries no parameters. currentPage is set rather than advanced (requestedPage
        // too, as the observer copies it), so load-more in this mode repeats the same call.
        currentPage = 1
        requestedPage = 1

        val data = HashMap<String, String>()

        getVm()?.getSimilarMasterList(data)
    }


    /**
     * The observer receives the list responses for both load() and the recommend request.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, MasterListObserver(this))
    }

    /**
     * Back closes an open filter drawer first, which also discards unconfirmed picks through
     * onDrawerClosed.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.draw_layout).isDrawerOpen(Gravity.RIGHT)) {
            findViewById<DrawerLayout>(R.id.draw_layout).closeDrawer(Gravity.RIGHT)
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_list
    }
}
