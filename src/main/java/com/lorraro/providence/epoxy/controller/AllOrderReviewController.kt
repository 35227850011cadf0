/*
 * Keeps one master id and a list of reviews. Every row receives that same muid. Hiding a review
 * reports code 7 with the value the row passes back.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.epoxy.view.master.MasterEvaluateItemView_

/**
 * 所有工单界面的评论列表; hiding a review calls click(7, review).
 */
class AllOrderReviewController : BaseListEpoxyController() {
    private var muid = ""
    private var list: MutableList<MasterInfoBean.ReviewsBean> = mutableListOf()
    private var block: ((Int, Any) -> Unit)? = null

    override fun buildViews() {
        list.forEach { bean ->
            MasterEvaluateItemView_()
                .id("review${bean.DRID}")
                .bean(bean)
                .masterId(muid)
                .hindEvaluationBlock { block?.invoke(7, it) }
                .addTo(this)
        }
    }

    fun addData(list: MutableList<MasterInfoBean.ReviewsBean>? = null) {
        if (list.isNullOrEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    fun setData(muid: String, list: MutableList<MasterInfoBean.ReviewsBean>? = null) {
        this.muid = muid
        // The caller's list is kept, not copied, so a later addData appends into that same list
        // object.
        this.list = list ?: mutableListOf()
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    fun click(block: ((Int, Any) -> Unit)? = null) {
        this.block = block
    }
}
