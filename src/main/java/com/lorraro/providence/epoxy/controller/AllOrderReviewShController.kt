/*
 * Builds review rows for the all-orders screen from ReviewsBean items on top of
 * BaseListEpoxyController, whose empty state is toggled through setEmptyData. setData replaces the
 * list and records muid, which is passed to every row. addData appends further items. When a row
 * hides an evaluation, the callback from click receives code 7 and the review.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.epoxy.view.master.MasterEvaluateItemShView_

/**
 * 所有工单界面 专用评论页
 */
class AllOrderReviewShController : BaseListEpoxyController() {

    var flag: String? = null

    private var muid = ""

    private var list: MutableList<MasterInfoBean.ReviewsBean> = mutableListOf()

    /**
     * flag must be set before any build with rows, since it is asserted non-null for each one.
     */
    override fun buildViews() {
        list.forEach { bean ->
            MasterEvaluateItemShView_()
                .id("AAA${bean.DRID}")
                .bean(bean)
                .flag(flag!!)
                .masterId(muid)
                .hindEvaluationBlock { reviewsBean ->
                    block?.invoke(7, reviewsBean)
                }
                .addTo(this)
        }
    }

    /**
     * A null or empty page adds nothing and triggers no rebuild.
     */
    fun addData(list: MutableList<MasterInfoBean.ReviewsBean>? = null) {
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            requestModelBuild()
        }
    }

    fun setData(muid: String, list: MutableList<MasterInfoBean.ReviewsBean>? = null) {
        this.muid = muid
        if (!list.isNullOrEmpty()) {
            setEmptyData(false)
            this.list = list
            requestModelBuild()
        } else {
            // Clearing ensures no old rows are rebuilt beneath the empty state.
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
        }
    }

    private var block: ((Int, Any) -> Unit)? = null

    fun click(block: ((Int, Any) -> Unit)? = null) {
        this.block = block
    }

}
