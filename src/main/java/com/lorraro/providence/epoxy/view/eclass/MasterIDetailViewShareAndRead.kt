/*
 * Epoxy model for a teacher detail row that shows the bean's view count and collect count and
 * wires the share and consult buttons to the two callback attributes. The holder looks up its four
 * views once in bindView, and bind fills them each time Epoxy binds this model, so the bean and
 * callbacks always come from the model being bound.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * 老师分享和浏览量
 */
abstract class MasterIDetailViewShareAndRead : EpoxyModelWithHolder<MasterIDetailViewShareAndRead.Holder>() {

    @EpoxyAttribute
    lateinit var masterSayBean: MasterSayBean

    @EpoxyAttribute
    lateinit var block: (MasterSayBean) -> Unit

    @EpoxyAttribute
    lateinit var blocks: (MasterSayBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Text is set only when the bean was assigned; otherwise a recycled holder keeps whatever
        // an earlier bind wrote.
        if (this::masterSayBean.isInitialized) {
            holder.read_count.text = masterSayBean.viewNum.toString()
            // collectNum goes into like_num with 人 appended, so 12 is shown as "12人".
            holder.like_num.text = masterSayBean.collectNum.toString() + "人"
        }
        // Listeners are replaced on every bind, so a recycled holder calls the callbacks of the
        // model bound now, not an earlier one.
        holder.share_button.singleClickListener {
            if (this::block.isInitialized) {
                block.invoke(masterSayBean)
            }
        }
        holder.MlConsult.singleClickListener {
            if (this::blocks.isInitialized) {
                blocks.invoke(masterSayBean)
            }
            // This logs at error level on every consult click, whether or not blocks is set.
            LogUtils.e("---------", "bindView: 老师详情页")
        }

    }

    /**
     * Click handlers are set in bind, so they read block, blocks and masterSayBean from
     * the model instance currently bound to this holder.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var share_button: MyLinearLayout
        lateinit var MlConsult: MyLinearLayout
        lateinit var read_count: MyTextView
        lateinit var like_num: MyTextView
        override fun bindView(itemView: View) {
            share_button = itemView.findViewById(R.id.share_button)
            MlConsult = itemView.findViewById(R.id.MlConsult)
            read_count = itemView.findViewById(R.id.read_count)
            like_num = itemView.findViewById(R.id.like_num)
        }
    }
}
