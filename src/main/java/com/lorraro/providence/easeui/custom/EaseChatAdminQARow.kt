/*
 * Shows an admin question list in a chat row. Header and footer text come from message attributes,
 * and the "data" attribute is parsed into one tappable item view per entry inside llList. Each
 * setup clears the list first, so running setup again on the same row never keeps items from an
 * earlier message. A tap on an item hands its id, its text and this row to
 * AdminQaItemClickListener.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.text.TextUtils
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.resetMarginTop
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class EaseChatAdminQARow(
        context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?
) : EaseChatRow(context, message, position, adapter) {

    lateinit var tvHead: MyTextView
    lateinit var tvFooter: MyTextView
    lateinit var llList: MyLinearLayout

    /**
     * 此方法用于初始化layout，可在此处直接使用inflater加载或者直接使用setContentView()
     */
    override fun onInflateView() {
        inflater.inflate(//自定义接收或者发送消息的布局
                if (message?.direct() === EMMessage.Direct.RECEIVE) {
                    R.layout.ease_admin_qa_rece
                } else {
                    R.layout.ease_admin_qa_rece
                },
                this
        )
    }

    /**
     * 此方法用于根据id寻找控件
     */
    override fun onFindViewById() {
        tvHead = findViewById(R.id.tv_header)
        tvFooter = findViewById(R.id.tv_footer)
        llList = findViewById(R.id.ll_qa_list)

    }

    /**
     * 此方法用于处理消息展示内容，以及事件处理
     */
    override fun onSetUpView() {
        if (message == null) return


        val head = message?.getStringAttribute("headText", "")
        val footer = message?.getStringAttribute("footerText", "")
        val data = message?.getStringAttribute("data", "")

        tvHead.setText(head.toString())
        tvFooter.setText(footer.toString())
        if (llList.childCount > 0) {
            llList.removeAllViews()
        }
        if (!TextUtils.isEmpty(data)) {
            // 每项格式为 "id,text"，各项之间以 "|" 分隔
            data?.split("|")?.forEachIndexed { index, s ->
                val array = s.split(",")
                // String.split with a string argument splits literally, not as a regex. An empty
                // entry, such as the one after a trailing "|", has no comma and is skipped. Fields
                // after the second are ignored, so "7,Refund,x" gives id "7" and text "Refund".
                if (array.size < 2) return@forEachIndexed
                val id = array[0]
                val text = array[1]
                // The item is inflated without a parent and added to llList first, so it has
                // layout params by the time its top margin of 5 (passed through getDp) is set.
                val view = inflater.inflate(R.layout.ease_qa_item, null)
                llList.addView(view)
                view.resetMarginTop(5.getDp())
                view.findViewById<MyTextView>(R.id.tv_qa_item).apply {
                    this.setText(text)
                }
                // Each item gets its own listener that captures that entry's id and text.
                view.singleClickListener(block = AdminQaItemClickListener(id, text, this))
            }
        }
    }

    override fun onViewUpdate(msg: EMMessage?) {

    }
}
