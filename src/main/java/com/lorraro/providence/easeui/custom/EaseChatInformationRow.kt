/*
 * Shows a prompt whose title and button text come from message attributes, with built-in defaults.
 * Received and sent messages share one layout. During the first day after the message time, the
 * button gets one background and posts a MessageClickBean of type "16" carrying the message. After
 * that it gets another background and does nothing when tapped.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.entity.MessageClickBean
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.EventBus

class EaseChatInformationRow(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {
    var title: MyTextView? = null
    var enterView: MyTextView? = null

    override fun onInflateView() {
        inflater.inflate(R.layout.ease_row_information_received_message, this)
    }

    override fun onFindViewById() {
        enterView = findViewById(R.id.write_enter)
        title = findViewById(R.id.title)
    }

    /**
     * Each tap creates a new bean that carries the row's message and the optional value.
     */
    private fun setClickItem(v: View?, type: String, value: String? = null) {
        v?.setOnClickListener {
            val messageClickBean = MessageClickBean()
            messageClickBean.type = type
            messageClickBean.message = message
            messageClickBean.value = value
            EventBus.getDefault().post(messageClickBean)
        }
    }

    override fun onSetUpView() {
        if (message == null) return

        // The defaults read "Please fill in the details" and "Fill in". The elvis operator turns a
        // null result into "".
        val title1 = message.getStringAttribute("title", "请填写详细信息") ?: ""
        val name1 = message.getStringAttribute("buttonText", "填 写") ?: ""
        title?.text = title1
        enterView?.text = name1
        Log.e("xxxxx", message.msgTime.toString())
        Log.e("xxxxx", System.currentTimeMillis().toString())
        // The button is only active for one day after the message was sent
        if (System.currentTimeMillis() - message.msgTime > 1000 * 60 * 60 * 24){
            enterView?.setBackgroundResource(R.drawable.a7_round_4)
            // The empty listener replaces any listener set by an earlier setup of this view, so
            // taps do nothing.
            enterView?.setOnClickListener {

            }
        }else{
            enterView?.setBackgroundResource(R.drawable.red_round_4)
            setClickItem(enterView, "16")
        }

        if (message.direct() == EMMessage.Direct.RECEIVE) {
        } else {

        }
    }

    override fun onViewUpdate(msg: EMMessage?) {

    }


}
