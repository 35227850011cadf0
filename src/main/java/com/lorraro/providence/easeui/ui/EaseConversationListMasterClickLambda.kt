/*
 * Handles a tap on a recommended master: items with a non-empty dpid go to order confirmation
 * after the login check, others open the master page by uid, and nothing happens when uid is
 * empty.
 */
package com.lorraro.providence.easeui.ui

import android.text.TextUtils
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.startMasterActivity

class EaseConversationListMasterClickLambda(private val fragment: EaseConversationListFragment) : (MasterListBean.ListBean?) -> Unit {
    override fun invoke(it: MasterListBean.ListBean?) {
        if (!TextUtils.isEmpty(it?.dpid)) {
            fragment.needLoginIISuccessCallback(EaseConversationListConfirmOrderLambda(fragment, it))
        } else {
            if (TextUtils.isEmpty(it?.uid)) return
            fragment.startMasterActivity(fragment.mActivity,  it?.uid ?: "")
        }
    }
}
