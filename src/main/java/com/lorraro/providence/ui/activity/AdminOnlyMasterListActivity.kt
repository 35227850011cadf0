/*
 * Shows a paged, filterable list of masters fetched through MasterViewModel; tapping an entry
 * posts an AdminOnlyRMasterBean on EventBus and closes the screen. The top bar has sort controls
 * (default, new-master toggle, price toggle and a level popup). A right-hand drawer holds zodiac,
 * divine and divination tags plus a city picker. Drawer taps change only draft state (sxSelectStr,
 * mlSelectMap, zbSelectMap, the address label). The enter button copies the drafts into the
 * applied "really" fields, and closing the drawer copies the applied state back, which discards
 * unconfirmed edits. load() builds the request map from the applied state and the sort fields, and
 * the LiveData observer either replaces the list or appends to it, depending on the page that came
 * back.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.AdminOnlyRMasterBean
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.epoxy.controller.AdminOnlyMasterListController
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.util.JavaAreaUtil
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.EventBus

/**
 * Some state used by the listeners (priceStatus and the draft and applied filter fields) is
 * declared further down, next to the methods that use it most.
 */
class AdminOnlyMasterListActivity : BaseVmActivity<MasterViewModel>() {
    /**
     * SELECT_CITY_STR is the placeholder text in select_address_tv. ALL_CITY_STR is the only city
     * under the extra entry that initAreaBean puts first. When enter is pressed, either label, or
     * an empty one, means no city filter.
     */
    val SELECT_CITY_STR = "选择地区"
    val ALL_CITY_STR = "所有地区"
    // 监听输入框内容
    var currentInputContent = ""
    // 地区数据
    lateinit var options1Items: MutableList<String>
    /**
     * options2Items lines up with options1Items by index. options2Items[i] holds the selectable
     * city names of province options1Items[i]. Both are filled once by initAreaBean.
     */
    lateinit var options2Items: MutableList<MutableList<String>>
    /**
     * The picker is built on the first tap of select_address_layout. The isInitialized check there
     * keeps it, and the parsed area data, from being built twice.
     */
    private lateinit var addressOptions: OptionsPickerView<String>
    /**
     * Holds the parsed asset JSON. initAreaBean inserts an extra entry at index 0, so this list is
     * one longer than the file's list.
     */
    var areaListData: ArrayList<CitysBean> = arrayListOf()
    // 默认所有地区
    private var selectCityStr: String = ""
    // 数据源ID
    private var dpid: String = ""
    // 当前分页
    private var currentPage = 1
    /**
     * Holds the page number of the latest request. The observer copies it into currentPage only
     * when a response arrives. Example: currentPage 3, load more: this becomes 4, and currentPage
     * stays 3 until page 4 is delivered.
     */
    private var requestedPage: Int = 0
    // 等级列表数据
    private var levelList =
        mutableListOf(
            SelectProjectBean("中级", "1"),
            SelectProjectBean("高级", "2"),
            SelectProjectBean("资深", "3"),
            SelectProjectBean("专家", "4"),
            SelectProjectBean("御用", "5")
        )

    // 排序
    private var sort = "1"
    // 新人大师
    private var newMaster = "0"

    // 等级弹窗
    internal var levelPopLayout: LinearLayout? = null
    /**
     * The popup and its item layout are built on the first tap of the level button and reused
     * after that.
     */
    internal var popupWindow: PopupWindow? = null
    /**
     * A null value means no level filter, and load() then sends rank "0".
     */
    internal var levelBean: SelectProjectBean? = null
    // 用于加载等级弹窗布局
    lateinit var inf: LayoutInflater
    // 内容控制器
    internal val masterListController: AdminOnlyMasterListController by lazy { AdminOnlyMasterListController() }

    // 加载中提示
    var load: LoadService<Any>? = null
    // 关键词
    private var keyword: String? = null

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * 重置状态
     * */
    private fun resetStatus() {
        findViewById<MyTextView>(R.id.default_btn).isSelected = false
        findViewById<MyTextView>(R.id.new_btn).isSelected = false
    }

    /**
     * Reads the optional search keyword passed in the intent. It then wires the top sort controls,
     * the level popup, the address picker and the pull-to-refresh and load-more callbacks.
     */
    override fun initViews() {
        keyword = intent.getStringExtra("KEYWORD") ?: ""
        inf = LayoutInflater.from(this)
        findViewById<FlexboxLayout>(R.id.top_layout)?.gone()

        // In audit mode the filter entry is hidden and the drawer is locked closed, so it cannot
        // be swiped open either.
        if (needAudit()) {
            findViewById<MyLinearLayout>(R.id.filtrate)?.inVisible()
            findViewById<DrawerLayout>(R.id.draw_layout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        findViewById<MyLinearLayout>(R.id.filtrate).setOnClickListener {
            findViewById<DrawerLayout>(R.id.draw_layout).openDrawer(
                Gravity.RIGHT
            )
        }
        // A second tap on an already selected default button does nothing, so it never reloads
        // twice. Otherwise it restores sort "1", the neutral price icon, newMaster "0" and no
        // level. Drawer filters are left as they are.
        findViewById<MyTextView>(R.id.default_btn).setOnClickListener {
            if (findViewById<MyTextView>(R.id.default_btn).isSelected) {
                return@setOnClickListener
            }
            // The loading indicator shown here is hidden by the observer once the list data
            // arrives.
            showLoading2()
            sort = "1"
            findViewById<MyTextView>(R.id.default_btn).isSelected = true

            // 重置按钮
            priceStatus = 0
            findViewById<MyImageView>(R.id.price_icon).setImageResource(R.mipmap.ds_jg_mr)

            findViewById<MyTextView>(R.id.new_btn).isSelected = false
            newMaster = "0"
            findViewById<MyTextView>(R.id.price_btn).visibility
            levelBean = null
            setLevelText()
            refresh()
        }
        // The newMaster value is chosen from the selection state before it is flipped further
        // down. Example: not selected gives newMaster "3" and deselects default; selected gives
        // "0", reselects default and resets the price arrow. Both cases restore sort "1".
        findViewById<MyTextView>(R.id.new_btn).setOnClickListener {
            showLoading2()
            newMaster =
                if (!it.isSelected) {
                    findViewById<MyTextView>(R.id.default_btn).isSelected = false
                    "3"
                } else "0"

            sort = "1"
            if (newMaster == "0") {
                findViewById<MyTextView>(R.id.default_btn).isSelected = true
                priceStatus = 0
                findViewById<MyImageView>(R.id.price_icon).setImageResource(R.mipmap.ds_jg_mr)
            }
            it.isSelected = !it.isSelected
            if (newMaster == "3") {
                // Turning the new-master mode on wipes both the applied and the draft drawer
                // filters. The applied city in selectCityStr is kept, so the filter button returns
                // to black only when no city is applied.
                reallSxSelectStr = ""
                reallyZbSelectMap.clear()
                reallyMlSelectMap.clear()
                if (selectCityStr == "" || selectCityStr == SELECT_CITY_STR) {
                    findViewById<MyTextView>(R.id.filtrate_tv).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.black333
                        )
                    )
                    findViewById<MyImageView>(R.id.filtrate_icon).setImageResource(R.mipmap.ds_sx)
                }
                clearFiltrate()
            }

            refresh()
        }
        // priceStatus cycles 0→1→2→1→2. Once pressed, the price sort only alternates between the
        // two arrow states. Only the default button, or switching the new-master toggle off,
        // brings it back to 0.
        findViewById<MyLinearLayout>(R.id.price_btn_layout).setOnClickListener {
            showLoading2()
            when(priceStatus) {
                0 -> {
                    sort = "-5"
                    // 升序
                    priceStatus = 1
                    findViewById<MyImageView>(R.id.price_icon).setImageResource(R.mipmap.ds_jg_sx)
                }
                1 -> {
                    sort = "5"
                    // 降序
                    priceStatus = 2
                    findViewById<MyImageView>(R.id.price_icon).setImageResource(R.mipmap.ds_jg_jx)
                }
                2 -> {
                    sort = "-5"
                    // 升序
                    priceStatus = 1
                    findViewById<MyImageView>(R.id.price_icon).setImageResource(R.mipmap.ds_jg_sx)
                }

            }
            findViewById<MyTextView>(R.id.default_btn).isSelected = false
            refresh()
        }
        // The item views are created only while levelPopLayout is null, so the layout inflated on
        // later taps is discarded. Every tap shows the same popup and then recolors its items.
        findViewById<MyLinearLayout>(R.id.level_btn_layout).setOnClickListener {
            val contentView = inf.inflate(R.layout.publish_popupwindow_root1, null)
            if (levelPopLayout == null) {
                levelPopLayout = contentView.findViewById(R.id.l)
                levelPopLayout?.gravity = Gravity.CENTER
                val totalWith = it.width
                val totalWidth = 240.dp
                val itemH = 38.5.dp
                val spaceH = 12.5.dp
                val popH = 66.dp
                val size = levelList.size
                // Each level becomes a text item tagged with its SelectProjectBean, with a 0.5dp
                // divider between neighbours. With the five levels: 5 × (240 − 2) / 5 dp for the
                // items plus 4 × 0.5 dp for the dividers comes to exactly 240dp.
                for (i in 0 until size) {
                    val bean = levelList[i]
                    val tabRf = MyTextView(this)
                    levelPopLayout?.addView(tabRf)
                    tabRf.text = bean.name
                    tabRf.setBackgroundColor(Color.WHITE)
                    tabRf.gravity = Gravity.CENTER
                    tabRf.requestWh((240.dp - 2.dp) / 5, itemH)
                    tabRf.textSize = 14F
                    tabRf.setTextColor(ContextCompat.getColor(this, R.color.black333))
                    tabRf.tag = bean
                    // Tapping an item keeps its bean as levelBean, deselects the default button,
                    // updates the level label, closes the popup and reloads from page 1.
                    tabRf.setOnClickListener {
                        val tag = it.tag
                        tag ?: return@setOnClickListener
                        if (tag !is SelectProjectBean) {
                            return@setOnClickListener
                        }
                        showLoading2()
                        findViewById<MyTextView>(R.id.default_btn).isSelected = false
                        levelBean = it.tag as SelectProjectBean

                        setLevelText()
                        popupWindow?.dismiss()
                        refresh()
                    }
                    if (i != levelList.size - 1) {
                        val view = View(this)
                        levelPopLayout?.addView(view)
                        view.requestWh(0.5.dp, spaceH)
                        view.setBackgroundColor(0xFFE4E4E4.toInt())
                    }
                }
                // The popup is sized 240dp wide and popH + 10dp tall, while its item row is given
                // a height of 38.5dp.
                if (popupWindow == null) {
                    levelPopLayout?.requestWh(totalWidth, 38.5.dp)
                    popupWindow = PopupWindow(contentView, totalWidth, popH + 10.dp)
                    popupWindow?.isOutsideTouchable = true
                    popupWindow?.isFocusable = true
                    popupWindow?.setOnDismissListener { }
                }
            }

            // The popup is anchored under level_btn_layout, shifted by −9dp horizontally and −2dp
            // vertically.
            popupWindow?.let {
                PopupWindowCompat.showAsDropDown(it, findViewById<MyLinearLayout>(R.id.level_btn_layout), (-9).dp, (-2).dp, Gravity.CENTER)
            }
            // The recolouring runs only when a level is chosen. It matches items by dpId: the
            // chosen one turns colorPrimary and the rest black333.
            levelPopLayout ?: return@setOnClickListener
            popupWindow ?: return@setOnClickListener
            levelBean ?: return@setOnClickListener
            val vg = levelPopLayout ?: return@setOnClickListener
            val count = vg.childCount
            for (i in 0 until count) {
                val child = vg.getChildAt(i)
                if (child is MyTextView) {
                    val tag = child.tag
                    tag ?: continue
                    if (tag !is SelectProjectBean) {
                        continue
                    }
                    if (tag.dpId == levelBean?.dpId) {
                        child.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    } else {
                        child.setTextColor(ContextCompat.getColor(this, R.color.black333))
                    }
                }
            }

        }

        // On the first tap the area JSON is parsed, initAreaBean turns it into the two option
        // lists, and the picker is built with AddressOptionsSelectListener. The guard matters
        // because a second initAreaBean call would prepend another entry and append duplicate
        // rows.
        findViewById<MyLinearLayout>(R.id.select_address_layout)?.singleClickListener {
            // 首次点击时构建地区选择器
            if (!::addressOptions.isInitialized) {
                areaListData = GsonUtils.fromJson(JavaAreaUtil.getJson("area.json", this), object : TypeToken<ArrayList<CitysBean>>() {}.type)
                initAreaBean()
                addressOptions = OptionsPickerBuilder(this, AddressOptionsSelectListener()).build()
                addressOptions.setPicker(options1Items, options2Items)
            }
            addressOptions.show()
        }
        // Only resets the address label. The applied city changes when enter is pressed, and
        // closing the drawer without enter restores the label from selectCityStr.
        findViewById<MyTextView>(R.id.select_address_all)?.singleClickListener {
            resetAddressInfo()
        }
        // Load-more asks for currentPage + 1. Pull-to-refresh goes through refresh(), which always
        // asks for page 1.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
    }

    private fun resetAddressInfo() {
        findViewById<MyTextView>(R.id.select_address_tv)?.text = SELECT_CITY_STR
    }

    /**
     * The level button shows the chosen level's name and looks selected, or shows the default text
     * unselected when levelBean is null.
     */
    internal fun setLevelText() {
        if (levelBean == null) {
            findViewById<MyTextView>(R.id.level_btn).text = "等级"
            findViewById<MyTextView>(R.id.level_btn).isSelected = false
        } else {
            findViewById<MyTextView>(R.id.level_btn).text = levelBean?.name.toString()
            findViewById<MyTextView>(R.id.level_btn).isSelected = true
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<FrameLayout>(R.id.myback)?.singleClickListener { ActivityUtils.finishActivity(this, true) }
        // The IME search action is consumed even when the input is empty. A reload happens only if
        // there is text.
        findViewById<MyEditText>(R.id.search_et).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (currentInputContent != "") {
                    keyword = currentInputContent
                    refresh()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Every edit updates keyword, but only clearing the box reloads at once. Typed text is
        // otherwise sent with the next request, for example a search action, cancel, load more or
        // any filter change.
        findViewById<MyEditText>(R.id.search_et)?.textChange {
            currentInputContent = it
            keyword = currentInputContent
            if (it == "") refresh()
        }
        findViewById<MyTextView>(R.id.cancel)?.singleClickListener {
            keyword = currentInputContent
            refresh()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(masterListController)
        // 内容区域点击
        masterListController.setOnItemClickListener {
            EventBus.getDefault().post(
                AdminOnlyRMasterBean().apply {
                    mid = it?.uid
                    avatar = it?.photoURL?.fullImageUrl()
                    name = it?.byName
                    score = it?.mScore
                    title = it?.title

                }
            )
            ActivityUtils.finishActivity(this, true)
        }

        masterListController.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        // 初始化默认的各种状态
        findViewById<MyTextView>(R.id.default_btn).isSelected = true

        // 生肖
        val shengXiaoList = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
        // Tags are added only to an empty layout. This keeps the index stored in each tag equal to
        // its child position, which the click handlers and the onDrawerClosed repaint rely on
        // through getChildAt(index).
        if (findViewById<FlexboxLayout>(R.id.sx_layout).childCount == 0) {
            shengXiaoList.forEachIndexed { index, s ->
                createFiltrateTv(s, index, findViewById(R.id.sx_layout))
            }
        }

        // 命理
        val mlList = arrayOf("八字", "紫微斗数", "占星")
        if (findViewById<FlexboxLayout>(R.id.ml_layout).childCount == 0) {
            mlList.forEachIndexed { index, s ->
                createFiltrateTv(s, index, findViewById(R.id.ml_layout))
            }
        }
        // 占卜
        val temp = intent.getStringExtra("ZB")
        var defaultSelectZb = temp ?: ""
        val zbList =
            arrayOf(
                "奇门遁甲",
                "金口诀",
                "梅花易数",
                "六爻",
                "塔罗",
                "四柱",
                "房屋环境",
                "紫微斗数",
                "占星",
                "六壬",
                "大六壬",
                "起名",
                "择日",
                "解梦",
                "七政四余",
                "铁板神数",
                "心理咨询"
            )
        if (findViewById<FlexboxLayout>(R.id.zb_layout).childCount == 0) {
            zbList.forEachIndexed { index, s ->
                createFiltrateTv(s, index, findViewById(R.id.zb_layout))
            }
        }
        // A ZB extra preselects a tag: it highlights the filter entry, clicks the matching tag and
        // clicks enter 300ms later. The delayed click runs after the enter listener below has been
        // registered. The divination layout is searched first. For example, "占星" exists in both
        // lists and ends up as a divination filter.
        if (!TextUtils.isEmpty(defaultSelectZb)) {
            // 是否已经找到了当前对应得命理方式
            var findStr = false
            // 查找在占卜中是否存在
            findViewById<FlexboxLayout>(R.id.zb_layout).let { tv ->
                val len = tv.childCount
                for (i in 0 until len) {
                    val child = tv.getChildAt(i) as MyTextView
                    if (defaultSelectZb == child.text?.toString()) {
                        findStr = true
                        selectFiltrate()
                        child.performClick()
                        findViewById<MyTextView>(R.id.enter)?.postDelayed({
                            findViewById<MyTextView>(R.id.enter).performClick()
                            hideLoading2()
                        }, 300)
                    }
                }
            }

            // The divine layout is searched only when no divination tag matched.
            if (!findStr) {
                // 查找在命理中是否存在
                findViewById<FlexboxLayout>(R.id.ml_layout)?.let { tv ->
                    val len = tv.childCount
                    for (i in 0 until len) {
                        val child = tv.getChildAt(i) as MyTextView
                        if (defaultSelectZb == child.text?.toString()) {
                            findStr = true
                            selectFiltrate()
                            child.performClick()
                            findViewById<MyTextView>(R.id.enter)?.postDelayed({
                                findViewById<MyTextView>(R.id.enter).performClick()
                                hideLoading2()
                            }, 300)

                        }
                    }
                }
            }
        }
        // Enter turns the draft selections into the applied ones. It then derives selectCityStr
        // from the address label, closes the drawer and reloads from page 1.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            showLoading2()

            reallSxSelectStr = sxSelectStr
            reallyMlSelectMap.clear()
            reallyMlSelectMap.putAll(mlSelectMap)

            reallyZbSelectMap.clear()
            reallyZbSelectMap.putAll(zbSelectMap)

            val tempAddressStr = findViewById<MyTextView>(R.id.select_address_tv)?.text?.toString() ?: ""
            // Example: the label reads ALL_CITY_STR, selectCityStr becomes "", and load() leaves
            // the city parameter out.
            if (tempAddressStr == SELECT_CITY_STR || tempAddressStr == ALL_CITY_STR || tempAddressStr == "") {
                selectCityStr = ""
            } else {
                selectCityStr = tempAddressStr
            }


            // Closing triggers onDrawerClosed, which copies the applied state back into the
            // drafts. Here they already match, so nothing visible changes.
            findViewById<DrawerLayout>(R.id.draw_layout).closeDrawer(Gravity.RIGHT)
            refresh()
        }

        // Reset clears only the draft tags and the address label. The applied filters stay until
        // enter is pressed, and closing without enter brings them back.
        findViewById<MyTextView>(R.id.reset).singleClickListener {
            resetAddressInfo()
            clearFiltrate()
        }

        findViewById<DrawerLayout>(R.id.draw_layout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            // The content behind the drawer shrinks as the drawer opens. Example: offset 0 gives
            // scale 1, offset 1 gives 1 − 1/14 ≈ 0.929, and offset 0.5 gives about 0.964.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (slideOffset < 0f || slideOffset > 1f) {
                    return
                }
                findViewById<ConstraintLayout>(R.id.root_view).scaleX = 1F - slideOffset / 14
                findViewById<ConstraintLayout>(R.id.root_view).scaleY = 1F - slideOffset / 14
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            // Rebuilds the drafts from the applied state and repaints every tag to match it. The
            // divine and divination maps are keyed by child index, while zodiac tags are matched
            // by their text.
            override fun onDrawerClosed(drawerView: View) {
                // 恢复为已确认的筛选状态
                sxSelectStr = ""
                mlSelectMap.clear()
                zbSelectMap.clear()
                sxSelectStr = reallSxSelectStr
                mlSelectMap.putAll(reallyMlSelectMap)
                zbSelectMap.putAll(reallyZbSelectMap)

                findViewById<FlexboxLayout>(R.id.ml_layout).let { fl ->
                    val childCount = fl.childCount

                    for (i in 0 until childCount) {
                        // 遍历子view
                        val child = fl.getChildAt(i)
                        val tv = child as MyTextView
                        if (reallyMlSelectMap.containsKey(i)) {
                            refreshFiltrateSelectStatus(tv, true)

                        } else {
                            refreshFiltrateSelectStatus(tv, false)
                        }

                    }

                }

                findViewById<FlexboxLayout>(R.id.zb_layout).let { fl ->
                    val childCount = fl.childCount

                    for (i in 0 until childCount) {
                        // 遍历子view
                        val child = fl.getChildAt(i)
                        val tv = child as MyTextView
                        if (reallyZbSelectMap.containsKey(i)) {
                            refreshFiltrateSelectStatus(tv, true)

                        } else {
                            refreshFiltrateSelectStatus(tv, false)
                        }

                    }

                }
                findViewById<FlexboxLayout>(R.id.sx_layout).run {
                    val viewGroup = this as ViewGroup
                    val childCount = viewGroup.childCount
                    for (i in 0 until childCount) {
                        val child = viewGroup.getChildAt(i) as MyTextView
                        if (child.text.toString() == reallSxSelectStr) {
                            refreshFiltrateSelectStatus(child, true)
                        } else {
                            refreshFiltrateSelectStatus(child, false)
                        }
                    }
                }
                // With no applied city, the label keeps ALL_CITY_STR if it shows that, and
                // otherwise falls back to the placeholder. Otherwise it shows the applied city.
                if (selectCityStr == "") {
                    if (findViewById<MyTextView>(R.id.select_address_tv)?.text != ALL_CITY_STR) {
                        findViewById<MyTextView>(R.id.select_address_tv)?.text = SELECT_CITY_STR
                    }
                } else {
                    findViewById<MyTextView>(R.id.select_address_tv)?.text = selectCityStr
                }

                val cityStr = findViewById<MyTextView>(R.id.select_address_tv)?.text?.toString() ?: ""
                // This check reads the label text, not selectCityStr. An empty label, "其他" or the
                // placeholder count as no city.
                val isFilterCity =
                    when {
                        cityStr == "" -> false
                        cityStr == "其他" -> false
                        cityStr == SELECT_CITY_STR -> false
                        else -> true
                    }
                // The filter entry turns colorPrimary with the ds_sx2 icon when any applied filter
                // or city is present, and black with ds_sx otherwise.
                if (
                    (reallSxSelectStr == "")// 没有选择生肖
                    && (reallyMlSelectMap.isEmpty())
                    && (reallyZbSelectMap.isEmpty())
                    && !isFilterCity
                ) {
                    findViewById<MyTextView>(R.id.filtrate_tv).setTextColor(
                        ContextCompat.getColor(
                            this@AdminOnlyMasterListActivity,
                            R.color.black333
                        )
                    )
                    findViewById<MyImageView>(R.id.filtrate_icon).setImageResource(R.mipmap.ds_sx)
                } else {
                    findViewById<MyTextView>(R.id.filtrate_tv).setTextColor(
                        ContextCompat.getColor(
                            this@AdminOnlyMasterListActivity,
                            R.color.colorPrimary
                        )
                    )
                    findViewById<MyImageView>(R.id.filtrate_icon).setImageResource(R.mipmap.ds_sx2)
                }
            }
        })
    }

    /**
     * Only the draft selections and the tag visuals are cleared. The applied "really" fields are
     * left alone, so callers that want those gone clear them separately, as the new-master toggle
     * does.
     */
    private fun clearFiltrate() {
        // 执行重置
        findViewById<FlexboxLayout>(R.id.sx_layout).run {
            val vg = this as ViewGroup
            val childCount = vg.childCount
            for (i in 0 until childCount) {
                refreshFiltrateSelectStatus(vg.getChildAt(i) as MyTextView, false)
            }
        }
        findViewById<FlexboxLayout>(R.id.ml_layout).run {
            val vg = this as ViewGroup
            val childCount = vg.childCount
            for (i in 0 until childCount) {
                refreshFiltrateSelectStatus(vg.getChildAt(i) as MyTextView, false)
            }
        }
        findViewById<FlexboxLayout>(R.id.zb_layout).run {
            val vg = this as ViewGroup
            val childCount = vg.childCount
            for (i in 0 until childCount) {
                refreshFiltrateSelectStatus(vg.getChildAt(i) as MyTextView, false)
            }
        }
        sxSelectStr = ""
        zbSelectMap.clear()


        mlSelectMap.clear()
    }
    /**
     * Marks the filter entry as active. It is used when an intent extra preselects a tag before
     * the drawer is ever opened.
     */
    private fun selectFiltrate() {
        findViewById<MyTextView>(R.id.filtrate_tv).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<MyImageView>(R.id.filtrate_icon).setImageResource(R.mipmap.ds_sx2)
    }

    /**
     * The background and text colour of a tag are its only selection state. The logical state
     * lives in sxSelectStr and the two maps.
     */
    private fun refreshFiltrateSelectStatus(tv: MyTextView, select: Boolean) {
        if (select) {
            tv.setBackgroundResource(R.drawable.filtrate_yes)
            tv.setTextColor(Color.WHITE)
        } else {
            tv.setBackgroundResource(R.drawable.filtrate_no)
            tv.setTextColor(ContextCompat.getColor(this, R.color.black333))
        }
    }

    // 屏幕适配  80.dp
    private val dp80 by lazy { 80.dp }
    // 28.dp
    private val dp28 by lazy { 28.dp }

    /**
     * 用于创建筛选tag
     * @param text 展示的文字
     * @param index 索引
     * @param layout 父容器
     */
    private fun createFiltrateTv(text: String, index: Int, layout: FlexboxLayout) {
        // Builds one 80dp × 28dp unselected tag whose view tag is its index. Taps change only the
        // draft state: the zodiac group is single-select, and the divine and divination groups
        // toggle entries keyed by index.
        val tv = MyTextView(this)
        tv.text = text
        layout.addView(tv)
        tv.textSize = 13F
        tv.layoutParams = FlexboxLayout.LayoutParams(dp80, dp28)
        tv.setBackgroundResource(R.drawable.filtrate_no)
        tv.setTextColor(ContextCompat.getColor(this, R.color.black333))
        tv.gravity = Gravity.CENTER
        tv.tag = index
        tv.setOnClickListener {
            val index = it.tag as Int
            // Finds the parent group by comparing layout with each group's view looked up by id.
            when (layout) {
                findViewById<FlexboxLayout>(R.id.sx_layout) -> {
                    findViewById<FlexboxLayout>(R.id.sx_layout).run {
                        val vg = this as ViewGroup
                        val childCount = vg.childCount
                        for (i in 0 until childCount) {
                            refreshFiltrateSelectStatus(vg.getChildAt(i) as MyTextView, false)
                        }
                    }
                    val childView = (findViewById<FlexboxLayout>(R.id.sx_layout).getChildAt(index) as MyTextView)
                    refreshFiltrateSelectStatus(childView, true)
                    // The zodiac group cannot be deselected by tapping. Tapping the selected tag
                    // clears every tag and selects it again. Only reset, the new-master toggle or
                    // closing the drawer can change it back.
                    sxSelectStr = childView.text.toString()
                }
                findViewById<FlexboxLayout>(R.id.ml_layout) -> {
                    val childContent = (findViewById<FlexboxLayout>(R.id.ml_layout).getChildAt(index) as MyTextView).text.toString()
                    // A tap toggles the entry. Example: tapping index 2 in the divine group twice
                    // first stores 2 → "占星" and then removes it. All tags are then repainted from
                    // the map keys.
                    if (mlSelectMap.containsKey(index)) {
                        mlSelectMap.remove(index)
                    } else {
                        mlSelectMap.put(index, childContent)
                    }

                    findViewById<FlexboxLayout>(R.id.ml_layout).run {
                        val vg = this as ViewGroup
                        val childCount = vg.childCount
                        for (i in 0 until childCount) {
                            refreshFiltrateSelectStatus(vg.getChildAt(i) as MyTextView, false)
                        }

                        for (key in mlSelectMap.keys) {
                            refreshFiltrateSelectStatus(this@AdminOnlyMasterListActivity.findViewById<FlexboxLayout>(R.id.ml_layout).getChildAt(key) as MyTextView, true)

                        }
                    }
                }
                findViewById<FlexboxLayout>(R.id.zb_layout) -> {
                    val childContent = (findViewById<FlexboxLayout>(R.id.zb_layout).getChildAt(index) as MyTextView).text.toString()
                    if (zbSelectMap.containsKey(index)) {
                        zbSelectMap.remove(index)
                    } else {
                        zbSelectMap.put(index, childContent)
                    }

                    findViewById<FlexboxLayout>(R.id.zb_layout).run {
                        val vg = this as ViewGroup
                        val childCount = vg.childCount
                        for (i in 0 until childCount) {
                            refreshFiltrateSelectStatus(vg.getChildAt(i) as MyTextView, false)
                        }

                        for (key in zbSelectMap.keys) {
                            refreshFiltrateSelectStatus(this@AdminOnlyMasterListActivity.findViewById<FlexboxLayout>(R.id.zb_layout).getChildAt(key) as MyTextView, true)

                        }
                    }
                }
            }
        }
    }

    // 筛选 - 生肖 - 单选
    private var sxSelectStr = ""

    // 命理
    private val mlSelectMap = HashMap<Int, String>()

    // 占卜
    private val zbSelectMap = HashMap<Int, String>()

    // 已确认的命理选择
    private val reallyMlSelectMap = HashMap<Int, String>()

    // 已确认的占卜选择
    private val reallyZbSelectMap = HashMap<Int, String>()

    /**
     * Applied zodiac value, where "" means none. It is paired with reallyMlSelectMap and
     * reallyZbSelectMap, which only the enter button and the new-master toggle write. load() reads
     * only these applied fields, never the drafts.
     */
    private var reallSxSelectStr = ""

    /**
     * Reads the data source id and the title from the intent. An empty id hides the price sort. It
     * then registers the loading view on the refresh layout before the first page request.
     */
    override fun fetchData() {
        dpid = intent.getStringExtra("MASTER_DPID") ?: ""

        sTitle(intent.getStringExtra("MASTER_DPNAME") ?: "大师列表")
        if (dpid.isEmpty()) {
            // 没有id
            findViewById<MyLinearLayout>(R.id.price_btn_layout).gone()
        }
        load = LoadSir.getDefault().register(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        refresh()
    }

    /**
     * Builds the request for currentPage + 1 from the applied filters. The new-master mode
     * overrides sx, divine and divination with empty strings, whatever the applied filters are.
     */
    private fun load() {
        requestedPage = currentPage + 1
        val map = mutableMapOf<String, String>()
        map["dpid"] = dpid
        map["p"] = requestedPage.toString()
        map["sort"] = sort

        // 筛选参数
        when {
            newMaster == "3" -> {
                // 新人大师
                map["sx"] = ""
            }
            reallSxSelectStr == "" -> {

            }
            else -> map["sx"] = reallSxSelectStr
        }

        when {
            newMaster == "3" -> {
                // 新人大师
                map["divine"] = ""
            }
            reallyMlSelectMap.isEmpty() -> {
            }
            else -> {
                // Multi-selections are joined with "|". Example: values "八字" and "占星" build
                // "|八字|占星", and substring(1) drops the leading bar. The order follows HashMap
                // iteration, not tap order.
                var str = ""
                for (value in reallyMlSelectMap.values) {
                    str += "|$value"
                }
                val value = str.substring(1, str.length)
                map["divine"] = value
            }
        }

        when {
            newMaster == "3" -> {
                // 新人大师
                map["divination"] = ""
            }
            reallyZbSelectMap.isEmpty() -> {
            }
            else -> {
                var str = ""
                for (value in reallyZbSelectMap.values) {
                    str += "|$value"
                }
                val value = str.substring(1, str.length)
                map["divination"] = value
            }
        }

        when {
            // rank is "0" without a level. Otherwise it is the chosen SelectProjectBean's dpId,
            // with "0" as the fallback when that is null.
            levelBean == null -> map["rank"] = "0"
            else -> map["rank"] = levelBean?.dpId ?: "0"
        }

        // city and keyword are sent only when they are non-empty. isnew is always sent.
        if (!TextUtils.isEmpty(selectCityStr)) {
            map["city"] = selectCityStr
        }
        map["isnew"] = newMaster
        if (!TextUtils.isEmpty(keyword)) {
            map["keyword"] = keyword ?: ""
        }
        // The response arrives through vm.liveData and is handled in initObserver.
        vm?.getMasterListData(map)
    }

    private var priceStatus = 0
    internal fun refresh() {
        // Page numbers start at 1: resetting to 0 here lets load() ask for the page after it, so a
        // refresh always asks for p=1. The observer moves currentPage to that page when it arrives,
        // replacing the list when currentPage is 1 and appending when it is greater.
        currentPage = 0
        load()
    }

    override fun initObserver() {
        super.initObserver()
        // Only emissions that carry masterListBean are handled. Other model changes are ignored
        // here.
        vm?.liveData?.observe(this, object : Observer<MasterViewModel.MasterModel> {
            override fun onChanged(model: MasterViewModel.MasterModel) {
                model.masterListBean?.let {
                    // The page that has now actually arrived becomes currentPage. It decides below
                    // whether to append or replace, and it is the base for the next load-more.
                    currentPage = requestedPage
                    sTitle(it.info?.DPName ?: "老师列表")
                    hideLoading2()
                    masterListController.showNoMore(currentPage, it.pages)
                    // Page 1 replaces the list and scrolls to the top. The scroll is posted so it
                    // runs after the new data has been handed to the controller. Any later page is
                    // appended.
                    if (currentPage > 1) {
                        masterListController.addData(it.list)
                    } else {
                        masterListController.setData(it.list)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                    if (load != null) {
                        // The loading view switches to success 500ms after the data is set.
                        Handler().postDelayed({ load?.showSuccess() }, 500)
                    }
                }
            }
        })
    }

    /**
     * Back first closes an open filter drawer. Only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.draw_layout).isDrawerOpen(Gravity.RIGHT)) {
            findViewById<DrawerLayout>(R.id.draw_layout).closeDrawer(Gravity.RIGHT)
        } else {
            super.onBackPressed()
        }
    }
    // >>>>>>>>>>>>>> 地址选择
    // 组装地区选择器的数据
    internal fun initAreaBean() {
        // Builds the picker rows and prepends a "全国" entry whose only city is ALL_CITY_STR, so
        // picking it clears the city filter on enter. It must run only once, because each call
        // prepends again and appends to both lists.
        if (!::options1Items.isInitialized) {
            options1Items = ArrayList()
        }

        if (!::options2Items.isInitialized) {
            options2Items = ArrayList()
        }


        val teamOn = CitysBean()
        var cityd = CitysBean.CityBean()
        cityd.name = ALL_CITY_STR
        teamOn.name = "全国"
        teamOn.city = arrayListOf(cityd)
        areaListData.add(0, teamOn)
        // options1Items gets one province name per entry. A null name becomes "", so indexes stay
        // aligned with options2Items.
        for (i in 0 until areaListData.size) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in 0 until areaListData.size) {
            var tempLi = arrayListOf<String>()
            val cityOptions = areaListData[i].city?.size ?: 0
            for (j in 0 until cityOptions) {
                val city = areaListData[i].city
                val itemName: String = city?.get(j)?.name ?: ""
                // Cities named "其他" or with an empty name are left out of the picker. A province
                // can still get an empty row, which keeps the indexes aligned.
                if (itemName != "其他" && itemName != "") {
                    tempLi.add(itemName)
                    val CityList1 = ArrayList<String>()
                    CityList1.addAll(areaListData[i].city?.get(j)?.area ?: listOf())
                }
            }

            options2Items.add(tempLi)
        }
    }

    inner class AddressOptionsSelectListener : OnOptionsSelectListener {
        /**
         * Writes only the picked city name into the address label. selectCityStr changes when
         * enter is pressed. Example: options1 0, option2 0 gives ALL_CITY_STR. A province with no
         * selectable cities gives "".
         */
        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
            if (!this@AdminOnlyMasterListActivity::options2Items.isInitialized) {
                return
            }
            val cityStr = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else ""
            if (cityStr == "其他") {
                // 不可选择
                return
            }
            findViewById<MyTextView>(R.id.select_address_tv)?.let {
                it.text = cityStr

            }
        }
    }

    // <<<<<<<<<<<< 地址选择
    override fun getLayoutId(): Int {
        return R.layout.admin_only_activity_master_list
    }

}
