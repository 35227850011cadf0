/*
 * Shows a product card: a rounded thumbnail, the product name, a price and an order count, each
 * read from a "goods…" string attribute. The layout for received or sent messages is chosen by
 * direction. The view fields are assigned in onFindViewById and filled in onSetUpView, and
 * onViewUpdate does nothing.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class EaseChatGoodsRow(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {
    lateinit var goods_img: MyImageView
    lateinit var content: MyTextView
    lateinit var price: MyTextView
    lateinit var num: MyTextView
    override fun onInflateView() {
        inflater.inflate(if (message?.direct() == EMMessage.Direct.RECEIVE) R.layout.ease_rece_goods_message else R.layout.ease_send_goods_message,this)
        }

    override fun onFindViewById() {
        goods_img = findViewById(R.id.goods_img)
        content = findViewById(R.id.content)
        price = findViewById(R.id.price)
        num = findViewById(R.id.num)
    }

    override fun onSetUpView() {
        if (message == null) return
        val img = message.getStringAttribute("goodsThumb", "")
        val titleStr = message.getStringAttribute("goodsName", "")
        val priceStr = message.getStringAttribute("goodsPrice", "")
        val numStr = message.getStringAttribute("goodsOrderCount", "")

        // The thumbnail attribute goes through fullImageUrl before it is loaded.
        goods_img.loadRound(img?.fullImageUrl())
        content.text = titleStr.toString()
        // A missing price, which falls back to "", leaves just "¥" on screen.
        price.text = "¥" + priceStr
        // An order count of "12" shows as "12人请购", the number followed by a "people requested
        // purchase" suffix.
        num.text = "${numStr}人请购"
    }

    override fun onViewUpdate(msg: EMMessage?) {

    }
}
