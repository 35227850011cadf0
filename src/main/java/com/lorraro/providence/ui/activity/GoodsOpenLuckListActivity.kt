/*
 * Shows a paged store goods list filtered either by a grid of category buttons or by a search
 * keyword, with a cart badge and a rotating notice bar. Each onResume asks the view model for the
 * category list. The observer then fills the grid once, picks the starting category and calls
 * refresh. refresh and load set currentPage and call getListData, which builds the request from
 * currentselectScid or currentInputContent. Goods pages come back through the same LiveData and
 * are either set or appended by the Epoxy controller, depending on currentPage.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.forEach
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.epoxy.controller.StoreOpenLuckListController
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startStoreCartActivity
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_store_open_luck_list.*
import java.util.HashMap

class GoodsOpenLuckListActivity : BaseVmActivity<GoodsViewModel>() {
    private val controller by lazy { StoreOpenLuckListController() }
    lateinit var inf: LayoutInflater
    override fun createVm() = GoodsViewModel()

    override fun initViews() {
        toolbar.rFocus(true)
        // Category id passed in under "KEY", or empty when absent; fillMain uses it to preselect a
        // category instead of the first one.
        externalScid = intent.getStringExtra("KEY") ?: ""
        inf = LayoutInflater.from(this)
        recycler_view?.setControllerAndBuildModels(controller)
        controller.requestModelBuild()
        controller.setRefreshLayout(smartRefreshLayout)
        showViewLoadSir(root_view)
        // Loading more advances the page, while pull-to-refresh resets it to 1; both go through
        // getListData.
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        // 购物车图标显示
        commonRightImage?.visible()
        common_r_image?.setImageResource(R.mipmap.sc_gwc)
        common_r_image?.scaleX = 1f
        common_r_image?.scaleY = 1f
        // 点击跳转购物车
        commonRightImage?.singleClickListener {
            startStoreCartActivity(this)
        }
        // 点击商品跳转详情
        controller.block = {
            startStoreGoodsDetailActivity(this, it)
        }
        // 公告中关闭按钮
        close_alert?.singleClickListener {
            alert_layout?.gone()
        }
        // 输入框
        search_edit?.textChange {
            currentInputContent = it
        }
        search_edit?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 3) {
                refresh()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // 取消搜索
        chacha?.singleClickListener {
            // The input is cleared before refresh so that getListData takes the category branch.
            currentInputContent = ""
            search_edit?.setText("")
            search_edit?.rFocus(false)
            refresh()
        }
        ss_bg?.singleClickListener {
            KeyboardUtils.showSoftInput(search_edit)
        }
        val isM = getIS_MASTER()
        // Without getIS_MASTER the search box is hidden, and the category grid gets an 18dp top
        // margin in place of the search row.
        if (isM) {
            ss_bg?.visible()
            chacha?.visible()
        } else {
            // 隐藏搜索框
            ss_bg?.gone()
            chacha?.gone()
            //整体格子往下移动
            val lp = flex_box_layout?.layoutParams as LinearLayout.LayoutParams
            lp.topMargin = 18.getDp()
            flex_box_layout.layoutParams = lp
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; fillMain only builds the grid while it is empty, so later calls
        // mainly update the category data and the cart badge.
        vm?.getMainCategoryList()
    }

    var currentPage = 1
    var currentselectScid = ""
    var externalScid = ""
    private fun load() {
        currentPage++
        getListData()
    }

    private fun refresh() {
        currentPage = 1
        getListData()
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("饰品商城")
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries both payloads: storeCategoryList for the grid, badge and notices,
        // and goodsList for the page data; either may be null in an emission.
        vm?.liveData?.observe(this) {
            it.storeCategoryList?.also {
                storeCategoryList = it
                refreshCartNum(it.cartnumber)
                if (storeCategoryList != null) {
                    hideViewLoadSir()
                    fillMain()
                }

                //如果公告不为空，则展示公告。否则隐藏公告
                if (alert_layout.visibility == View.VISIBLE && it.notice != null) {
                    // Notices are added only once. This return leaves the whole observer lambda,
                    // so a goodsList in the same emission is not handled here.
                    if (alert_view_flipper.childCount > 0) {
                        return@observe
                    }
                    // An empty notice list hides the bar; a null list is already routed to the
                    // else branch below.
                    if (it.notice != null && it.notice!!.size == 0) {
                        alert_layout?.gone()
                    } else {
                        //先添加公告
                        it.notice?.forEach { notice ->
                            notice ?: return@forEach
                            val textView = MyTextView(this)
                            textView.text = notice.title
                            alert_view_flipper.addView(textView)
                            val lp = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            textView.layoutParams = lp
                            textView.gravity = Gravity.CENTER_VERTICAL
                            textView.textSize = 12f
                            textView.setTextColor(Color.parseColor("#538EFD"))
                            textView.isSingleLine = true
                            textView.setLines(1)
                            textView.ellipsize = TextUtils.TruncateAt.END
                            textView.singleClickListener {
                                MyBuntredBeanMgr.noticeClickAction(notice, this)
                            }
                        }
                        // Flipping starts only with two or more notices, switching every 3000 ms;
                        // a single notice stays static.
                        val childCount = alert_view_flipper?.childCount ?: 0
                        if (childCount == 0) {
                            alert_layout?.gone()
                        } else if (childCount > 1) {
                            if (!alert_view_flipper.isFlipping) {
                                alert_view_flipper.flipInterval = 3000
                                alert_view_flipper.startFlipping()
                            }
                        }
                    }
                } else {
                    alert_layout?.gone()
                }
            }
            it.goodsList?.let {
                hideLoading2()
                // The controller compares the current page with the total page count to decide
                // whether more can load.
                controller.showNoMore(currentPage, it.pages)
                // Later pages are appended. Page 1 replaces the list and scrolls to the top after
                // the layout pass that post waits for.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list)
                    recycler_view?.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        }


    }

    var storeCategoryList: StoreHomeBean? = null


    /**
     * Null, "" and "0" hide the badge; any other string, for example "3", is shown as is.
     */
    private fun refreshCartNum(cartNum: String? = null) {
        if (TextUtils.isEmpty(cartNum)) {
            common_tv_mark_num?.gone()
        } else {
            when (cartNum) {
                "", "0" -> {
                    common_tv_mark_num?.gone()
                }
                else -> {
                    common_tv_mark_num?.visible()
                    common_tv_mark_num?.text = cartNum
                }
            }
        }
    }

    private fun fillMain() {
        val l = storeCategoryList?.category
        val cartnumber = storeCategoryList?.cartnumber

        if (l == null || l.isEmpty()) {
            return
        }
        if (flex_box_layout.childCount == 0) {
            // Screen width minus two 15dp side paddings and three 19dp gaps, split four ways for
            // four buttons per row. If 15.getDp() is 45 and 19.getDp() is 57 on a 1080px screen,
            // parentW is 819 and childW is 204 after integer division.
            val parentW =
                getScreenWidth() - 15.getDp() - 15.getDp() - 19.getDp() * 3
            val childW = parentW / 4
            l.forEach {
                val bt = inf.inflate(
                    R.layout.item_store_category,
                    flex_box_layout,
                    false
                ) as MyTextView
                flex_box_layout.addView(bt)
                // The scid stored as the tag is what updateStyle compares with the current
                // selection.
                bt.tag = it?.scid ?: ""
                bt.requestWidth(childW)
                bt.text = it?.catname.toString()
                bt.singleClickListener { _ ->
                    currentselectScid = it?.scid ?: ""
                    updateStyle()
                    bt.requestWidth(childW)
                    refresh()
                }
            }
            //没有外界传参
            if (TextUtils.isEmpty(externalScid)) {
                val first = l[0]
                currentselectScid = first?.scid ?: ""
            } else {
                //有外界传参
                currentselectScid = externalScid
            }
            updateStyle()
            refresh()
        }
    }

    /**
     * Marks as selected only the button whose String tag equals currentselectScid; every other
     * button is deselected.
     */
    private fun updateStyle() {
        flex_box_layout ?: return
        if (flex_box_layout.childCount > 0) {
            flex_box_layout.forEach {
                val scid = it.tag
                if (scid is String) {
                    val b = scid == currentselectScid
                    it.isSelected = b
                }
            }
        }
    }


    var currentInputContent = ""
    /**
     * Decides between a category request and a keyword request from the trimmed input, so input of
     * only spaces counts as empty.
     */
    private fun getListData() {
        val requestMap: HashMap<String, String> = hashMapOf()
        val _currentInputContent = currentInputContent.trim()
        // Category mode sends page, category and sort "0", shows the grid and also clears the edit
        // box and its focus.
        if (TextUtils.isEmpty(_currentInputContent)) {
            requestMap["p"] = currentPage.toString()
            requestMap["cateid"] = currentselectScid
            requestMap["sort"] = "0"
            flex_box_layout?.visible()
            currentInputContent = ""
            search_edit?.setText("")
            search_edit?.rFocus(false)
        } else {
            // Keyword mode sends only the untrimmed text, with no page or category, and hides the
            // grid.
            requestMap["keyword"] = currentInputContent
            flex_box_layout?.gone()
        }
        // The keyboard is hidden on every request, whether from search, refresh or load more.
        KeyboardUtils.hideSoftInput(search_edit)
        vm?.getStoreGoodsList(requestMap)
    }

    /**
     * Loading starts from the category request in onResume rather than here.
     */
    override fun fetchData() {

    }


    override fun getLayoutId() = R.layout.activity_store_open_luck_list

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun needUseSoftInput() = true
}
