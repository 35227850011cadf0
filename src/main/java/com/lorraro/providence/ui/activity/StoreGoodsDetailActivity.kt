/*
 * Shows a store goods detail screen where the user picks one value from each specification group
 * and a quantity, then adds the goods to the cart or buys now. initViews reads the intent extras
 * and wires the buttons, then requests the detail through the view model. The single liveData
 * observer fills the list controller, cart badge, notice flipper and specification panel. Every
 * selection or quantity change runs checkCanSubmit, which rebuilds the selected ids, price and
 * canSubmit from the panel's views. The order and cart request maps are built from that state. In
 * z2f mode the cart is hidden, and buy-now instead compares zanAmount against the displayed price
 * times the quantity before posting z2fPost.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.entity.StoreGoodsDetailBean
import com.lorraro.providence.epoxy.controller.StoreGoodsController
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startGoodsAllEvaluateActivity
import com.lorraro.providence.ext.startStoreCartActivity
import com.lorraro.providence.ext.startStoreEnterOrderActivity
import com.lorraro.providence.ext.startWebActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import com.lorraro.providence.util.UMEngBurialPoint
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_store_goods_detail.*

class StoreGoodsDetailActivity : BaseVmActivity<GoodsViewModel>() {
    // Taken from the intent extra "ID", then replaced by the loaded goods' sid when that is
    // present; sent as an empty string when null.
    var gid: String? = null
    override fun createVm(): GoodsViewModel = GoodsViewModel()
    // Must be assigned before getData, because fillSpeContent inflates with it when the detail
    // arrives.
    lateinit var inf: LayoutInflater

    val shareDialog: ShareDialog by lazy {
        ShareDialog.getInstance(this)
    }

    val controller: StoreGoodsController by lazy {
        StoreGoodsController()
    }

    /**
     * 加载数据是否有错误产生
     */
    private fun notData() = storeGoodsDetailBean == null

    /**
     * 是否为赞赏分成转饰品订单
     */
    var isZ2F = false
    var zanAmount: Double = 0.toDouble()
    // Comma-separated ids, sent as a JSON array: "a,b" becomes ["a","b"].
    var doidStr: String = ""

    override fun initViews() {
        isZ2F = intent.getBooleanExtra("z2f", false)
        zanAmount = intent.getDoubleExtra("zanAmount", 0.0)
        doidStr = intent.getStringExtra("doidStr") ?: ""
        if (isZ2F) {
            shopping_add_cart?.gone()
            shopping_cart_layout?.gone()
        }
        gid = intent.getStringExtra("ID")
        if (specificationArrayList.size > 0) specificationArrayList.clear()
        commonRightImage?.visible()
        commonRightImage?.singleClickListener {
            // Clicks are ignored until the first detail bean has arrived.
            if (notData()) return@singleClickListener
            shareDialog.show()
            shareDialog.setShareData(storeGoodsDetailBean?.shareTitle, storeGoodsDetailBean?.shareDesc, null, storeGoodsDetailBean?.shareURL, storeGoodsDetailBean?.shareIMG)
        }
        recycler_view.setControllerAndBuildModels(controller)
        showViewLoadSir(smartRefreshLayout)
        inf = LayoutInflater.from(this)
        getData()

        // Index 0 from the list opens the specification panel, and 1 opens all evaluations; other
        // values do nothing.
        controller.blockTop = {
            when (it) {
                0 -> {
                    showGoodsDetailDialog()
                }
                1 -> {
                    startGoodsAllEvaluateActivity(this, gid)
                }
                else -> {
                }
            }
        }
        //购物车打开
        shopping_cart_layout?.singleClickListener {
            if (notData()) return@singleClickListener
            startStoreCartActivity(this)
        }
        //立即购买
        shopping_cart_now_pay?.singleClickListener {
            if (notData()) return@singleClickListener
            if (isZ2F) {
                if (canSubmit) {
                    val goodsId = gid
                    val amount = goodsAmount
                    // Only the last selected specification id is sent; the value is an empty
                    // string when the goods have no groups.
                    val attrId = specificationArrayList.lastOrNull() ?: ""
                    Log.e("params", "商品ID:$goodsId \n 规格ID:$attrId \n 数量:$amount 订单ID:$doidStr")
                    // The price is read back from the panel text written by checkCanSubmit or
                    // fillSpeContent. For example, "价格：￥12.5" splits into two parts and gives
                    // 12.5. Text without exactly one ￥ falls back to opening the panel.
                    val split = goods_dialog_price?.text?.toString()?.split("￥")
                    if (split != null && split.size == 2) {
                        val s = split[1]
                        val goodsPrice = s.toDoubleOrNull() ?: 0.0
                        // With amount "3" and price 12.5, the total is 37.5. A zanAmount of 40
                        // opens the confirmation dialog; 30 opens the notice below.
                        val num = amount.toDoubleOrNull() ?: 1.0
                        val totalGoodsPrice = num * goodsPrice
                        Log.e("paramsPrice", "zanAmound:$zanAmount \n GoodsPrice:$totalGoodsPrice")
                        if (zanAmount >= totalGoodsPrice) {
                            val dialog = CommonDialog.getInstance()
                            dialog.showInActivity(this)
                            dialog.cancelText("取消")
                            dialog.enterText("确定")
                            dialog.title("转成功后，将赞赏分成自动扣除并生成饰品订单，仅抵扣饰品金额若有剩余金额依然按赞赏分成")
                                .setOnClick {
                                    when (it) {
                                        0 -> {
                                            val params = HashMap<String, String>()
                                            // Only branch 0 posts; branch 1 does nothing.
                                            params["doid"] = GsonUtils.toJson(doidStr.split(","))
                                            params["goodId"] = goodsId ?: ""
                                            params["attrId"] = attrId
                                            params["numbers"] = amount
                                            vm?.z2fPost(params)
                                        }
                                        1 -> {
                                        }
                                    }
                                }
                        } else {
                            // Informational dialog only: the cancel button is hidden, and its
                            // click handler does nothing.
                            val dialog = CommonDialog.getInstance()
                            dialog.showInActivity(this)
                            dialog.cancelText("取消")
                            dialog.cancleGone()
                            dialog.enterText("知道了")
                            dialog.title("选择的赞赏订单总金额小于当前饰品价格 \n" +
                                    "选中赞赏订单总额：${this@StoreGoodsDetailActivity.zanAmount}元 \n" +
                                    "当前饰品价格：${goodsPrice}元 " +
                                    "数量($amount) \n" +
                                    "总价：${totalGoodsPrice}元")
                                .setOnClick {
                                }
                        }
                    } else {
                        showGoodsDetailDialog()
                    }
                } else showGoodsDetailDialog()
            } else {
                // The normal mode passes the selection to the order confirmation screen, or opens
                // the panel so the user can finish choosing.
                if (canSubmit) {
                    hideGoodsDetailDialog()
                    val params = createParamsEnterOrderMap()
                    startStoreEnterOrderActivity(this, params)
                } else {
                    showGoodsDetailDialog()
                }
            }
        }
        //加入购物车
        shopping_add_cart?.singleClickListener {
            if (notData()) return@singleClickListener
            if (canSubmit) {
                hideGoodsDetailDialog()
                val params = createParamsAddCartMap()
                vm?.addGoods2Cart(params)
            } else {
                showGoodsDetailDialog()
            }
        }
        //点击弹窗外的布局隐藏商品详情的弹窗
        dialog_root?.singleClickListener { hideGoodsDetailDialog() }
        //隐藏弹窗
        dialog_close?.singleClickListener { hideGoodsDetailDialog() }
        //数量相关
        btn_add?.singleClickListener(100L) {
            // Missing or non-numeric text counts as 0, so the first tap shows 1.
            var num = btn_num?.text?.toString()?.toIntOrNull() ?: 0
            btn_num?.text = "${++num}"
            checkCanSubmit()
        }
        // 点击数量弹出输入框手动输入数量
        btn_num?.singleClickListener {
            // The entered value is validated and applied by NumberInputClickListener when its
            // positive button is pressed.
            val editText = MyEditText(this)
            val builder = AlertDialog.Builder(this)
                .setView(editText)
                .setPositiveButton("确定", NumberInputClickListener(this, editText))
            builder.show()
        }
        btn_sub?.singleClickListener(100L) {
            // Clamped so the quantity never goes below 1: 1 stays 1, and an empty value becomes 1.
            var num = btn_num?.text?.toString()?.toIntOrNull() ?: 0
            if (--num <= 0) num = 1
            btn_num?.text = "${num}"
            checkCanSubmit()
        }
        //关闭报警通告
        close_alert?.singleClickListener {
            alert_layout?.gone()
        }
    }

    // attrs is the JSON array of the selected spec ids. number is goodsAmount, which
    // checkCanSubmit only refreshes once every group has a selection.
    private fun createParamsAddCartMap(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["attrs"] = GsonUtils.toJson(specificationArrayList)
        params["number"] = goodsAmount
        params["gid"] = gid ?: ""
        return params
    }

    internal fun showGoodsDetailDialog() {
        dialog_root?.visible()
    }

    internal fun hideGoodsDetailDialog() {
        dialog_root?.gone()
    }

    private fun goodsDialogIsShowing(): Boolean {
        return dialog_root != null && dialog_root.visibility == View.VISIBLE
    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry a goods detail, a z2f result or a cart count. Each is handled
        // when it is non-null.
        vm?.liveData?.observe(this, Observer {
            it.z2fStatus?.let { status ->
                if (status) {
                    showShortMsg("转换成功！")
                    finish2MainActivity()
                }
            }

            it.storeGoodsDetailBean?.let { bean ->
                storeGoodsDetailBean = bean
                // Keeps the intent gid when the response has no goods sid.
                gid = bean.goods?.sid ?: gid
                hideViewLoadSir()
                controller.setData(bean)
                setCartNum(bean.cartnumber)
                fillSpeContent(bean)
                // Notices are built only while the alert bar is still visible (the user has not
                // closed it) and the list is non-null.
                if (alert_layout.visibility == View.VISIBLE && bean.notice != null) {
                    // This leaves the whole observer on re-delivery, so notices are not added
                    // twice. A cart bean in the same emission is then not handled either.
                    if (alert_view_flipper.childCount > 0) return@Observer
                    if (bean.notice?.size == 0) {
                        alert_layout.gone()
                    } else {
                        bean.notice?.forEach { noticeBean ->
                            if (noticeBean != null) {
                                val tv = MyTextView(this)
                                tv.text = noticeBean.title
                                alert_view_flipper.addView(tv)
                                tv.layoutParams = FrameLayout.LayoutParams(-1, -1)
                                tv.gravity = Gravity.CENTER_VERTICAL
                                tv.textSize = 12f
                                tv.setTextColor(Color.parseColor("#538EFD"))
                                tv.setSingleLine(true)
                                tv.setLines(1)
                                tv.ellipsize = TextUtils.TruncateAt.END
                                tv.singleClickListener {
                                    startWebActivity(this, noticeBean.url)
                                }
                            }
                        }
                        // Null notices were skipped, so the count can still be zero. With one
                        // notice nothing flips. With two or more, they rotate every 3000 ms unless
                        // the flipper is already running.
                        val viewCount = alert_view_flipper?.childCount ?: 0
                        if (viewCount == 0) {
                            alert_layout.gone()
                        } else if (viewCount > 1) {
                            if (alert_view_flipper.isFlipping) return@let
                            alert_view_flipper.flipInterval = 3000
                            alert_view_flipper.startFlipping()
                        }
                    }
                } else {
                    alert_layout.gone()
                }
            }

            it.goodsCartNumBean?.let { bean ->
                showShortMsg("加入购物车成功！")
                setCartNum(bean.cartnumber)
            }
        })
    }

    // Builds the specification panel from multiple_attr: one inflated row per group, holding a
    // name and a flex box of value views. Each value view is tagged with its GoodsDataBean for
    // checkCanSubmit.
    internal fun fillSpeContent(goodsBean: StoreGoodsDetailBean?) {
        goodsBean ?: return

        thumb_img?.loadNormal(goodsBean.goods?.thumb?.fullImageUrl())
        var price = goods_dialog_price?.text?.toString()
        // The default price is written only while the text is still empty, so a price already
        // computed from the selections is kept.
        if (price == "") goods_dialog_price?.text = "价格：￥${goodsBean.goods?.price}"
        goods_dialog_attr?.text = "请选择商品属性"
        // The panel is built only once; later emissions of the detail only refresh the thumbnail
        // and the attribute hint.
        if (dialog_spe_root_view?.childCount == 0) {
            goodsBean.multiple_attr?.forEach { atte ->
                val root_view = inf.inflate(R.layout.item_goods_spe_root_cell, dialog_spe_root_view, false)
                dialog_spe_root_view.addView(root_view)
                val spe_name = root_view?.findViewById<MyTextView>(R.id.spe_name)
                val spe_flex_box = root_view?.findViewById<FlexboxLayout>(R.id.spe_flex_box)
                spe_name?.text = atte?.attr_name.toString()
                atte?.data?.forEach { cv ->
                    val cv_root = inf.inflate(R.layout.item_goods_spe_cell, spe_flex_box, false) as? MyTextView
                    cv_root?.let { spe_flex_box?.addView(it) }
                    cv_root?.text = cv?.attr_value.toString()
                    cv_root?.tag = cv
                    cv_root?.singleClickListener {
                        // Deselecting the siblings in the same flex box keeps at most one selected
                        // value per group, which checkCanSubmit relies on.
                        spe_flex_box?.forEach {
                            it.isSelected = false
                        }
                        cv_root?.isSelected = true
                        // The thumbnail switches to the value's own image, or back to the goods
                        // thumb when the value has none.
                        if (TextUtils.isEmpty(cv?.attr_img)) {
                            thumb_img?.loadNormal(goodsBean.goods?.thumb?.fullImageUrl())
                        } else {
                            thumb_img?.loadNormal(cv?.attr_img?.fullImageUrl())
                        }
                        checkCanSubmit()
                    }
                }
                // A group with exactly one value is selected automatically through performClick,
                // which runs the listener above.
                if (spe_flex_box?.childCount == 1) {
                    spe_flex_box.getChildAt(0)?.performClick()
                }
            }
            // With no groups the row count is 0, and the empty selection list matches it, so the
            // goods become submittable at once.
            checkCanSubmit()
        }
    }
    var canSubmit = false
    var goodsAmount = "1"
    val specificationArrayList: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    // Recomputes the selection state from the views. It collects the tag id of each selected value
    // and adds each selected attr_price to the base price. canSubmit is set only when the number
    // of selections equals the number of group rows.
    internal fun checkCanSubmit() {
        specificationArrayList.clear()
        val i = dialog_spe_root_view?.childCount ?: 0
        var goodsPrice = storeGoodsDetailBean?.goods?.price?.toDoubleOrNull() ?: 0.0
        var gId = ""
        var value = -0.1E9
        dialog_spe_root_view?.forEach { it ->
            (it?.findViewById<FlexboxLayout>(R.id.spe_flex_box))?.forEach {
                if (it?.isSelected == true) {
                    (it?.tag as? StoreGoodsDetailBean.GoodsDataBean)?.let { atte ->
                        specificationArrayList.add(atte.paid ?: "")
                        val attrPrice = atte.attr_price?.toDoubleOrNull() ?: 0.0
                        LogUtils.e("value:", attrPrice.toString())
                        if (attrPrice != 0.0) value = Math.max(value, attrPrice)
                        // Base "100" with selected prices "10" and "5" gives 115.0, shown as
                        // "价格：￥115.0"; unparsable prices count as 0.
                        goodsPrice += attrPrice
                    }
                    (it as? MyTextView)?.let {
                        // The selected texts are joined with trailing semicolons. For example,
                        // "Red;L;" with quantity 2 becomes "已选择：Red;L;x2".
                        gId += "${it.text?.toString()};"
                    }
                }
            }
        }
        if (specificationArrayList.size == i) {
            canSubmit = true
            shopping_add_cart?.alpha = 1.0f
            shopping_cart_now_pay?.alpha = 1.0f
            // goodsAmount is only refreshed here, so it keeps its previous value while the
            // selection is incomplete.
            goodsAmount = btn_num?.text?.toString() ?: "1"
            val spe = "已选择：${gId}x$goodsAmount"
            goods_dialog_attr?.text = spe
            val isAdded = value < -0.1E9
            val isSame = value == -0.1E9
            val isSub = !isAdded && !isSame
            goods_dialog_price?.text = "价格：￥$goodsPrice"

            controller.setSpeStr(spe)
        } else {
            canSubmit = false
            // The buttons are only dimmed here and stay clickable; their handlers check canSubmit
            // and open the panel instead.
            shopping_add_cart?.alpha = 0.8f
            shopping_cart_now_pay?.alpha = 0.8f
        }
    }

    // Null until the first detail arrives; notData() and the price calculation both read it.
    internal var storeGoodsDetailBean: StoreGoodsDetailBean? = null
    private fun getData() {
        val params = HashMap<String, String>()
        params["gid"] = gid ?: ""
        vm?.getStoreGoodsDetail(params)
    }

    // Builds "goods" as a JSON array holding one object with attrs, number, type "1" and gid.
    // Unlike the cart map, attrs stays a nested array inside that object.
    private fun createParamsEnterOrderMap(): HashMap<String, String> {
        val params_attr = HashMap<String, Any>()
        params_attr["attrs"] = specificationArrayList
        params_attr["number"] = goodsAmount
        params_attr["type"] = "${1}"
        params_attr["gid"] = gid ?: ""
        val goods_arr = ArrayList<Any>()
        goods_arr.add(params_attr)
        val params = HashMap<String, String>()

        params["goods"] = GsonUtils.toJson(goods_arr)
        return params
    }

    override fun getLayoutId(): Int = R.layout.activity_store_goods_detail

    override fun initToolbar() {
        super.initToolbar()
        sTitle("商品详情")
    }

    override fun fetchData() {
    }

    private fun setCartNum(cartNum: String? = null) {
        // A null, empty or "0" count hides the cart badge.
        if (TextUtils.isEmpty(cartNum) || cartNum == "0") {
            shopping_cart_tv?.gone()
        } else {
            shopping_cart_tv?.visible()
            shopping_cart_tv?.text = cartNum ?: "0"
        }
    }

    override fun onDestroy() {
        // Records the page-view event before the base class's teardown.
        UMEngBurialPoint.track(this, "饰品详情页", "Um_Event_PageView")
        super.onDestroy()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun needUseSoftInput() = true
}
