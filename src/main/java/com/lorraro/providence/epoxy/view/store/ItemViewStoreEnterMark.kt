/*
 * Epoxy model for an order remark row: bind shows markContent in mark_content, or a fixed hint
 * when markContent is empty, and a tap on that text hands the current remark to block. A text
 * color separates the hint from a real remark. The holder also looks up four edit fields for name,
 * birth, aspiration and address, next to the remark view.
 */
package com.lorraro.providence.epoxy.view.store

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ui.activity.StoreEnterOrderActivity
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_store_enter_mark)
abstract class ItemViewStoreEnterMark() : EpoxyModelWithHolder<ItemViewStoreEnterMark.Holder>() {

    @EpoxyAttribute
    var markContent: String? = null

    @EpoxyAttribute
    var block: ((String) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the hint.
        if (TextUtils.isEmpty(markContent)) {
            // 配置默认文案
            holder.mark_content.text = "部分商品需要您提供八字信息，请注明农历或阳历。例：农历1990-09-09 晚3点"
            // The hint gets a lighter color than an entered remark, so it reads as a placeholder.
            holder.mark_content.setTextColor(Color.parseColor("#999999"))
        } else {
            holder.mark_content.text = "${markContent}"
            // The color is set again here because a recycled holder may still have the hint color.
            holder.mark_content.setTextColor(Color.parseColor("#333333"))
        }

        holder.mark_content.singleClickListener {
            // The hint text is never passed on: a null remark is sent as an empty string.
            block?.invoke("${markContent ?: ""}")
        }
    }

    private fun getMarkContent(holder: Holder) {
        StoreEnterOrderActivity.markContent = "姓名:${holder.et_name.text}_" +
                "出生年月日:${holder.et_birth.text}_" +
                "祈福愿望:${holder.et_aspiration.text}_" +
                "常住地址:${holder.et_address.text}"
    }

    class Holder : EpoxyHolder() {
        lateinit var mark_content: MyTextView
        lateinit var et_name: MyEditText
        lateinit var et_birth: MyEditText
        lateinit var et_aspiration: MyEditText
        lateinit var et_address: MyEditText

        override fun bindView(itemView: View) {
            this.mark_content = itemView.findViewById(R.id.mark_content)
            this.et_name = itemView.findViewById(R.id.et_name)
            this.et_birth = itemView.findViewById(R.id.et_birth)
            this.et_aspiration = itemView.findViewById(R.id.et_aspiration)
            this.et_address = itemView.findViewById(R.id.et_address)
        }
    }
}
