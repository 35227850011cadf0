package com.lorraro.providence.ui.activity

import android.view.View
import com.lorraro.providence.ext.showShortMsg
import kotlinx.android.synthetic.main.activity_master_say_detail.*

/** 大师说详情的发送: 空内容提示, 否则回复 */
class SendClickAction(private val activity: MasterSayDetailActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        if (activity.edit_text.text?.toString()?.trim().isNullOrEmpty()) activity.showShortMsg("请输入内容")
        else activity.reply()
    }
}

/** 分享结果(0 为成功) */
class ShareResultRunnable(private val position: Int?) : Runnable {
    override fun run() {
        if (position == 0) showShortMsg("分享成功")
    }
}
