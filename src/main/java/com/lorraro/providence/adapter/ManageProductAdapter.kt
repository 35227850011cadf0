/*
 * Lists products, each with a title, a price and a switch. Binding sets the switch and the
 * left/right labels from isSelect without firing any events. The switch listener then reports each
 * user toggle to block, together with that row's bean. Long-press, which a DraggableModule can
 * use, is enabled only for selected rows.
 */
package com.lorraro.providence.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton
import com.lorraro.providence.R
import com.lorraro.providence.entity.MastersProductItemBean
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

class ManageProductAdapter : BaseQuickAdapter<MastersProductItemBean, BaseViewHolder>(R.layout.item_product_manager), DraggableModule {


    /**
     * Receives the row's bean and the switch's new checked state.
     */
    var block: ((MastersProductItemBean, Boolean) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, bean: MastersProductItemBean) {

        val title = holder.getView<MyTextView>(R.id.title)
        val price = holder.getView<MyTextView>(R.id.price)
        val left = holder.getView<MyTextView>(R.id.left)
        val right = holder.getView<MyTextView>(R.id.right)
        val com_switch_button = holder.getView<SwitchButton>(R.id.switch_btn)
        title.text = "${bean.DPName}"
        price.text = "${bean.price}"
        // A row counts as selected only when isSelect is exactly "1". Any other value, null
        // included, takes the else branch.
        if (bean.isSelect == "1") {
            left.inVisible()
            right.visible()
            // setCheckedNoEvent changes the state without calling the listener, so rebinding never
            // reports a toggle. The isChecked test skips updates that change nothing.
            if (!com_switch_button.isChecked) {
                com_switch_button.setCheckedNoEvent(true)
            }
            holder.itemView.isLongClickable = true
        } else {
            holder.itemView.isLongClickable = false
            left.visible()
            right.inVisible()
            if (com_switch_button.isChecked) {
                com_switch_button.setCheckedNoEvent(false)
            }
        }
        // The listener is replaced after the state is set, so setup cannot trigger it. Its closure
        // holds the bean of the current bind, not that of an earlier row.
        com_switch_button.setOnCheckedChangeListener { _, isChecked ->
            block?.invoke(bean, isChecked)
        }
    }
}
