/*
 * Draws a goods card for one chat message. onInflateView picks the receive or send layout by
 * message direction, and onFindViewById binds the lateinit widgets. onSetUpView then fills them
 * from the PhotoUrl, Title and Summary string attributes. The inflate step must come before the
 * lookups, because the widgets exist only once the layout is attached to this row.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class EaseChatActionRow(
        context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?
) : EaseChatRow(context, message, position, adapter) {

    /**
     * Reading any of these lateinit fields before onFindViewById runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var goods_img: MyImageView
    lateinit var content: MyTextView
    lateinit var price: MyTextView
    lateinit var num: MyTextView

    /**
     * 此方法用于初始化layout，可在此处直接使用inflater加载或者直接使用setContentView()
     */
    override fun onInflateView() {
        // Passing this as the root attaches the inflated layout directly to the row, which is what
        // lets the later findViewById calls on the row find the widgets.
        inflater.inflate(//自定义接收或者发送消息的布局
                if (message?.direct() == EMMessage.Direct.RECEIVE) R.layout.ease_rece_goods_message else R.layout.ease_send_goods_message, this

        )
    }

    /**
     * 此方法用于根据id寻找控件
     */
    override fun onFindViewById() {
        goods_img = findViewById(R.id.goods_img)
        content = findViewById(R.id.content)
        price = findViewById(R.id.price)
        num = findViewById(R.id.num)
    }

    /**
     * 此方法用于处理消息展示内容，以及事件处理
     */
    override fun onSetUpView() {
        if (message == null) return


        // Absent attributes default to "", so a message without them shows a blank card instead of
        // failing.
        val url = message?.getStringAttribute("PhotoUrl", "")
        val goods_title = message?.getStringAttribute("Title", "")
        val price_text = message?.getStringAttribute("Summary", "")

        goods_img.loadRound(url?.fullImageUrl())
        content.setText(goods_title.toString())
        price.setText(price_text.toString())
        // The quantity view is hidden on every setup, whatever the message holds.
        num.gone()
    }

    override fun onViewUpdate(msg: EMMessage?) {

    }
}
