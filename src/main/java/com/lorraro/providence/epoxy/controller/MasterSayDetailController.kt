/*
 * Builds a scrolling detail page for one post and its replies. Assigning detailBean or changing
 * the reply data calls requestModelBuild. buildViews then adds, in order: the banner, the header,
 * the body, the images, the like/read row, a heading and one model per reply. Nothing is built
 * while detailBean is null, even if replies are loaded. Taps leave through two callbacks:
 * clickBlock gets a companion code plus the post bean, and onItemClickListener passes on a reply
 * item's own four arguments.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.MasterSayReplyBean
import com.lorraro.providence.epoxy.view.SpaceViewModel_
import com.lorraro.providence.epoxy.view.eclass.ImagesItemView_
import com.lorraro.providence.epoxy.view.eclass.MasterIDetailViewHotTv_
import com.lorraro.providence.epoxy.view.eclass.MasterIDetailViewShareAndRead_
import com.lorraro.providence.epoxy.view.eclass.MasterSayDetailReplyItem_
import com.lorraro.providence.epoxy.view.master.MasterSayBanner_
import com.lorraro.providence.epoxy.view.master.MasterSayViewHeaderModel_
import com.lorraro.providence.epoxy.view.master.MasterSayViewModel_
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp

/**
 * 大师说详情的conroller
 */
class MasterSayDetailController : BaseListEpoxyController() {

    /**
     * Shown post; while null, buildViews adds no models at all.
     */
    private var masterSayBean: MasterSayBean? = null
    private var list: MutableList<MasterSayReplyBean> = mutableListOf()
    /**
     * Set by onReplyItemClickListener; each reply model's block forwards its arguments here
     * unchanged.
     */
    private var onItemClickListener: ((MasterSayReplyBean, MasterSayReplyBean.DataBean, String, Int) -> Unit)? =
        null
    /**
     * Read when a tap happens, not when models are built, so registering it after a build still
     * takes effect.
     */
    private var clickBlock: ((Int, Any?) -> Unit)? = null

    fun setOnItemClick(block: ((Int, Any?) -> Unit)? = null) {
        clickBlock = block
    }

    var detailBean: MasterSayBean?
        get() = masterSayBean
        set(value) {
            this.masterSayBean = value
            requestModelBuild()
        }

    val listData: MutableList<MasterSayReplyBean>
        get() = list

    /**
     * Appends a further page of replies. Null or empty input returns without a rebuild and leaves
     * the empty-state flag as it was.
     */
    fun addData(list: ArrayList<MasterSayReplyBean>? = null) {
        if (list.isNullOrEmpty()) {
            return
        }
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * Replaces the replies. Null or empty input clears the list and sets the empty state.
     * Otherwise the caller's list object itself is kept, so a later addData also appends into the
     * caller's list.
     */
    fun setData(list: MutableList<MasterSayReplyBean>? = null) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
            setEmptyData(true)
            requestModelBuild()
        } else {
            setEmptyData(false)
            this.list = list
            requestModelBuild()
        }
    }

    /**
     * First argument passed to clickBlock; the header's general onClick sends SHARE_CLICK.
     */
    companion object {
        const val FOLLOW_CLICK = 0
        const val SHARE_CLICK = 1
        const val LIKE_CLICK = 2
        const val MASTER_HEAD_CLICK = 10
        const val MASTER_HEAD_CLICKS = 11
    }

    override fun buildViews() {
        masterSayBean?.let { masterBean ->
            if (!masterBean.banner.isNullOrEmpty() && (masterBean.banner?.size ?: 0) > 0) {
                val spaceView1 = SpaceViewModel_()
                spaceView1.id("spaceView1")
                spaceView1.viewHeight(getDp(10))
                add(spaceView1)

                val masterSayBanner = MasterSayBanner_()
                masterSayBanner.id("masterSayBanner")
                masterSayBanner.banner(masterBean.banner)
                add(masterSayBanner)

                val spaceView2 = SpaceViewModel_()
                spaceView2.id("spaceView2")
                spaceView2.viewHeight(getDp(10))
                add(spaceView2)
            }
            val masterSayViewHeaderModel = MasterSayViewHeaderModel_()
            masterSayViewHeaderModel.id("masterSayViewHeader")
            masterSayViewHeaderModel.showFollow(true)
            masterSayViewHeaderModel.bean(masterBean)
            masterSayViewHeaderModel.onFollowClick {
                clickBlock?.invoke(FOLLOW_CLICK, masterBean)
            }
            masterSayViewHeaderModel.onClick {
                clickBlock?.invoke(SHARE_CLICK, masterBean)
            }
            masterSayViewHeaderModel.onMasterHeadClick {
                clickBlock?.invoke(MASTER_HEAD_CLICK, masterBean)
            }
            add(masterSayViewHeaderModel)

            val masterSayView = MasterSayViewModel_()
            // Fixed ids let Epoxy match these models to the same rows on every rebuild.
            masterSayView.id("masterSayView333")
            masterSayView.isAcDetail(true)
            masterSayView.needReset(true)
            masterSayView.showLine(false)
            // Uses the field rather than the captured masterBean; both hold the same value within
            // one build.
            masterSayView.bean(masterSayBean)
            masterSayView.showTag(true)
            add(masterSayView)

            val spaceView34 = SpaceViewModel_()
            spaceView34.id("spaceView34")
            // The spacer is always added. Its height is 0 with no images and 34dp when there is at
            // least one.
            spaceView34.viewHeight(
                if (masterBean.imageURL.isNullOrEmpty()) 0 else getDp(34)
            )
            add(spaceView34)

            masterBean.imageURL?.run {
                forEachIndexed { index, imgUrl ->
                    val imagesItemView = ImagesItemView_()
                    // Ids follow position, giving img0, img1 and so on. A null URL is shown as an
                    // empty string.
                    imagesItemView.id("img$index")
                    imagesItemView.imageUrl(imgUrl?.fullImageUrl() ?: "")
                    add(imagesItemView)
                }
            }

            val masterIDetailViewShareAndRead = MasterIDetailViewShareAndRead_()
            masterIDetailViewShareAndRead.id("masterIDetailViewShareAndRead")
            masterIDetailViewShareAndRead.masterSayBean(masterBean)
            masterIDetailViewShareAndRead.block {
                clickBlock?.invoke(LIKE_CLICK, masterBean)
            }
            masterIDetailViewShareAndRead.blocks {
                clickBlock?.invoke(MASTER_HEAD_CLICKS, masterBean)
            }
            add(masterIDetailViewShareAndRead)

            // The reply heading is added only when at least one reply is loaded.
            if (list.size > 0) {
                val masterIDetailViewHotTv = MasterIDetailViewHotTv_()
                masterIDetailViewHotTv.id("masterIDetailViewHotTv")
                add(masterIDetailViewHotTv)
            }
            list.forEachIndexed { index, masterSayReplyBean ->
                val masterSayDetailReplyItem = MasterSayDetailReplyItem_()
                // Ids also follow position, so Epoxy pairs reply rows by index across rebuilds.
                masterSayDetailReplyItem.id("masterSayDetailReplyItem$index")
                masterSayDetailReplyItem.bean(masterSayReplyBean)
                // Each reply model also receives the post bean, so the reply view can read post
                // data.
                masterSayDetailReplyItem.masterSayBean(masterBean)
                masterSayDetailReplyItem.block { replyBean, dataBean, link, type ->
                    onItemClickListener?.invoke(replyBean, dataBean, link, type)
                }
                add(masterSayDetailReplyItem)
            }
        }
    }

    fun onReplyItemClickListener(block: ((MasterSayReplyBean, MasterSayReplyBean.DataBean, String, Int) -> Unit)? = null) {
        onItemClickListener = block
    }

    override fun needChangeEmptyHeight(): Boolean {
        return true
    }

}
