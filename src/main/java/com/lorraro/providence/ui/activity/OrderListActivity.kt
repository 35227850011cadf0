/*
 * Hosts four OrderListFragment tabs that tv1–tv4 switch between, moving the underline `line` under
 * the chosen tab. `createFragment` fills `arrayFragment` and `viewList` in matching order, and
 * `switchFragment` uses `index` and `oldIndex` to hide the old fragment and add or show the new
 * one. For master users it also sets up a selection mode and a search box that both act only on
 * the fourth fragment, and a dialog that totals the selected orders from `z2fMap` and
 * `z2fMapPrice`. EventBus subscribers refresh the added fragments or remove one order from the
 * first and fourth lists.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import java.math.BigDecimal

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.CommonBusBean
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.requestWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startOpenLuckGoodsListActivityZ2F
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.ui.fragment.OrderListFragment

import kotlinx.android.synthetic.main.activity_order_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListActivity : BaseVmActivity<OrderViewModel>() {
    /**
     * Position of the visible tab. It must stay within 0..3 because it indexes both
     * `arrayFragment` and `viewList`.
     */
    var index = 0
    var isZ2F = false
    private var currentInputContent = ""
    private val arrayFragment = ArrayList<OrderListFragment>()
    private val viewList: ArrayList<View> = arrayListOf()
    /**
     * Keys are order ids, and a true value marks an order as selected. Prices are looked up in
     * `z2fMapPrice` under the same key.
     */
    var z2fMap = hashMapOf<String, Boolean>()
    var z2fMapPrice = hashMapOf<String, Double>()

    override fun onCreateV(savedInstanceState: Bundle?) {
    }
    /**
     * Lazy, so `getIS_MASTER` runs only once, on the first call to `isMaster`.
     */
    private val isMasterValue: Boolean by lazy {
        getIS_MASTER(this)
    }

    /**
     * -1 means no tab has been shown yet, so the first `switchFragment` call skips hiding and
     * deselecting a previous tab.
     */
    private var oldIndex = -1

    override fun createVm(): OrderViewModel {
        return OrderViewModel()
    }

    override fun initViews() {
        sTitle("订单列表")
        // Has to run before `switchFragment`, which indexes the lists that `createFragment` fills.
        createFragment()
        if(getIS_MASTER(this)){
            tv1.text = "待回复"
        }else{
            tv1.text = "待支付"
        }
        // A quarter of the screen width, one tab wide. The underline animation in `switchFragment`
        // moves in the same quarter-width steps.
        line.requestWidth(getScreenWidth(this) / 4)
        // Taken from the intent with a default of 0. It is used directly as a list index, so
        // values outside 0..3 cannot be handled.
        index = intent.getIntExtra("INDEX", 0)
        switchFragment()
        showViewLoadSir(content_container)

        if (isMaster()) {
            toolbar_right_tv?.visible()
            toolbar_right_tv?.text = "赞转法"
            toolbar_right_tv?.singleClickListener { // 进入赞转法
                if (isZ2F) {
                    return@singleClickListener
                }
                // 先切换到第四个订单列表
                tv4?.performClick()
                isZ2F = true
                arrayFragment[3].z2f(true)
                z2f_layout?.visible()
                top_menu?.gone()
                // Both maps are cleared so each selection session starts empty.
                z2fMapPrice.clear()
                z2fMap.clear()
            }

            z2f_cancel?.singleClickListener {
                isZ2F = false
                arrayFragment[3].z2f(false)
                z2f_layout?.gone()
                top_menu?.visible()
                z2fMap.clear()
                z2fMapPrice.clear()
            }

            // 汇总所选订单后弹窗选择商品
            z2f_btn?.singleClickListener {
                if (z2fMap.isEmpty()) {
                    showShortMsg("请选择赞赏订单")
                    return@singleClickListener
                }

                Log.e("doiddoiddoid", GsonUtils.toJson(z2fMap))
                // do id 拼接
                var totalSum = BigDecimal.ZERO
                var doids = ""
                // Only entries with a true value count. For example, {a=true, b=false, c=true}
                // with prices a=10.5 and c=2.25 gives "a,c," and 12.75. HashMap iteration order
                // decides the order of the ids.
                for (item in z2fMap) {
                    if (item.value) {
                        doids += item.key + ","
                        // Summing through BigDecimal.valueOf keeps the decimal form of each price,
                        // so 0.1 + 0.2 totals 0.3 rather than a binary rounding artifact. A key
                        // with no price adds 0.0.
                        totalSum = totalSum.add(BigDecimal.valueOf(z2fMapPrice[item.key] ?: 0.0))
                    }
                }
                val totalPrice = totalSum.toDouble()
                Log.e("doid", doids)
                // Removes the trailing comma. If no entry is true, `doids` is empty and so is
                // `str1`.
                val str1 = doids.dropLast(1)
                Log.e("doid", str1)
                Log.e("doid total", "$totalPrice")
                val dialog = CommonDialog.getInstance()
                dialog.showInActivity(this)
                dialog.cancelText("取消")
                dialog.enterText("选择商品")
                // `z2fMap.size` counts every entry, including those whose value is false.
                dialog.title("已选择${z2fMap.size}个赞赏订单，总金额${totalPrice}元，请选择需要转的单个商品")
                    .setOnClick { clickWhich ->
                        if (clickWhich == 0) {
                            // Only a click value of 0 opens the goods list with the total and the
                            // joined ids.
                            startOpenLuckGoodsListActivityZ2F(this, totalPrice, str1)
                        }
                    }
            }

            search_bg_top?.visible()
            search_et.setCursorVisible(false)
            // When the keyboard opens, the overlay appears and the fourth tab is selected, since
            // search only refreshes that list. When it closes, the overlay and the cursor are
            // hidden again.
            KeyboardUtils.registerSoftInputChangedListener(this) { height ->
                if (height > 0) {
                    temp_view?.visible()
                    search_et.setCursorVisible(true)
                    if (index != 3) {
                        tv4?.performClick()
                    }
                } else {
                    temp_view?.gone()
                    search_et.setCursorVisible(false)
                }
            }
            temp_view?.singleClickListener {
                KeyboardUtils.hideSoftInput(this)
            }
            // Returns true for the search action to consume it, whether or not a search runs. An
            // empty input only leaves the keyboard open.
            search_et?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (currentInputContent != "") {
                        KeyboardUtils.hideSoftInput(this)
                        searchMethod()
                    }
                    true
                } else {
                    false
                }
            }
            search_et?.textChange {
                currentInputContent = it
            }
            // The search is reset only when the overlay is not visible, which means the keyboard
            // is already closed. A search then runs with the empty query.
            cancel?.singleClickListener {
                KeyboardUtils.hideSoftInput(this)
                val tempView = temp_view
                if (tempView != null && tempView.visibility != View.VISIBLE) {
                    currentInputContent = ""
                    search_et.setText("")
                    searchMethod()                }
            }
        } else {
            search_bg_top?.gone()
        }

    }

    /**
     * The size check guards the fixed index 3 in case the fragment list has not been filled yet.
     */
    private fun searchMethod() { // 搜索
        if (arrayFragment.size == 4) {
            arrayFragment[3].refresh(currentInputContent)
        }
    }

    override fun needUseSoftInput(): Boolean {
        return isMaster()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun isMaster(): Boolean {
        return isMasterValue
    }

    /**
     * True while a loading view is still attached.
     */
    fun isPageRefresh(): Boolean {
        return viewLoadSir != null
    }

    fun hideRefresh() {
        hideViewLoadSir {
            top_menu?.visible()
        }
    }

    private fun createFragment() {
        LogUtils.eTag("-----")
        // Clearing first avoids duplicate entries when this method runs again.
        if (arrayFragment.size > 0) {
            arrayFragment.clear()
        }
        // The first tab shows list type "1" for masters and "-1" for everyone else, matching the
        // tv1 label.
        // After a recreation the manager holds the restored fragments under their tags.
        arrayFragment.add(supportFragmentManager.findFragmentByTag("0") as? OrderListFragment ?: OrderListFragment.getInstance(if (getIS_MASTER(this)) "1" else "-1"))
        arrayFragment.add(supportFragmentManager.findFragmentByTag("1") as? OrderListFragment ?: OrderListFragment.getInstance("2"))
        arrayFragment.add(supportFragmentManager.findFragmentByTag("2") as? OrderListFragment ?: OrderListFragment.getInstance("3"))
        arrayFragment.add(supportFragmentManager.findFragmentByTag("3") as? OrderListFragment ?: OrderListFragment.getInstance("9"))
        // The order must match `arrayFragment`, because both lists share `index`.
        viewList.add(tv1)
        viewList.add(tv2)
        viewList.add(tv3)
        viewList.add(tv4)
        tv1.setOnClickListener(onClickListener)
        tv2.setOnClickListener(onClickListener)
        tv3.setOnClickListener(onClickListener)
        tv4.setOnClickListener(onClickListener)
    }

    private fun switchFragment() {

        // Clicking the tab that is already selected does nothing.
        if (oldIndex == index) {
            return
        }
        if (index != oldIndex) {
            // New fragments are added under the tag `index.toString()`. The event handlers use
            // that tag to tell whether a fragment has been added. A fragment that is already added
            // is only shown.
            if (!arrayFragment[index].isAdded && supportFragmentManager.findFragmentByTag(index.toString()) == null) {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment[oldIndex])
                }
                FragmentUtils.add(
                    supportFragmentManager,
                    arrayFragment[index],
                    R.id.content_container,
                    index.toString()
                )
            } else {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment[oldIndex])
                }
                FragmentUtils.show(arrayFragment[index])
            }
            viewList[index].isSelected = true
            if (oldIndex != -1) {
                viewList[oldIndex].isSelected = false
            }
            // The target X is tab width times `index`. For example, on a 1080-pixel-wide screen,
            // index 2 gives 1080/4×2 = 540.
            val animator = ObjectAnimator.ofFloat(
                line, "translationX", line.translationX,
                getScreenWidth(
                    this
                ) / 4f * index
            )
            animator.duration = 100
            animator.start()
        }
        oldIndex = index
    }

    /**
     * Maps each tab view to its index. While selection mode is active, clicks are ignored so the
     * fourth list stays in view.
     */
    val onClickListener = View.OnClickListener {
        if (isZ2F) {
            return@OnClickListener
        }
        when (it) {
            tv1 -> index = 0
            tv2 -> index = 1
            tv3 -> index = 2
            tv4 -> index = 3
            else -> {
            }
        }
        switchFragment()

    }

    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * Refreshes every fragment that has been added under its tag. Any exception is swallowed, and
     * events are ignored once the activity is no longer alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commonBeanGet(commonBean: CommonBusBean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (arrayFragment.size == 0)
            return
        try {
            when (commonBean.type) {
                "ORDER_LIST_REFRESH" -> {
                    arrayFragment.forEachIndexed { index, orderListFragment ->
                        if (supportFragmentManager.findFragmentByTag(index.toString()) != null && orderListFragment.isAdded) {
                            orderListFragment.refresh()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Because the subscription is sticky, it also receives the last DeleteBean posted before this
     * activity registered. Only the first and fourth lists are updated, and a null `doid` is
     * passed on as an empty string.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun deleteOrderItem(deleteBean: OrderViewModel.DeleteBean){
        try {
            when (deleteBean.type) {
                "OrderDetail" -> {
                    arrayFragment.forEachIndexed { index, orderListFragment ->
                        if (supportFragmentManager.findFragmentByTag(index.toString()) != null && orderListFragment.isAdded
                            && (index == 0 || index == 3) // 只处理第一个和第四个列表
                        ) {
                            val doId = deleteBean.doid?:""
                            orderListFragment.deleteOrder(doId)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_order_list

    override fun fetchData() {
    }
}
