/*
 * Acts on the item picked from the chat menu by its type, not its position. It reaches the
 * fragment through the MasterChatMenuClick and ChatModelObserver chain. Each type calls one
 * fragment action, opens a dialog or sends a request.
 */
package com.lorraro.providence.easeui.ui

import com.lorraro.providence.dialog.MasterInviteAppreciate
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startMasterOnlyCancelORUpdateCauseActivity

internal class MasterChatMenuItemClick(val parent: MasterChatMenuClick) : (Int, ItemBean) -> Unit {
    override fun invoke(i: Int, itemBean: ItemBean) {
        // Types outside 0 to 6 match no branch and do nothing.
        when (itemBean.type) {
            0 -> {//邀请评价
                // Evaluation invites are left entirely to the fragment's invitationEvaluate.
                parent.parent.fragment.invitationEvaluate()
            }
            1 -> {//申请取消订单/更换大师
                // Repeats the grab-order check, although the menu omits this item in that mode.
                if (parent.parent.fragment.isRobOrderStatus)
                    parent.parent.fragment.showShortMsg("抢单聊天不可更换大师")
                else
                    parent.parent.fragment.startMasterOnlyCancelORUpdateCauseActivity(parent.parent.fragment.mActivity, parent.parent.fragment.doid, "13")
            }
            2 -> {//预约咨询时间
                parent.parent.fragment.subscribeAsk()
            }
            3 -> {//邀请补单
                // Its Int result is handled by InviteAppreciateAmountAnswer.
                MasterInviteAppreciate().run {
                    showInFragment(parent.parent.fragment)
                    initFunc()
                    // The result callback is assigned after the dialog is shown and initialised.
                    block = InviteAppreciateAmountAnswer(this@MasterChatMenuItemClick)
                }
            }
            4 -> {//系统语音催单
                // With no order DOID, no urge request is sent.
                parent.parent.fragment.checkBean?.oinfo?.DOID?.run {
                    val hashMap = HashMap<String, String>()
                    hashMap["doid"] = this
                    hashMap["act"] = "user_voice"
                    // Goes through messageViewModel, unlike the pay paths, which use
                    // orderDetailViewModel.
                    parent.parent.fragment.messageViewModel.postUrgeReply(hashMap)
                }
            }
            5 -> {//拉黑
                // Nothing happens when the order has no UID.
                parent.parent.fragment.checkBean?.oinfo?.UID?.let { parent.parent.fragment.startCommonDialog(it) }
            }
            6 -> {//置顶
                // The first menu entry, labelled from topText, lands here.
                parent.parent.fragment.setChatTop()
            }
        }
    }
}
