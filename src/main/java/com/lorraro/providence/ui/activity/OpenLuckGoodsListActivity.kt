/*
 * Shows a paged, searchable list of goods that can be filtered by category chips, and hands the
 * tapped item back to the caller as the activity result. initViews reads the launch extras, wires
 * up pull-to-refresh, load-more and the search box, and asks the view model for categories.
 * initObserver listens to one LiveData that can carry the category list, which is rebuilt as
 * chips, or a page of goods. The filters live in keyword and the companion cateId; load() builds
 * each request from them and requestedPage. Picking a chip clears the search text, and submitting
 * a search clears the chip selection, before the list refreshes.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.epoxy.controller.EaseOpenLuckGoodsController
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_open_luck_goods_list.*

class OpenLuckGoodsListActivity : BaseVmActivity<MessageViewModel>() {

    companion object {
        /**
         * Kept in the companion object; each new screen starts with no category until one is
         * picked, and a search or another category resets it.
         */
        var cateId: String = ""
    }

    override fun createVm() = MessageViewModel()

    override fun getLayoutId() = R.layout.activity_open_luck_goods_list

    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun fetchData() {}




    // These come from the launch intent. When isZ2F is true, the first category chip is clicked
    // automatically once the categories arrive.
    var isZ2F = false
    var zanAmount = 0.00
    var doidStr = ""

    override fun initViews() {
        isZ2F = intent.getBooleanExtra("z2f",false)
        zanAmount = intent.getDoubleExtra("zanAmount",0.0)
        doidStr = intent.getStringExtra("doidStr")?:""
        // Reset here because the companion value outlives earlier instances of this screen.
        cateId = ""
        controller.z2fData(isZ2F,zanAmount,doidStr)
        my_close_btn.singleClickListener {
            ActivityUtils.finishActivity(this,true)
        }

        vm?.getCategoryList()

        recycler_view.setControllerAndBuildModels(controller)
        refresh()
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        controller.setRefreshLayout(smartRefreshLayout)
        // The clicked item is returned under "KEY" with RESULT_OK, and the screen closes.
        controller.setOnItemClickListener {
            val intent = Intent()
            intent.putExtra("KEY", it)
            setResult(Activity.RESULT_OK, intent)
            ActivityUtils.finishActivity(this,true)
        }

        showViewLoadSir(smartRefreshLayout)

        edit_text.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Submitting an empty keyword does nothing, but the action is still consumed
                // because the handler returns true.
                if (keyword != "") {
                    cateId = ""
                    flex_box_layout.forEach {
                        if (it is MyTextView) {
                            selectTv(it, false)
                        }
                    }
                    showLoading2(this)
                    refresh()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // keyword follows every edit, so a load-more uses the text as typed even if search was
        // never pressed.
        edit_text.textChange {
            keyword = it
        }
        //监听键盘状态变化
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            edit_text.isCursorVisible = height > 0
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {


            it.goodsCategoryList?.let {
                // Removing the old chips first stops duplicates if the category list is delivered
                // again.
                if (flex_box_layout.childCount > 0) {
                    flex_box_layout.removeAllViews()
                }
                it.category?.forEachIndexed { index, goodsCategoryBean ->
                    goodsCategoryBean?.let { bean ->
                        createTv(index, bean)
                    }
                }
                // Clicking the first chip runs its listener, which sets cateId and refreshes the
                // list.
                if(isZ2F){
                    if (flex_box_layout.childCount > 0) {
                        flex_box_layout.getChildAt(0).performClick()
                    }
                }
            }


            // currentPage only moves when a page actually arrives. If a request fails, it stays
            // put, so the next load asks for the same page again.
            it.openLuckGoodsBean?.let {
                currentPage = requestedPage
                hideViewLoadSir()
                controller.showNoMore(currentPage, it.pages)
                // Page 1 replaces the list, and later pages are appended. For example, refresh
                // asks for p=1 and the result goes to setData; a load-more then asks for p=2 and
                // the result goes to addData.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    hideLoading2(this)
                    controller.setData(it.list)

                    // The scroll is posted rather than run at once, so it happens after the data
                    // swap has been queued.
                    recycler_view?.post {
                        recycler_view?.scrollToPosition(0)
                    }

                }

            }
        })
    }

    private var keyword = ""

    private fun createTv(index:Int,goodsCategoryBean: StoreHomeBean.CategoryClassBean) {
        val tv = MyTextView(this).apply {
            textSize = 13f
            text = goodsCategoryBean.catname.toString()
            selectTv(this,false)
        }
        flex_box_layout.addView(tv)
        tv.setPadding(
            10.dp,
            6.dp,
            10.dp,
            6.dp
        )
        // A null scid becomes an empty cateId, so no cateid is sent. Clearing edit_text also sets
        // keyword to empty through textChange.
        tv.singleClickListener { thisTv ->
            flex_box_layout.forEach {
                if (it is MyTextView) {
                    selectTv(it, false)
                }
            }
            selectTv(thisTv as MyTextView, true)

            cateId = goodsCategoryBean.scid?:""
            keyword = ""
            edit_text.setText("")
            showLoading2(this)
            refresh()
        }
    }

    var currentPage = 1
    private var requestedPage: Int = 0
    val controller: EaseOpenLuckGoodsController by lazy {
        EaseOpenLuckGoodsController()
    }

    private fun refresh() {
        // Page 0 here plus load() asking for the page after it means a refresh always asks for page 1.
        currentPage = 0
        load()
    }

    private fun load() {
        KeyboardUtils.hideSoftInput(edit_text)
        // The keyboard is hidden first. keyword and cateid are sent only when they are non-empty,
        // while p is always sent.
        requestedPage = currentPage + 1

        val map = HashMap<String, String>()
        if (keyword.isNotEmpty()) {
            map["keyword"] = keyword
        }
        if (cateId.isNotEmpty()) {
            map["cateid"] = cateId
        }
        map["p"] = "$requestedPage"
        vm?.getEaseGoodsList(map)

    }



    // Selected chips use the primary color with the red background, and unselected chips use
    // black333 with the plain background.
    private fun selectTv(tv: MyTextView, isSelect: Boolean = true) {
        if (isSelect) {
            tv.setTextColor(
                ActivityCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            tv.setBackgroundResource(R.drawable.open_luck_goods_bg_red)
        } else {
            tv.setTextColor(
                ActivityCompat.getColor(
                    this,
                    R.color.black333
                )
            )
            tv.setBackgroundResource(R.drawable.open_luck_goods_bg)
        }
    }



}
