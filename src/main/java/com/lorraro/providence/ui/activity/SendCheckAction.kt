/*
 * Invoked as a no-argument function: reads the trimmed text of the activity's edit_text, shows a
 * prompt and returns when it is empty or null, and otherwise calls reply().
 */
package com.lorraro.providence.ui.activity

import android.text.TextUtils
import com.lorraro.providence.ext.showShortMsg
import kotlinx.android.synthetic.main.activity_master_say_detail.*

//检测并发送留言
class SendCheckAction(val activity: MasterSayDetailActivity) : () -> Unit {
    override fun invoke() {
        val content = activity.edit_text.text?.toString()?.trim()
        if (TextUtils.isEmpty(content)) {
            activity.showShortMsg("请输入回复内容")
            return
        }
        activity.reply()
    }
}
