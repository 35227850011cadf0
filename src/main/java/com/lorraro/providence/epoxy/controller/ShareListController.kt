/*
 * Builds one share row per non-null share and passes each row the two layout flags. A row's tap
 * carries a type string, which the controller turns into an event code for the listener. The flag
 * setters only store their value, so they must be called before the data arrives.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.MyConstants
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.epoxy.view.main.shareItemView

/**
 * 全部晒单. The listener gets (5, DOID) for a share, (3, MUID) for its master and (8, DOID) for
 * hiding the comment.
 */
class ShareListController : BaseListEpoxyController() {
    private var block: ((Int, Any?) -> Unit)? = null
    private val list = mutableListOf<MainBean.ShareBean>()

    //需不需要个人中心头部
    private var needMasterLayout = true
    /**
     * Starts false; needHideCommentView is the only thing that sets it, and it can only turn it
     * on.
     */
    private var needHideCommentView = false

    /**
     * Turns the header off for good, without a rebuild.
     */
    fun dontNeedMasterLayout() {
        this.needMasterLayout = false
    }

    /**
     * Turns it on for good, without a rebuild.
     */
    fun needHideCommentView() {
        this.needHideCommentView = true
    }

    override fun buildViews() {
        list.forEach { share ->
            shareItemView {
                // Hashes DOID; a null DOID hashes to 0, so two shares without DOID would share an
                // id.
                id(share.DOID.hashCode())
                sBean(share)
                needMasterLayout(needMasterLayout)
                needHideCommentView(needHideCommentView)
                // PAY_CHANNEL is set on every tap, before dispatching. Type 0 sends code 5, type 1
                // sends code 3 and type 8 sends code 8; any other type only sets the channel. The
                // third argument is ignored.
                click { type, id, _ ->
                    MyConstants.PAY_CHANNEL = "app-ordershare-list"
                    when (type) {
                        "0" -> block?.invoke(5, id)
                        "1" -> block?.invoke(3, id)
                        "8" -> block?.invoke(8, id)
                    }
                }
            }
        }
    }

    fun setData(list: List<MainBean.ShareBean?>?) {
        this.list.clear()
        // Null shares are dropped, so an input of only nulls reports empty.
        list?.let { this.list.addAll(it.filterNotNull()) }
        setEmptyData(this.list.isEmpty())
        requestModelBuild()
    }

    fun addData(list: List<MainBean.ShareBean?>?) {
        if (list.isNullOrEmpty()) return
        // Null shares are dropped here too.
        this.list.addAll(list.filterNotNull())
        requestModelBuild()
    }

    /**
     * Unlike most listeners here, this one takes no null.
     */
    fun setOnClick(block: (Int, Any?) -> Unit) {
        this.block = block
    }
}
