package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter
import com.lorraro.providence.entity.MessageUserEvaluateKFClickBean
import org.greenrobot.eventbus.EventBus

/** 客服评价卡片（messageType 8000）：质量、态度、响应三项打分加一段文字，提交后不能再评 */
class EaseChatUserEvaluateKFPresenter : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatUserEvaluateKFRow(cxt, message, position, adapter)
}

class EaseChatUserEvaluateKFRow(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {
    private lateinit var titleView: TextView
    private lateinit var qualityBar: RatingBar
    private lateinit var mannerBar: RatingBar
    private lateinit var respondBar: RatingBar
    private lateinit var contentView: EditText
    private lateinit var submit: Button

    override fun onInflateView() {
        inflater.inflate(R.layout.ease_chat_row_evaluate_kf, this)
    }

    override fun onFindViewById() {
        titleView = findViewById(R.id.evaluate_title)
        qualityBar = findViewById(R.id.evaluate_quality)
        mannerBar = findViewById(R.id.evaluate_manner)
        respondBar = findViewById(R.id.evaluate_respond)
        contentView = findViewById(R.id.evaluate_content)
        submit = findViewById(R.id.evaluate_submit)
    }

    override fun onSetUpView() {
        titleView.text = (message.body as? EMTextMessageBody)?.message
        val evaluated = message.getBooleanAttribute("evaluated", false)
        listOf(qualityBar, mannerBar, respondBar, contentView, submit).forEach { it.isEnabled = !evaluated }
        submit.text = if (evaluated) "已评价" else "提交评价"
        submit.setOnClickListener {
            EventBus.getDefault().post(MessageUserEvaluateKFClickBean().apply {
                message = this@EaseChatUserEvaluateKFRow.message
                quality = qualityBar.rating.toInt()
                manner = mannerBar.rating.toInt()
                respond = respondBar.rating.toInt()
                content = contentView.text.toString()
            })
        }
    }
}
