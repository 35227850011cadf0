/*
 * Binds one decorations goods order to a row in an Epoxy list. The model holds the order bean and
 * two click callbacks, and bind copies the bean's fields into the views that Holder.bindView
 * looked up once per row view. The status badge, express number, pay button, title, description
 * and up to three thumbnails are each shown or hidden according to the bean's fields. The bean and
 * both callbacks are lateinit, so they must be assigned before any click fires, or reading them
 * throws.
 */
package com.lorraro.providence.epoxy.view.mine

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.DecorationsGoodsItemBean
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.checkStringColor
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.ClipboardUtils
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

abstract class DecorationsGoodsOrderItemView : EpoxyModelWithHolder<DecorationsGoodsOrderItemView.Holder>() {

    /**
     * Called with the current bean when the whole row is tapped.
     */
    lateinit var block: (bean: DecorationsGoodsItemBean) -> Unit

    /**
     * Called with the current bean when the go_pay button is tapped.
     */
    lateinit var goPayBlock: (bean: DecorationsGoodsItemBean) -> Unit

    /**
     * The click lambdas read this at click time, while bind reads it immediately and skips its
     * content when it was never assigned.
     */
    lateinit var decorationsGoodsItemBean: DecorationsGoodsItemBean

    /**
     * Width and height, in the units getDp returns, given to every thumbnail that createImage
     * builds.
     */
    val dp64 = getDp(64)

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Set again on every bind so the listeners use this model's callbacks instead of those
        // captured by a recycled holder.
        holder.viewItem.singleClickListener {
            block(decorationsGoodsItemBean)
        }
        holder.go_pay.singleClickListener {
            goPayBlock(decorationsGoodsItemBean)
        }
        // Without a bean, no view contents are touched, so a recycled row keeps the text and
        // images of its previous order.
        if (this::decorationsGoodsItemBean.isInitialized) {
            holder.hope_layout.visible()
            // "2" gives a green badge, "1" a red one, and any other value, null included, hides
            // the badge layout.
            when {
                decorationsGoodsItemBean.is_special_data == "2" -> {
                    holder.hope_img.setImageResource(R.mipmap.qtdui)
                    holder.hope_tv.setTextColor(Color.parseColor("#13B900"))
                }
                decorationsGoodsItemBean.is_special_data == "1" -> {
                    holder.hope_img.setImageResource(R.mipmap.qttan)
                    holder.hope_tv.setTextColor(Color.parseColor("#FF4848"))
                }
                else -> {
                    holder.hope_layout.gone()
                }
            }
            holder.create_time.text = decorationsGoodsItemBean.createdate.toString()
            holder.goods_total_price.text = "￥" + decorationsGoodsItemBean.total_money.toString()
            holder.goods_order_no.text = "订单号：" + decorationsGoodsItemBean.soid.toString()
            val clearProductExpressNumber =
                decorationsGoodsItemBean.express_num
            // The express number is shown only when it is non-empty and holder.IS_USER is true.
            if (clearProductExpressNumber.isNullOrEmpty() || !holder.IS_USER) {
                holder.goods_express_no.gone()
            } else {
                holder.goods_express_no.visible()
                holder.goods_express_no.text =
                    "快递单号：" + decorationsGoodsItemBean.express_num.toString()
                // Tapping copies the express number to the clipboard and shows a short
                // confirmation message.
                holder.goods_express_no.singleClickListener {
                    ClipboardUtils.copyText(
                        decorationsGoodsItemBean.express_num
                    )
                    holder.showShortMsg("复制成功")
                }
            }
            // With null or empty data, the status, count, pay buttons, title and thumbnails are
            // left as a previous bind set them.
            if (!decorationsGoodsItemBean.data.isNullOrEmpty()) {
                holder.viewItem.tag = decorationsGoodsItemBean
                holder.goods_status.text = decorationsGoodsItemBean.status_str.toString()

                // checkStringColor is given "#7e7e7e" as the fallback. Color.parseColor throws on
                // a malformed string, so the string it returns must be a valid color.
                holder.goods_status.setTextColor(
                    Color.parseColor(
                        holder.checkStringColor(
                            decorationsGoodsItemBean.status_color, "#7e7e7e"
                        )
                    )
                )
                holder.goods_num.text =
                    "x" + decorationsGoodsItemBean.goods_num.toString()
                // A payment of "0" shows go_pay. repeat_pay is hidden in both branches.
                if (decorationsGoodsItemBean.payment == "0") {
                    holder.go_pay.visible()
                    holder.repeat_pay.gone()
                } else {
                    holder.go_pay.gone()
                    holder.repeat_pay.gone()
                }
                // Name and attributes appear only for a single item. With, for example, two items
                // they become invisible but keep their space, so the row height stays the same.
                if (decorationsGoodsItemBean.data != null && decorationsGoodsItemBean.data!!.size == 1) {
                    holder.goods_title.visible()
                    holder.goods_desc.visible()
                    holder.goods_title.text =
                        decorationsGoodsItemBean.data?.get(0)?.name.toString()
                    holder.goods_desc.text =
                        decorationsGoodsItemBean.data?.get(0)?.attr_str.toString()
                } else {
                    holder.goods_title.inVisible()
                    holder.goods_desc.inVisible()
                }
                createImage(
                    holder.goods_img_layout,
                    decorationsGoodsItemBean.data ?: ArrayList()
                )
            }

        }
    }

    /**
     * Rebuilds the thumbnail strip from scratch on each bind, so recycled rows never keep old
     * images.
     */
    private fun createImage(layout: MyLinearLayout, list: List<DecorationsGoodsItemBean.Data>) {
        // 清空之前的所有图片，然后添加进去
        if (layout.childCount > 0) {
            layout.removeAllViews()
        }
        // With five entries, indexes 0, 1 and 2 are added and the loop breaks at index 3, giving
        // three thumbnails.
        for ((index, data) in list.withIndex()) {
            // 只显示3张，多余的不显示了。
            if (index > 2) {
                break
            }
            MyImageView(layout.context).apply {
                // The view is added first so the parent supplies its default layout params. The
                // cast to LinearLayout.LayoutParams relies on that.
                layout.addView(this)
                val params = this.layoutParams as LinearLayout.LayoutParams
                params.width = dp64
                params.height = dp64
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                this.loadRound(data?.thumb?.fullImageUrl())
                if (index > 0) {
                    // Only thumbnails after the first get an 8-unit left gap, so the first one
                    // sits flush with the layout's edge.
                    params.leftMargin = getDp(8)
                }
                // The edited params are assigned back so the new size and margin take effect.
                this.layoutParams = params
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var create_time: MyTextView
        lateinit var goods_total_price: MyTextView
        lateinit var goods_order_no: MyTextView
        lateinit var goods_img_layout: MyLinearLayout
        lateinit var goods_title: MyTextView
        lateinit var goods_desc: MyTextView
        lateinit var goods_num: MyTextView
        lateinit var goods_status: MyTextView
        lateinit var go_pay: MyTextView
        lateinit var repeat_pay: MyTextView
        lateinit var viewItem: View
        lateinit var hope_layout: MyLinearLayout
        lateinit var hope_tv: MyTextView
        lateinit var hope_img: MyImageView
        lateinit var goods_express_no: MyTextView
        /**
         * Runs once when the holder is created for a row view, not on every bind.
         */
        override fun bindView(itemView: View) {
            hope_layout = itemView.findViewById(R.id.hope_layout)
            hope_tv = itemView.findViewById(R.id.hope_tv)
            hope_img = itemView.findViewById(R.id.hope_img)
            create_time = itemView.findViewById(R.id.create_time)
            goods_total_price = itemView.findViewById(R.id.goods_total_price)
            goods_order_no = itemView.findViewById(R.id.goods_order_no)
            goods_img_layout = itemView.findViewById(R.id.goods_img_layout)
            goods_title = itemView.findViewById(R.id.goods_title)
            goods_desc = itemView.findViewById(R.id.goods_desc)
            goods_num = itemView.findViewById(R.id.goods_num)
            goods_status = itemView.findViewById(R.id.goods_status)
            go_pay = itemView.findViewById(R.id.go_pay)
            repeat_pay = itemView.findViewById(R.id.repeat_pay)
            goods_express_no = itemView.findViewById(R.id.goods_express_no)
            viewItem = itemView

            // These listeners are replaced by the ones that bind sets each time the row is bound.
            viewItem.singleClickListener {
                block(decorationsGoodsItemBean)
            }
            go_pay.singleClickListener {
                goPayBlock(decorationsGoodsItemBean)
            }
        }
    }
}
