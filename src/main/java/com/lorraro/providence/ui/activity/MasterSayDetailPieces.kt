/*
 * Two small callbacks for the master-say detail page: the send click hands everything to
 * SendCheckAction, and the share result shows a message only for code 0.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.lorraro.providence.ext.showShortMsg

/** 大师说详情的发送: 检查后回复（SendCheckAction） */
class SendClickAction(private val activity: MasterSayDetailActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        SendCheckAction(activity)()
    }
}

/** 分享结果(0 为成功) */
class ShareResultRunnable(private val position: Int?) : Runnable {
    override fun run() {
        if (position == 0) showShortMsg("分享成功")
    }
}
