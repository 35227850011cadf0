/*
 * Builds a share item view for each ShareBean, keyed by a hash of its DOID and shown with the
 * current type. setData and addData change the list and request a rebuild. Each item click records
 * a pay channel, then turns the item's command into a numeric action code for the listener set by
 * setOnClick. The two flag methods only turn their flag one way.
 */
package com.lorraro.providence.epoxy.controller

import com.lorraro.providence.MyConstants
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.epoxy.view.main.shareItemShView

class ShareListShController : BaseListEpoxyController() {
    private lateinit var block: (Int, Any?) -> Unit
    private val list = mutableListOf<MainBean.ShareBean>()
    var type: String = "1"

    //需不需要个人中心头部
    private var needMasterLayout = true
    private var needHideCommentView = false

    fun dontNeedMasterLayout() {
        this.needMasterLayout = false
    }

    fun needHideCommentView() {
        this.needHideCommentView = true
    }

    override fun buildViews() {


        list?.forEachIndexed { i, share ->
            shareItemShView {
                // A DOID-based key lets an item keep its id when entries before it are added or
                // removed.
                id(share.DOID.hashCode())
                sBean(share)
                type(type)
                click { cmd_id, w: String?, block_id: String? ->
                    // map the item's command to the listener's action code
                    MyConstants.PAY_CHANNEL = "app-ordershare-list"
                    // For example, cmd "3" becomes action 12, while any other cmd, such as "1",
                    // only sets the pay channel. Because block is lateinit, setOnClick must be
                    // called before a mapped click arrives.
                    when (cmd_id) {
                        "0" -> block.invoke(5, w)
                        "2" -> block.invoke(11, w)
                        "3" -> block.invoke(12, w)
                        "4" -> block.invoke(13, w)
                        "5" -> block.invoke(14, w)
                    }
                }
            }
        }
    }

    fun setData(list: List<MainBean.ShareBean>?) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
            this.emptyData = true
            requestModelBuild()
            return
        }
        this.emptyData = false
        this.list.clear()
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * 添加数据
     */
    fun addData(list: List<MainBean.ShareBean>?) {
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            requestModelBuild()
        }
    }

    fun setOnClick(block: (Int, Any?) -> Unit) {
        this.block = block
    }

}
