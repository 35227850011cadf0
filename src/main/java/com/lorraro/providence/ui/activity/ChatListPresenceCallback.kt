/*
 * Receives presence results and turns each publisher's status list into a single online flag. It
 * posts that flag on EventBus as an OnLineStatusBean and also passes it to
 * refreshChatListOnLineStatus on the object three outer links up; errors are ignored.
 */
package com.lorraro.providence.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMPresence
import com.lorraro.providence.entity.OnLineStatusBean
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class ChatListPresenceCallback(
    private val isHaveNewCall: Ref.BooleanRef,
    private val newCallMessage: Ref.ObjectRef<*>,
    private val outer: ChatListMessageReceived
) : EMValueCallBack<List<EMPresence?>> {
    override fun onSuccess(presences: List<EMPresence?>?) {
        presences?.forEachIndexed { _, presence ->
            var onLine = false
            // A presence counts as online if any status entry has value 1; for example, values [0,
            // 1] give true, while an empty or null list gives false.
            presence?.statusList?.forEach {
                if (it.value == 1) {
                    onLine = true
                }
            }

            LogUtils.e("在线状态", "${presence?.publisher}-----$onLine")
            // 要设置的在线状态信息
            val statusInfo = OnLineStatusBean()
            statusInfo.uid = presence?.publisher
            statusInfo.onLineStatus = onLine
            EventBus.getDefault().post(statusInfo)
            outer.outer.outer.refreshChatListOnLineStatus(statusInfo)

        }
    }

    override fun onError(error: Int, errorMsg: String) {
    }
}
