/*
 * Epoxy model for the next lesson entry: bind shows the directory entry's title after a "下一课："
 * prefix and makes the whole row a click target that hands the entry to myBlock.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

/**
 * 下一课
 */
abstract class NextClassInfoItemView : EpoxyModelWithHolder<NextClassInfoItemView.Holder>() {
    //目录数据
    @EpoxyAttribute
    var direData: OnLineVideoBean.DirectoryBean? = null

    @EpoxyAttribute
    var myBlock: ((OnLineVideoBean.DirectoryBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no direData nothing is set, so a recycled holder keeps its old text and click
        // listener.
        direData?.let {
            holder.nex_class_tv.text = "下一课：" + direData?.title
            holder.viewItem.singleClickListener {
                // myBlock is optional; if it is null the click does nothing.
                myBlock?.invoke(direData)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var nex_class_tv: MyTextView
        override fun bindView(itemView: View) {
            // The root view itself is the click target, so a tap anywhere on the row triggers the
            // callback.
            viewItem = itemView
            nex_class_tv = itemView.findViewById(R.id.nex_class_tv)
        }
    }
}
