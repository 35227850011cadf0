/*
 * Epoxy model for one row of the hot-master list, in layout qa_hot_master_item. Holder keeps the
 * row view and its four children. bind fills those children from bean and sets a click handler on
 * the whole row that passes the bean to onClick.
 */
package com.lorraro.providence.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** A master active in Q&A: avatar, name, fans and answers; a tap hands the master to onClick. */
@EpoxyModelClass(layout = R.layout.qa_hot_master_item)
abstract class QaHotMasterItem : EpoxyModelWithHolder<QaHotMasterItem.Holder>() {
    /**
     * Has no default value; until it is set, bind draws nothing. Reset in QaHotMasterItem_ nulls
     * it back to that unset state.
     */
    @EpoxyAttribute
    lateinit var bean: QaDetailBean.MasterListBean

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClick: ((QaDetailBean.MasterListBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // When no bean is set, the recycled views keep their old content instead of the lateinit
        // read throwing.
        if (!::bean.isInitialized) return
        val b = bean
        holder.avatar.loadRound(b.PhotoURL?.fullImageUrl())
        holder.name.text = b.ByName
        // A missing count shows as 0, so a null fansNum gives "粉丝 0"; ReplyTieNum is handled the
        // same way below.
        holder.fans.text = "粉丝 ${b.fansNum ?: 0}"
        holder.answers.text = "回答 ${b.ReplyTieNum ?: 0}"
        // The row listener is replaced on every bind and captures this bean, while onClick is read
        // at tap time.
        holder.itemView.singleClickListener { onClick?.invoke(b) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var fans: MyTextView
        lateinit var answers: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            fans = itemView.findViewById(R.id.fans)
            answers = itemView.findViewById(R.id.answers)
        }
    }
}
