/*
 * Epoxy model that shows one blocked-list entry's avatar and nickname and reports taps back
 * through the myBlock callback. bind fills the views and stores the bean as the tag of both the
 * row and the text view. The Holder's listeners are installed once in bindView and read that tag
 * at click time, so they act on the bean last bound to the holder. myBlock must be set before
 * bindView runs, or no listeners are attached.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.BlockManagementBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_black_management)
abstract class BlockManagementItemView : EpoxyModelWithHolder<BlockManagementItemView.Holder>() {

    private val TAG: String = "BlockManagementItemView"
    @EpoxyAttribute
    lateinit var blockManagementBean: BlockManagementBean

    @EpoxyAttribute
    lateinit var myBlock: (Int, BlockManagementBean) -> Unit

    override fun bind(holder: Holder) {
        LogUtils.d(TAG, "bind() called with: holder = $holder")
        super.bind(holder)
        // If no bean was set, all view updates are skipped and values from an earlier bind stay on
        // the recycled holder.
        if (this::blockManagementBean.isInitialized) {
            holder.imageview.loadAvatar(
                blockManagementBean.photoURL?.fullImageUrl()
            )
            // If nickName is null, toString yields the text "null".
            holder.textview.text = blockManagementBean.nickName.toString()
            // The click listeners read these tags, so they must be set here for a click to carry
            // this bean.
            holder.viewItem.tag = blockManagementBean
            holder.textview.tag = blockManagementBean
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var imageview: MyImageView
        lateinit var textview: MyTextView
        lateinit var viewItem: View
        override fun bindView(itemView: View) {
            imageview = itemView.findViewById(R.id.imageview_block)
            textview = itemView.findViewById(R.id.textview_block)
            viewItem = itemView
            // This check runs once, when the holder is created, and the listeners call myBlock of
            // the model that created this holder.
            if (this@BlockManagementItemView::myBlock.isInitialized) {
                textview.singleClickListener {
                    it.tag.let {
                        if (it is BlockManagementBean) {
                            myBlock.invoke(MyConstants.CLICK_SHORT_EVENT, it)
                        }
                    }
                }
                // Returns true to consume the long press even when the tag is not a bean, so no
                // ordinary click follows it.
                itemView.setOnLongClickListener(fun(v: View?): Boolean {
                    v?.tag.let {
                        if (it is BlockManagementBean) {
                            myBlock.invoke(MyConstants.CLICK_LONG_EVENT, it)
                        }
                    }
                    return true
                })
            }

        }
    }
}
