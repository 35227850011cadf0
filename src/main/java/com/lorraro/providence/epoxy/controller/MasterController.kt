/*
 * Builds the scrolling list for one master's profile from a single MasterInfoBean: a header and
 * tab bar always come first, then the rows of the selected tab, then reviews on most tabs, then a
 * closing spacer. setData stores the bean and the selected DPID and requests a rebuild. Tab
 * clicks, product clicks and the expand toggle change currentTag, dpid or listOpenAll and request
 * another rebuild, so every visible change goes through buildModels. User actions are reported
 * through the one callback set by click, as an integer code plus a payload.
 */
package com.lorraro.providence.epoxy.controller

import android.graphics.Color
import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.epoxy.view.eclass.onLineCourseView
import com.lorraro.providence.epoxy.view.master.masterEvaluateItemView
import com.lorraro.providence.epoxy.view.master.masterEvaluateTitleView
import com.lorraro.providence.epoxy.view.master.masterEventTitle
import com.lorraro.providence.epoxy.view.master.masterEventView
import com.lorraro.providence.epoxy.view.master.masterIntroduceBottomView
import com.lorraro.providence.epoxy.view.master.masterIntroduceView
import com.lorraro.providence.epoxy.view.master.masterProductLoadView
import com.lorraro.providence.epoxy.view.master.masterProductView
import com.lorraro.providence.epoxy.view.master.masterQualification
import com.lorraro.providence.epoxy.view.master.masterSayView
import com.lorraro.providence.epoxy.view.master.masterTabLayoutView
import com.lorraro.providence.epoxy.view.master.masterTimeOverItemView
import com.lorraro.providence.epoxy.view.master.masterTopView
import com.lorraro.providence.epoxy.view.qa.qaProblemItem
import com.lorraro.providence.epoxy.view.spaceView
import com.lorraro.providence.ext.dp
import kotlin.math.min

/**
 * AsyncEpoxyController runs buildModels off the main thread, so every row here is derived only
 * from the fields below at the time of the build.
 */
class MasterController : AsyncEpoxyController() {

    //0项目；1导师介绍；2说说;3常见问题;4资质证件;5在线课程

    private var masterInfo: MasterInfoBean? = null
    /**
     * DPID of the selected product, where an empty string means none is selected; the same value
     * is passed to every product row.
     */
    private var dpid: String = ""
    /**
     * Set by the tab bar before each rebuild; values outside 0–5 build no tab rows, but reviews
     * still appear.
     */
    var currentTag = 0
    /**
     * False keeps the product list collapsed to productMaxNum rows, and each press of the load row
     * flips it.
     */
    private var listOpenAll = false
    private val productMaxNum = 5
    /**
     * Stays null until click is called, and every invoke is null-safe, so actions before that only
     * change local state.
     */
    private var block: ((Int, Any?) -> Unit)? = null

    override fun buildModels() {
        masterTopView {
            id("master_top_view")
            data(masterInfo)
        }

        masterTabLayoutView {
            id("masterTabLayoutView")
            // Reports the tab as code 0, then stores it and rebuilds so the when block below
            // switches content.
            onClickListener { position ->
                block?.invoke(0, position)
                currentTag = position
                requestModelBuild()
            }
            resetStatus(currentTag)
            // A null list yields false and keeps the tab, so only a loaded but empty list hides
            // its tab.
            hideQa(masterInfo?.masterTieList?.isEmpty() ?: false)
            hideMasterButton(masterInfo?.masterTalk?.isEmpty() ?: false)
            hideClassButton(masterInfo?.masterCourse?.isEmpty() ?: false)
            hideQualification(masterInfo?.IDcard?.isEmpty() ?: false)
        }

        when (currentTag) {
            0 -> {
                // The bkBean row sits outside the product list and always uses position 0 and id
                // suffix 0, leaving 1 and up to the list rows.
                masterInfo?.bkBean?.run {
                    masterTimeOverItemView {
                        id("masterTimeOverItemView1")
                        content("以下项目服务时长为24小时")
                    }
                    masterProductView {
                        id("masterProductView0")
                        product(this@run)
                        dpid(this@MasterController.dpid)
                        // Selecting a product stores its DPID, using an empty string when DPID is
                        // null, reports it as code 1, and rebuilds so all rows get the new dpid.
                        onClick { _, bean ->
                            this@MasterController.dpid = bean.DPID ?: ""
                            block?.invoke(1, this@MasterController.dpid)
                            requestModelBuild()
                        }
                        currentItemPosition(0)
                    }
                }
                masterTimeOverItemView {
                    id("masterTimeOverItemView")
                    content("以下项目服务时长均为5天")
                }
                masterInfo?.products?.run {
                    // For example, 8 products show 5 rows when collapsed and all 8 when expanded;
                    // 3 products show 3 either way.
                    val showCount = if (listOpenAll) {
                        this.size
                    } else min(this.size, productMaxNum)

                    for (i in 0 until showCount) {
                        this[i]?.let {
                            masterProductView {
                                // The id and position are offset by one so they do not clash with
                                // the bkBean row at 0.
                                id("masterProductView${i + 1}")
                                product(it)
                                dpid(dpid)
                                onClick { _, bean ->
                                    dpid = bean.DPID ?: ""
                                    block?.invoke(1, dpid)
                                    requestModelBuild()
                                }
                                currentItemPosition(i + 1)
                            }
                        }
                    }
                }
                spaceView {
                    id("space-view-2")
                    color(Color.WHITE)
                    viewHeight(13.dp)
                }
                // The load row appears only when there are more products than the collapsed limit;
                // with exactly 5 it is omitted.
                if ((masterInfo?.products?.size ?: 0) > productMaxNum) {
                    masterProductLoadView {
                        id("masterProductLoadView")
                        // Reports code 0 with the current tab before toggling and rebuilding.
                        onClickListener { this@MasterController.block?.invoke(0, currentTag);listOpenAll = !listOpenAll;requestModelBuild() }
                        listOpenAll(listOpenAll)
                    }
                    spaceView {
                        id("space-view-4")
                        color(Color.WHITE)
                        viewHeight(18.dp)
                    }
                }
            }
            1 -> {
                masterIntroduceView {
                    id("masterIntroduceView")
                    resume(masterInfo?.summary)
                    idImg(masterInfo?.IDphotos)
                    vcrUrl(masterInfo?.imageVideo)
                }
                masterInfo?.eventlist?.run {
                    if (this.isNotEmpty()) {
                        masterEventTitle {
                            id("masterEventTitle")
                        }
                        for (i in this.indices) {
                            this[i]?.let { event ->
                                masterEventView {
                                    id("masterEventView$i")
                                    // Keeps only the text before the first dash, so "a-b" becomes
                                    // "a"; a null occursTime passes null.
                                    time(event.occursTime?.split("-")?.get(0))
                                    content(event.content)
                                    // Draws a connecting line under every event except the last,
                                    // so with 3 events only indices 0 and 1 get one.
                                    showLine(i != this@run.size - 1)
                                }
                            }
                        }
                    }
                }
                masterIntroduceBottomView {
                    id("masterIntroduceBottomView")
                }
            }
            2 -> {
                masterInfo?.masterTalk?.run {
                    // The spacer and load row (code 4) are added only when at least one talk
                    // exists; a null or empty list leaves the tab blank.
                    if (isNotEmpty()) {
                        for (i in indices) {
                            masterSayView {
                                id("masterSayView$i")
                                showLine(i != this@run.size - 1)
                                bean(this@run[i])
                                showTag(false)
                                onClick { bean -> this@MasterController.block?.invoke(3, bean) }
                                needReset(true)
                            }
                        }
                        spaceView {
                            id("spaceView205")
                            color(Color.WHITE)
                            viewHeight((20.5).dp)
                        }
                        masterProductLoadView {
                            id("mastersayload")
                            styleNormall(true)
                            onClickListener { this@MasterController.block?.invoke(4, "") }
                        }
                        spaceView {
                            id("space-view-16")
                            color(Color.WHITE)
                            viewHeight(16.dp)
                        }

                    }
                }
            }
            3 -> {
                masterInfo?.masterTieList?.forEachIndexed { i, bean ->
                    qaProblemItem {
                        // Numeric ids by index are enough here because only one tab's rows are
                        // built at a time.
                        id(i)
                        tieBean(bean)
                        onClick { t -> this@MasterController.block?.invoke(99, t) }
                    }
                }
            }

            4 -> {
                masterInfo?.IDcard?.run {
                    masterQualification {
                        id("masterQualificationView")
                        imgs(this@run)
                    }
                }
            }

            5 -> {
                // Null course entries are skipped, but their index is still used, so ids can have
                // gaps.
                masterInfo?.masterCourse?.forEachIndexed { i, bean ->
                    if (bean != null) {
                        onLineCourseView {
                            id(i)
                            bean(bean)
                            mineClassFrom(false)
                            block { this@MasterController.block?.invoke(5, it) }
                            whiteBg(true)
                        }
                    }
                }

                spaceView {
                    id("classSpaceView205")
                    color(Color.WHITE)
                    viewHeight((20.5).dp)
                }
                // Unlike tab 2, this load row (code 6) is built even when the course list is null
                // or empty.
                masterProductLoadView {
                    id("classMastersayload")
                    styleNormall(true)
                    onClickListener { this@MasterController.block?.invoke(6, "") }
                }
                spaceView {
                    id("classspace-view-16")
                    color(Color.WHITE)
                    viewHeight(16.dp)
                }


            }

        }
        // Reviews are shown under tabs 0, 1 and 5 and any other value, but not under tabs 2, 3 or
        // 4.
        if (currentTag != 2 && currentTag != 3 && currentTag != 4) {
            masterInfo?.reviews?.run {
                if (this.isNotEmpty()) {
                    masterEvaluateTitleView {
                        id("masterEvaluateTitleView")
                        blockClick { this@MasterController.block?.invoke(2, "") }
                    }
                    this.forEach { bean ->
                        if (bean != null) {
                            masterEvaluateItemView {
                                id(bean.DRID)
                                bean(bean)
                                // masterInfo cannot be null here because this block is reached
                                // only through masterInfo?.reviews.
                                masterId(masterInfo!!.UID)
                                hindEvaluationBlock { this@MasterController.block?.invoke(7, it) }
                            }
                        }
                    }
                }
            }
        }
        // Added on every build, even before setData, so the list always ends with this spacer.
        spaceView {
            id("space-view-3")
            color(Color.WHITE)
            viewHeight(10.dp)
        }

    }

    /**
     * Replaces any earlier callback; calling it with no argument clears it.
     */
    fun click(block: ((Int, Any?) -> Unit)? = null) {
        this.block = block
    }

    /**
     * dpid defaults to an empty string, so calling this without it clears any product selection;
     * the rebuild then shows the new data under the current tab.
     */
    fun setData(bean: MasterInfoBean, dpid: String = "") {
        this.masterInfo = bean
        this.dpid = dpid
        requestModelBuild()
    }
}
