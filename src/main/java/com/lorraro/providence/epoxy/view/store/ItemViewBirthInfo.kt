/*
 * Renders one birth-information entry in an Epoxy list: bind fills the holder's views from
 * itemBean, wires the edit icon to block and the whole row to selectBlock, and shows the selection
 * icon only when type is 2. The nested Holder looks its views up once in bindView, and bind
 * depends on that having already run.
 */
package com.lorraro.providence.epoxy.view.store

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_item_birth_info)
abstract class ItemViewBirthInfo : EpoxyModelWithHolder<ItemViewBirthInfo.Holder>() {

    @EpoxyAttribute
    var itemBean: BirthInfoListBean.BirthItemBean? = null

    @EpoxyAttribute
    var block: ((BirthInfoListBean.BirthItemBean?) -> Unit)? = null
    @EpoxyAttribute
    var selectBlock: ((BirthInfoListBean.BirthItemBean?) -> Unit)? = null
    @EpoxyAttribute
    var type: Int? = 1 // 1 编辑 2选择

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With a null bean or a null name, toString() yields the text "null" rather than an empty
        // label.
        holder.nickName.text = itemBean?.name.toString()
        // Any gender other than 1, including a missing bean, shows 女.
        holder.tvSex.text = if (itemBean?.gender == 1) "男" else "女"
        // birth_type "2" selects the lunar date; any other value, such as "1" or null, shows the
        // solar birthday.
        holder.tvBirth.text = if (itemBean?.birth_type == "2") "农历 ${itemBean?.birthday_lunar}" else "阳历 ${itemBean?.birthday}"
        holder.tvAddr.text = itemBean?.birth_addr.toString()
        // Listeners are reassigned on every bind, so a recycled row calls back with this model's
        // itemBean.
        holder.tvEdit.singleClickListener {
            block?.invoke(itemBean)
        }
        holder.itemView.singleClickListener {
            selectBlock?.invoke(itemBean)
        }
        // Any type other than 2, including null, hides the selection icon.
        if (type != 2){
            holder.tvSel.gone()
        }else{
            holder.tvSel.visible()
            // Type 2 requires a non-null itemBean with isCheck set, and the icon's selected state
            // mirrors it.
            holder.tvSel.setSelected(itemBean?.isCheck!!)
        }
    }

    class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            this.itemView = itemView
            nickName = itemView.findViewById(R.id.nickName)
            tvSex = itemView.findViewById(R.id.tvSex)
            tvEdit = itemView.findViewById(R.id.tvEdit)
            tvSel = itemView.findViewById(R.id.tvSel)
            tvBirth = itemView.findViewById(R.id.tvBirth)
            tvAddr = itemView.findViewById(R.id.tvAddr)

        }
        lateinit var itemView:View
        lateinit var nickName: MyTextView
        lateinit var tvSex: MyTextView
        lateinit var tvEdit: MyImageView
        lateinit var tvSel: MyImageView
        lateinit var tvBirth: MyTextView
        lateinit var tvAddr: MyTextView
    }
}
