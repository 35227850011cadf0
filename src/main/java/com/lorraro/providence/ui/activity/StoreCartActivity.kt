/*
 * Shows a shopping cart screen. fetchData asks GoodsViewModel for the cart, the liveData observer
 * passes the list to setCartData, and setCartData hands it to the Epoxy CartController for
 * rendering. Row taps come back through controller.myBlock, which edits the bean in place, keeps
 * selectCartList in step, recalculates totals and re-renders. Swiping a row left asks for
 * confirmation and calls vm.delCartList. The row is removed locally only when the observer later
 * sees delGoodsCartSuccess. The checkout button serialises the selected items into a JSON "goods"
 * parameter for the order screen.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.epoxy.EpoxyTouchHelper.SwipeCallbacks
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.CartAllBean
import com.lorraro.providence.entity.CartAllBean.CartItemBean
import com.lorraro.providence.epoxy.controller.CartController
import com.lorraro.providence.epoxy.view.store.ItemViewCart
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startStoreEnterOrderActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class StoreCartActivity : BaseVmActivity<GoodsViewModel>() {

    /**
     * Latest cart response stored by the observer; the rows shown come from setCartData, not from
     * this field.
     */
    var cartAllBean: CartAllBean? = null
    /**
     * Shared by the recycler view, the click callback and the deletion path, so all of them read
     * and write the same cartList.
     */
    val controller by lazy { CartController() }
    /**
     * Kept in a field so onSwipeCompleted can detach and reattach the same helper.
     */
    internal var builder: ItemTouchHelper? = null

    /**
     * 當前選中的items  [isSelect]的集合
     */
    private val selectCartList = ArrayList<CartItemBean>()

    /**
     * Matches by id rather than by reference, so a different object with the same id counts as
     * included. A null id is replaced by "-999", so it only matches a selected item whose id is
     * the string "-999".
     */
    private fun isIncludeArray(item: CartItemBean): Boolean {
        return if (selectCartList.size == 0)
            false
        else {
            val id = item.id ?: "-999"
            val indexInArray = selectCartList.indexOfFirst { it.id == id }
            indexInArray != -1
        }
    }

    /**
     * 及時修改 數量變化以後在[selectCartList]找到對應item 同步修改 數據
     * 用於在 加減時 數據的 及時刷新
     */
    private fun refreshSelectData(item: CartItemBean) {
        // Looks the item up by id and swaps in the given bean; does nothing when the item is not
        // selected.
        val index = selectCartList.indexOfFirst { it.id == item.id }
        if (index != -1) {
            selectCartList[index] = item
        }
    }

    /**
     * 刪除購物車數據
     */
    private fun deleteCartData(item: CartItemBean?) {
        // Runs only after the server confirms deletion. The row is dropped from the displayed list
        // and re-rendered before the selection is touched.
        if (item == null) return
        controller.cartList?.remove(item)
        setCartData(controller.cartList)
        if (selectCartList.size > 0) {
            // remove returns false when the item was not selected, which leaves the total
            // unchanged.
            if (selectCartList.remove(item)) {
                //表示selectCartList中 有對應item 刪除後 重新計算總價
                calculateCartPrice()
            }
        }
    }

    /**
     * 重新計算購物車總價
     */
    private fun calculateCartPrice() {
        if (selectCartList.size == 0) {
            // The empty selection resets the total, the count label and the select-all icon to
            // their unselected state.
            findViewById<MyTextView>(R.id.total_price)?.text = "\uffe50.00"
            findViewById<MyTextView>(R.id.select_tv)?.text = "已选（0）"
            findViewById<MyImageView>(R.id.select_img)?.setImageResource(R.mipmap.cart_sc_gw_wx)
        } else {
            //select_img
            findViewById<MyImageView>(R.id.select_img)?.setImageResource(R.mipmap.cart_sc_gw_xz)

            // A price that cannot be parsed counts as zero, and a number that cannot be parsed
            // counts as 1. For example, price "12.50"×"2" plus price "3" with null number gives
            // totalPrice 28.00 and totalNumber 3.
            var totalNumber = 0
            var totalPrice = BigDecimal.ZERO
            selectCartList.forEach {
                val price = it.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val number = it.number?.toIntOrNull() ?: 1
                totalPrice += price * number.toBigDecimal()
                totalNumber += number
            }
            // "0.##" with FLOOR truncates rather than rounds and drops trailing zeros. So 28.00
            // prints as "28" and 10.456 as "10.45", unlike the fixed "0.00" of the empty case.
            val decimalFormat = DecimalFormat("0.##").apply {
                roundingMode = RoundingMode.FLOOR
            }
            val total = decimalFormat.format(totalPrice)
            findViewById<MyTextView>(R.id.total_price)?.text = "\uffe5$total"
            findViewById<MyTextView>(R.id.select_tv)?.text = "已选（$totalNumber）"
        }
        // Runs on both branches so the checkout button's look always follows the selection.
        refreshEnterBtnStatus()
    }

    /**
     * 刷新 結算按鈕狀態
     */
    private fun refreshEnterBtnStatus() {
        // A dimmed button stays clickable; the click handler itself rejects an empty selection.
        // The alpha is compared first so it is only written when it changes.
        if (selectCartList.size == 0) {
            if (findViewById<MyTextView>(R.id.enter_order)?.alpha != 0.8f) {
                findViewById<MyTextView>(R.id.enter_order)?.alpha = 0.8f
            }
        } else {
            if (findViewById<MyTextView>(R.id.enter_order)?.alpha != 1.0f) {
                findViewById<MyTextView>(R.id.enter_order)?.alpha = 1.0f
            }
        }
    }

    override fun initViews() {
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

        // id is the CartController action constant and index is the row position that
        // clickRefreshData writes back to. Callbacks with a null bean are ignored.
        controller.myBlock = { id: Int, bean: CartItemBean?, index: Int ->
            val cartItemBean = bean
            if (cartItemBean != null) {
                when (id) {
                    CartController.CART_SELECT_IMG_CLICK -> {
                        // The flag is flipped first, then selectCartList is synced; the
                        // isIncludeArray check keeps an item from being added twice.
                        cartItemBean.isSelect = !cartItemBean.isSelect
                        if (cartItemBean.isSelect) {
                            if (!isIncludeArray(cartItemBean)) selectCartList.add(cartItemBean)
                        } else {
                            if (isIncludeArray(cartItemBean)) selectCartList.remove(cartItemBean)
                        }
                        //計算總價格
                        calculateCartPrice()
                        clickRefreshData(
                            position = index,
                            itemBean = cartItemBean
                        )
                    }
                    CartController.CART_SUB_CLICK -> {
                        val number = cartItemBean.number
                        // The quantity never goes below 1. For example, "3" becomes 2, while "1"
                        // gives 0, fails takeIf and stays 1; null or unparsable input also gives
                        // 1.
                        val num = number?.toIntOrNull()?.minus(1)?.takeIf { it > 0 } ?: 1
                        cartItemBean.number = num.toString()
                        if (cartItemBean.isSelect) {
                            //若在选中集合里的则需要刷新选中集合
                            refreshSelectData(cartItemBean)
                            calculateCartPrice()
                        }
                        clickRefreshData(
                            position = index,
                            itemBean = cartItemBean
                        )
                    }

                    // Totals are only recalculated when the item is selected, because unselected
                    // items are not part of the price.
                    CartController.CART_ADD_CLICK -> {
                        val number = cartItemBean.number
                        // For example, "3" becomes 4; null or unparsable input is treated as 1 and
                        // becomes 2.
                        val num = number?.toIntOrNull()?.plus(1)
                            ?: 1.let { it + 1 }
                        cartItemBean.number = num.toString()
                        if (cartItemBean.isSelect) {
                            //若在选中集合里的则需要刷新选中集合
                            refreshSelectData(cartItemBean)
                            calculateCartPrice()
                        }
                        clickRefreshData(
                            position = index,
                            itemBean = cartItemBean
                        )
                    }

                    CartController.CART_GOODS_DETAIL_GO -> {

                    }
                }
            }
        }

        // Only ItemViewCart rows take part, and only leftward swipes are tracked.
        builder = EpoxyTouchHelper.initSwiping(findViewById<MyEpoxyRecyclerView>(R.id.recycler_view))
            .left()
            .withTarget(ItemViewCart::class.java)
            .andCallbacks(object : SwipeCallbacks<ItemViewCart>() {

                override fun onSwipeStarted(
                    model: ItemViewCart?,
                    itemView: View?,
                    adapterPosition: Int
                ) {
                    super.onSwipeStarted(model, itemView, adapterPosition)
                }

                override fun onSwipeReleased(model: ItemViewCart?, itemView: View?) {
                    super.onSwipeReleased(model, itemView)
                }

                override fun onSwipeCompleted(
                    model: ItemViewCart,
                    itemView: View?,
                    position: Int,
                    direction: Int
                ) {
                    // Detaching and reattaching resets the helper's state for the swiped row so it
                    // can be drawn in place again. The view properties are then restored, because
                    // onSwipeProgressChanged faded and shrank the row.
                    builder?.attachToRecyclerView(null)
                    builder?.attachToRecyclerView(findViewById<MyEpoxyRecyclerView>(R.id.recycler_view))
                    itemView?.translationX = 0f
                    itemView?.scrollX = 0
                    itemView?.alpha = 1f //设置恢复alpha 1
                    itemView?.scaleY = 1f //设置恢复Scale  1
                    itemView?.scaleX = 1f //设置恢复Scale 1
                    // The dialog result 0 is treated as confirm. The request sends the negated
                    // quantity (number "3" sends "-3") so the whole line is removed. An item
                    // without carid sends no request and the row just returns.
                    CommonDialog.instance.apply {
                        showInActivity(this@StoreCartActivity)
                        title("确定删除该商品吗？")
                            .setOnClick { dialog ->
                                if (dialog == 0) {
                                    val number = model.itemBean?.number?.toIntOrNull() ?: 1
                                    model.itemBean?.carid?.let {
                                        vm?.delCartList(
                                            mapOf(
                                                "carid" to it,
                                                "number" to "-$number"
                                            ), cartItemBean = model.itemBean!!
                                        )
                                    }
                                }
                            }
                    }
                }

                // Resets the same properties that onSwipeProgressChanged changes, so a cancelled
                // swipe leaves the row at full size and opacity.
                override fun clearView(model: ItemViewCart?, itemView: View?) {
                    itemView?.translationX = 0f
                    itemView?.scrollX = 0
                    itemView?.alpha = 1f //设置恢复alpha 1
                    itemView?.scaleY = 1f //设置恢复Scale  1
                    itemView?.scaleX = 1f //设置恢复Scale 1
                }

                override fun onSwipeProgressChanged(
                    model: ItemViewCart?,
                    itemView: View?,
                    swipeProgress: Float,
                    canvas: Canvas?
                ) {
                    // Left swipes report negative progress, so the absolute value is used. At 0.3
                    // the row is drawn at 0.7 alpha and 0.7 scale; values outside 0..1 leave the
                    // row unchanged.
                    val progress = Math.abs(swipeProgress)
                    if (progress in 0.0..1.0) {
                        itemView?.alpha = 1 - progress
                        itemView?.scaleY = 1 - progress
                        itemView?.scaleX = 1 - progress
                    }
                }

                override fun isSwipeEnabledForModel(model: ItemViewCart?): Boolean {
                    return true
                }
            })

        // Checkout needs at least one selected item; otherwise it only shows a message.
        findViewById<MyTextView>(R.id.enter_order)?.singleClickListener {
            if (selectCartList.size == 0) {
                showShortMsg("请勾选商品进行下单")
            } else {
                startStoreEnterOrderActivity(this, this, createParamsMap())
            }
        }

        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    }

    /**
     * Builds one entry per selected item. attrs holds the non-empty attr ids, number defaults to
     * "1", gid comes from sid, and type is always "1". The list is serialised as a JSON array
     * under the "goods" key.
     */
    private fun createParamsMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        //goods参数格式 [{"attrs":["3","5","164","168"],"number":"1","gid":"6519","type":"1"}]
        val goodsList = ArrayList<Any>()
        selectCartList.forEachIndexed { _, itemBean ->
            val list = ArrayList<String>()
            itemBean.attr?.forEach {
                if (!TextUtils.isEmpty(it.id)) {
                    list.add(it.id ?: "")
                }
            }
            val goodsBean = hashMapOf(
                "attrs" to list,
                "number" to (itemBean.number ?: "1"),
                "gid" to (itemBean.sid ?: ""),
                "type" to "1"
            )
            goodsList.add(goodsBean)
        }
        map["goods"] = GsonUtils.toJson(goodsList)
        return map
    }

    /**
     * 客户端本地刷新购物车数据
     * 直接本地更改controller保存的bean，主要用于加减数量
     */
    private fun clickRefreshData(
        position: Int, itemBean: CartItemBean
    ) {
        // The write-back is skipped when index is past the list end. The whole list is still
        // re-rendered, since the bean was already edited in place.
        if (controller.cartList?.size ?: 0 > position){
            controller.cartList?.set(position, itemBean)
        }
        setCartData(controller.cartList)
    }

    override fun fetchData() {
        // Loads the whole cart with no filter parameters.
        vm?.getCartList(map = mapOf())
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("购物车")
    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry both a cart list and a deletion result, so the two checks are
        // independent and both may run.
        vm?.liveData?.observe(this, Observer { model ->
            model?.cartAllBean?.apply {
                // A non-null cartAllBean ends the loading state shown by showViewLoadSir in
                // initViews.
                hideViewLoadSir()
                cartAllBean = model.cartAllBean
                setCartData(this.list)
            }
            // Local removal waits for the server to confirm; the model's cartItemBean names the
            // row to drop.
            if (model?.delGoodsCartSuccess == true && model?.cartItemBean != null) {
                showShortMsg("删除成功！")
                deleteCartData(model.cartItemBean)
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    private fun setCartData(
        cartList: ArrayList<CartItemBean>? =
            null
    ) {
        // A null or empty list hides the checkout button; any rows show it. Passing null to
        // controller.data is allowed.
        if (cartList?.size == null || cartList.size == 0) {
            findViewById<MyTextView>(R.id.enter_order)?.gone()
        } else {
            findViewById<MyTextView>(R.id.enter_order)?.visible()
        }
        controller.data = cartList
    }

    /**
     * Layout must contain recycler_view, smartRefreshLayout, enter_order, total_price, select_tv
     * and select_img, which are looked up by id throughout.
     */
    override fun getLayoutId() = R.layout.activity_store_cart

    override fun createVm() = GoodsViewModel()
}
