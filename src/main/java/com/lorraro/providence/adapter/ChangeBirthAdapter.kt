/*
 * Lists saved birth records so the user can pick one. Each row shows name, gender, birth date and
 * place, plus a selection mark taken from the record's isCheck flag. A tap on a row reports its
 * position to the callback set through onClick. The adapter itself never changes isCheck, so the
 * caller must update the data and refresh for the mark to move.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class ChangeBirthAdapter :
    BaseQuickAdapter<BirthInfoListBean.BirthItemBean, BaseViewHolder>(R.layout.change_birth_info), DraggableModule {

    private var block: ((position: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, bean: BirthInfoListBean.BirthItemBean) {
        val tvSel = holder.getView<MyImageView>(R.id.tvSel)
        val tvName = holder.getView<MyTextView>(R.id.tvName)
        val tvSex = holder.getView<MyTextView>(R.id.tvSex)
        val tvBirth = holder.getView<MyTextView>(R.id.tvBirth)
        val tvAddr = holder.getView<MyTextView>(R.id.tvAddr)
        tvName.text = bean.name
        // Gender is compared as a string, so a null gender becomes "null" and shows the second
        // label.
        tvSex.text = if (bean.gender.toString() == "1") "男" else "女"
        // birth_type "1" shows the solar date; any other value shows birthday_lunar with the lunar
        // prefix.
        if (bean.birth_type == "1") {
            tvBirth.text = "阳历 " + bean.birthday
        } else {
            tvBirth.text = "农历 " + bean.birthday_lunar
        }
        tvAddr.text = bean.birth_addr
        // The listener is replaced on every bind and reads the holder's position when tapped, not
        // when bound.
        holder.itemView.singleClickListener {
            block?.let {
                it(holder.position)
            }

        }
        tvSel.isSelected = bean.isCheck
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun onClick(block: (position: Int) -> Unit) {
        this.block = block
    }
}
