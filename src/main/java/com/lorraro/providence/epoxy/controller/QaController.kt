/*
 * Builds the Q&A home screen from one QaDetailBean: a top category view, an ask entry, a tab bar,
 * and then the list for the selected tab. setData stores the bean and requests a build, and while
 * the bean is null nothing is shown. The index field picks the list: 0 and 3 show TieList, 1 shows
 * MasterList, 2 shows AdoptList, and any other value shows no list. Every click goes out through
 * one callback as a code from the constants at the end plus the clicked data.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.epoxy.view.qa.QaAskTvView_
import com.lorraro.providence.epoxy.view.qa.QaHotMasterItem_
import com.lorraro.providence.epoxy.view.qa.QaProblemItem_
import com.lorraro.providence.epoxy.view.qa.QaTabLayout_
import com.lorraro.providence.epoxy.view.qa.QaTopViewModel_

class QaController : AsyncEpoxyController() {
    private var qaBean: QaDetailBean? = null
    /**
     * Shared click callback; its first argument is one of the click codes declared after this
     * class.
     */
    private var block: ((Int, Any) -> Unit)? = null
    /**
     * Selected tab; it is also passed back to the tab bar, so the highlight stays on this tab
     * across rebuilds.
     */
    var index: Int = 0

    override fun buildModels() {
        qaBean?.run {
            QaTopViewModel_()
                    .id("qaTopView")
                    .also {
                        it.data(category)
                        it.onClickListener { any -> block?.invoke(DP_CLICK, any) }
                    }
                    .addTo(this@QaController)
            QaAskTvView_()
                    .id("qaAskTvView11")
                    .also {
                        it.block { _, any -> block?.invoke(GO_ASK_PAGE, any) }
                    }
                    .addTo(this@QaController)

            QaTabLayout_()
                    .id("qaTabLayout11")
                    .also {
                        it.block { tempIndex ->
                            // Tabs 0 and 3 are handled by the caller instead of switching the list
                            if (tempIndex == 0 || tempIndex == 3) {
                                // The code sent is tempIndex + 4: tab 0 gives 4 (NoZHUANSHU_CLICK)
                                // and tab 3 gives 7 (ZHUANSHU_CLICK), with an empty string as
                                // data. No rebuild happens here, so the tab shows its list once
                                // the caller sends data through setData.
                                this@QaController.block?.invoke(tempIndex + 4, "")
                                this@QaController.index = tempIndex
                            } else {
                                // The other tabs only need a rebuild, because their lists are
                                // already held in qaBean.
                                this@QaController.index = tempIndex
                                this@QaController.requestModelBuild()
                            }
                        }
                        it.index(this@QaController.index)
                    }
                    .addTo(this@QaController)

            when (index) {
                0, 3 -> {
                    // Items use their position as id; a null entry is skipped but still uses up
                    // its position.
                    TieList?.forEachIndexed { i, bean ->
                        bean?.run {
                            QaProblemItem_()
                                    .id(i)
                                    .also {
                                        it.tieBean(this)
                                        it.onClick { block?.invoke(PROBLEM_ITEM_CLICK, this@run) }
                                    }
                                    .addTo(this@QaController)
                        }
                    }
                }
                1 -> {
                    MasterList?.forEachIndexed { i, bean ->
                        bean?.run {
                            QaHotMasterItem_()
                                    .id(i)
                                    .also {
                                        it.bean(this)
                                        it.onClick { block?.invoke(MASTER_CLICK, this@run) }
                                    }
                                    .addTo(this@QaController)
                        }
                    }
                }
                2 -> {
                    AdoptList?.forEachIndexed { i, bean ->
                        bean?.run {
                            QaProblemItem_()
                                    .id(i)
                                    .also {
                                        it.tieBean(this)
                                        it.onClick { block?.invoke(PROBLEM_ITEM_CLICK, this@run) }
                                    }
                                    .addTo(this@QaController)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 设置数据
     */
    fun setData(bean: QaDetailBean? = null) {
        qaBean = bean
        requestModelBuild()
    }

    /**
     * Only stores the callback; no build is requested.
     */
    fun setClick(block: ((Int, Any) -> Unit)? = null) {
        this.block = block
    }
}

/**
 * Codes sent to the click callback; 4 and 7 are tab index plus 4 for tabs 0 and 3.
 */
const val DP_CLICK = 0
const val PROBLEM_ITEM_CLICK = 1
const val GO_ASK_PAGE = 2
const val MASTER_CLICK = 3
const val NoZHUANSHU_CLICK = 4
const val ZHUANSHU_CLICK = 7
