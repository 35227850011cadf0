/*
 * Routes reply-list item clicks from QaProblemDetailActivity to their action, chosen by an integer
 * type code: adopting an answer, starting a reply, opening a profile or toggling voice playback.
 * All state it reads and writes lives on the activity: tieBean, the reply target held in
 * replayBean or dataBean, voicePlayer and controller. Adoption runs through a confirmation dialog
 * whose result goes to AdoptConfirmHandler, and playback completion goes to
 * VoicePlayCompletionHandler; both receive this handler.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.view.MyTextView

/**
 * 回复列表Item点击回调
 * 0--选中该答案
 * 1--回复该答案（用户）
 * 2--打开咨询师主页
 * 3--回复该答案评论
 * 4--回复语音播放
 * 10--打开咨询师主页
 */
internal class ReplyClickHandler(val activity: QaProblemDetailActivity) : Function2<Int, Any, Unit> {

    override fun invoke(type: Int, data: Any) {
        when (type) {
            0 -> {
                //采纳答案
                if (activity.tieBean != null && data is TieDetailBean.ReplyListBean) {
                    // If any reply already has isSelected "1", adoption returns silently without a
                    // dialog, so a second answer cannot be adopted here.
                    var replyList = activity.tieBean?.replyList ?: mutableListOf()
                    for (replyListBean in replyList)
                        if (replyListBean.isSelected == "1")
                            return

                    // The dialog is shown first and then given its texts; the chosen reply travels
                    // to AdoptConfirmHandler, which acts only once the user confirms.
                    val confirmDialog = CommonDialog.getInstance()
                    confirmDialog.showInActivity(activity)
                    confirmDialog.title("采纳后问答自动结束，且无法修改")
                    confirmDialog.enterText("确认采纳")
                    confirmDialog.cancelText("取消")
                    confirmDialog.setOnClick(AdoptConfirmHandler(this, data))
                }
            }
            1 -> {
                //回复该答案（用户）
                if (activity.findViewById<MyTextView>(R.id.SurplusReplyNumber0).visibility == View.VISIBLE || activity.masterNotReply()) {
                    activity.showShortMsg("回复次数已用完")
                    return
                } else if (data is TieDetailBean.ReplyListBean) {
                    // Setting replayBean while clearing dataBean makes the answer the single
                    // target of the next input; case 3 does the reverse.
                    activity.replayBean = data
                    activity.dataBean = null
                    KeyboardUtils.showSoftInput(activity)
                }
            }
            2 -> {
                //打开咨询师主页
                if (data is String) {
                    MyConstants.PAY_CHANNEL = "app-bbs-details"
                    activity.startMasterActivity(activity, data)
                }
            }
            3 -> {
                //回复该答案评论
                if (activity.findViewById<MyTextView>(R.id.SurplusReplyNumber0).visibility == View.VISIBLE || activity.masterNotReply()) {
                    activity.showShortMsg("回复次数已用完")
                    return
                } else if (data is TieDetailBean.ReplyListBean.DataBean) {
                    activity.dataBean = data
                    activity.replayBean = null
                    KeyboardUtils.showSoftInput(activity)
                }
            }
            4 -> {
                //回复语音播放点击
                if (data is TieDetailBean.ReplyListBean) {
                    // The player is created on the first voice click and then reused for later
                    // rows.
                    if (activity.voicePlayer == null)
                        activity.voicePlayer = EaseChatRowVoicePlayer.getInstance(activity)
                    var url = data.imagesURL
                    var isSamePlay = false

                    // If something is playing it is always stopped; when the same url was tapped,
                    // the row is redrawn as idle and the method returns, so a second tap toggles
                    // playback off, while a different url goes on to start.
                    if (activity.voicePlayer?.isPlaying == true) {
                        isSamePlay = activity.voicePlayer?.getLocalUrl() == url
                        activity.voicePlayer?.stop()
                        if (isSamePlay) {//点击了相同的播放按钮
                            activity.controller.setCurrentPlayUrl("")
                            activity.controller?.requestModelBuild()
                            return
                        }
                    }

                    activity.voicePlayer?.setLocalUrl(url)
                    // A null url is played and recorded as an empty string.
                    activity.voicePlayer?.play(url ?: "", VoicePlayCompletionHandler(this))
                    // The controller's current url decides which row is drawn as playing, and
                    // requestModelBuild redraws the list with it.
                    activity.controller.setCurrentPlayUrl(url ?: "")
                    activity.controller?.requestModelBuild()
                }
            }
            // Behaves exactly like type 2.
            10 -> {
                if (data is String) {
                    MyConstants.PAY_CHANNEL = "app-bbs-details"
                    activity.startMasterActivity(activity, data)
                }
            }
        }
    }

}
