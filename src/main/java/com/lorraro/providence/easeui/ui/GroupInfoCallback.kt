/*
 * Passes a fetched group to the UI thread to set the title. Errors are ignored, and nothing runs
 * once the activity is gone.
 */
package com.lorraro.providence.easeui.ui

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMGroup

/** 从服务器取到群信息后，在主线程把群名和人数显示为标题 */
class GroupInfoCallback(val fragment: EaseChatFragment) : EMValueCallBack<EMGroup> {
    override fun onSuccess(value: EMGroup) {
        fragment.activity?.runOnUiThread(GroupTitleRunnable(this, value))
    }

    override fun onError(error: Int, errorMsg: String) {}
}
