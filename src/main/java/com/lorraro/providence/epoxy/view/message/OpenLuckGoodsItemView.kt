/*
 * Shows one goods entry in an Epoxy list and handles taps on it. The Holder looks up its views and
 * attaches both click listeners once, in bindView. bind then fills the views from goodsBean and
 * stores the model in the views' tags, so a recycled Holder's listeners read the model bound most
 * recently. Tapping send passes goodsBean to myBlock, or finishes the hosting Activity when the
 * tag holds no model. Tapping the row opens a store detail screen or a web page, depending on
 * goods_url. Whether the send button shows depends on OpenLuckGoodsListActivity.cateId and z2f.
 */
package com.lorraro.providence.epoxy.view.message

import android.app.Activity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ui.activity.OpenLuckGoodsListActivity
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.attachment_open_luck_goods_view)
abstract class OpenLuckGoodsItemView : EpoxyModelWithHolder<OpenLuckGoodsItemView.Holder>() {

    @EpoxyAttribute
    lateinit var goodsBean : EaseGoodsBean

    @EpoxyAttribute
    lateinit var myBlock: (EaseGoodsBean) -> Unit

    /**
     * When true, bind hides the send button; the value is also forwarded to the store detail
     * screen.
     */
    @EpoxyAttribute
    var z2f: Boolean = false

    @EpoxyAttribute
    var zanAmount = 0.00

    @EpoxyAttribute
    var doidStr: String = ""

    override fun bind(holder: Holder) {
        super.bind(holder)
        // bind does nothing when goodsBean was never set, so the Holder keeps the text, image and
        // tags it last showed.
        if (::goodsBean.isInitialized) {
            holder.image.loadRound(goodsBean.thumb?.fullImageUrl())
            holder.content.text = goodsBean.name.toString()
            // price is printed as it stands after the yuan sign, e.g. 12.5 becomes "¥12.5".
            holder.price.text = "¥${goodsBean.price}"
            holder.seller_num.text = "${goodsBean.order_count}人请购"
            // The click listeners are attached once in bindView, so the current model reaches them
            // through these tags.
            holder.viewItem.tag = this
            holder.sendBtn.tag = this
            // Visibility is set again on every bind because a recycled view may still carry the
            // state from another model.
            if ("ZD856561330" == OpenLuckGoodsListActivity.cateId) {
                holder.sendBtn.visibility = View.GONE
            } else {
                holder.sendBtn.visibility = View.VISIBLE
            }

            // This runs after the cateId check; z2f can hide the button but does not show it for
            // that category.
            if (z2f) {
                holder.sendBtn.gone()
            } else if ("ZD856561330" != OpenLuckGoodsListActivity.cateId) {
                holder.sendBtn.visible()
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var image: MyImageView
        lateinit var content: MyTextView
        lateinit var price: MyTextView
        lateinit var seller_num: MyTextView
        lateinit var sendBtn: View
        lateinit var viewItem: View

        override fun bindView(itemView: View) {
            viewItem = itemView
            sendBtn = itemView.findViewById(R.id.sendBtn)
            image = itemView.findViewById(R.id.image)
            content = itemView.findViewById(R.id.content)
            price = itemView.findViewById(R.id.price)
            seller_num = itemView.findViewById(R.id.seller_num)
            // This sets the starting visibility before any bind; bind repeats the same category
            // check.
            if ("ZD856561330" == OpenLuckGoodsListActivity.cateId) {
                sendBtn.visibility = View.GONE
            } else {
                sendBtn.visibility = View.VISIBLE
            }

            // Tapping send hands the goods to myBlock (the list screen returns it to the chat).
            sendBtn.singleClickListener {
                (it.tag as? OpenLuckGoodsItemView)?.let { model -> model.myBlock(model.goodsBean) } ?: (it.context as Activity).finish()
            }

            viewItem.singleClickListener {
                (it.tag as? OpenLuckGoodsItemView)?.let {model ->
                    val bean = model.goodsBean
                    // Store goods links carry the goods id after "/gid/"; anything else opens as a web page
                    val list = bean.goods_url?.split("/gid/") ?: arrayListOf()
                    // Example: ".../gid/123/x" splits into two parts, and "123" becomes the goods
                    // id. A url without "/gid/", or a null one, gives fewer than two parts and
                    // opens in the web view.
                    if (list.size > 1) {
                        val temp = list[1].split("/")
                        if (temp.isNotEmpty()) {
                            // z2f, zanAmount and doidStr come from the model currently bound
                            // to this Holder.
                            startStoreGoodsDetailActivity(it.context, temp[0], model.z2f, model.zanAmount, model.doidStr)
                        } else {
                            startWebViewActivity(it.context, bean.goods_url)
                        }
                    } else {
                        startWebViewActivity(it.context, bean.goods_url)
                    }

                }

            }
        }

    }


}
