/*
 * Keeps a list of goods and builds one row per item. Each row also gets the shared z2f state
 * (flag, amount and order id), which z2fData sets. Taps go to the listener that is set at the time
 * of the tap.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.epoxy.view.message.openLuckGoodsItemView

/**
 * Goods that can be sent in a chat; with z2f the rows are for turning a tip (zanAmount, order
 * doidStr) into goods. A tap hands the goods to the listener.
 */
class EaseOpenLuckGoodsController : BaseListEpoxyController() {
    private var block: ((EaseGoodsBean) -> Unit)? = null
    private val list = mutableListOf<EaseGoodsBean>()
    /**
     * false, 0.0 and the empty string until z2fData runs; the rows get these values too.
     */
    private var z2f = false
    private var zanAmount = 0.0
    private var doidStr = ""

    override fun buildViews() {
        list.forEachIndexed { i, bean ->
            openLuckGoodsItemView {
                // Ids come from the position, so prepending goods would rebind every row.
                id("goods$i")
                goodsBean(bean)
                z2f(z2f)
                zanAmount(zanAmount)
                doidStr(doidStr)
                myBlock { block?.invoke(it) }
            }
        }
    }

    /**
     * A null amount becomes 0.0 and a null order id becomes the empty string, so the rows never
     * receive null.
     */
    fun z2fData(isZ2F: Boolean, zanAmount: Double?, doidStr: String?) {
        z2f = isZ2F
        this.zanAmount = zanAmount ?: 0.0
        this.doidStr = doidStr ?: ""
        requestModelBuild()
    }

    fun setOnItemClickListener(block: ((EaseGoodsBean) -> Unit)? = null) {
        this.block = block
    }

    fun setData(list: List<EaseGoodsBean>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        // Called after the copy, so a null input also counts as empty.
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    /**
     * Never calls setEmptyData: a null or empty page returns first, and anything appended leaves
     * the list non-empty.
     */
    fun addData(list: List<EaseGoodsBean>?) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }
}
