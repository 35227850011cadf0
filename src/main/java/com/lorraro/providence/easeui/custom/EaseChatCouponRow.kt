/*
 * Shows a coupon card, choosing the received or sent layout from the message direction. The
 * "Title" attribute goes into the price view, "Summary" becomes the minimum spend and "images"
 * becomes the validity date. Missing attributes fall back to empty strings. The view fields are
 * assigned in onFindViewById, which must run before onSetUpView.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.view.MyTextView

class EaseChatCouponRow(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {
    lateinit var price: MyTextView
    lateinit var use_scope: MyTextView
    lateinit var use_time: MyTextView
    override fun onInflateView() {
        inflater.inflate(if (message?.direct() == EMMessage.Direct.RECEIVE) R.layout.ease_rece_coupon_message else R.layout.ease_send_coupon_message,this)
        }

    override fun onFindViewById() {
        price = findViewById(R.id.price)
        use_scope = findViewById(R.id.use_scope)
        use_time = findViewById(R.id.use_time)
    }

    override fun onSetUpView() {
        if (message == null) return
        val scope = message.getStringAttribute("Title", "")
        val price = message.getStringAttribute("Summary", "")
        val time = message.getStringAttribute("images", "")

        // "this." is required because the local price holds the Summary string and hides the
        // field.
        this.price.text = scope.toString()
        // Reads "Conditions: usable when spending over X yuan", where X is the Summary value.
        use_scope.text = "使用条件：满${price}元可用"
        // Prefixes the "images" value with "Valid date:".
        use_time.text = "有效日期：" + time
    }

    override fun onViewUpdate(msg: EMMessage?) {

    }
}
