package com.lorraro.providence.easeui.custom

import android.content.Context
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowText
import com.lorraro.providence.easeui.widget.presenter.EaseChatRowPresenter
import com.lorraro.providence.entity.MessageClickBean
import org.greenrobot.eventbus.EventBus

/** 以文字显示、点击时发出 MessageClickBean 的卡片；clickType 为 null 时按消息的 messageType */
open class EaseChatClickPresenter(private val clickType: String? = null) : EaseChatRowPresenter() {
    override fun onCreateChatRow(cxt: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?): EaseChatRow =
        EaseChatRowText(cxt, message, position, adapter)

    override fun onBubbleClick(message: EMMessage?) {
        EventBus.getDefault().post(MessageClickBean().apply {
            type = clickType ?: message?.getStringAttribute("messageType", "")
            this.message = message
        })
    }
}

/** 邀请类卡片（取消订单、赞赏、评价、上线、延时聊天等 messageType 5/6/8/9/15） */
class EaseChaInvitationEvaluatePresenter : EaseChatClickPresenter()

/** 发起语音通话的卡片（messageType 11） */
class EaseChatSystemVoiceChatPresenter : EaseChatClickPresenter("11")

/** 用户资料卡片（messageType 10），老师点开查看用户信息 */
class EaseChatUserInfoPresenter : EaseChatClickPresenter("masterDeduce")
