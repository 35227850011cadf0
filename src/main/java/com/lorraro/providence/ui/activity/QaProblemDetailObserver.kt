/*
 * Applies each MainUiModel emission to the question detail screen. An accepted-answer update
 * refreshes the activity, may offer a follow-up dialog, and stops there. Other updates store the
 * post on the activity, fill its header, pass it to the epoxy controller and show or hide the
 * bottom reply bar. They also report reply results and finish the loading state. tieBean,
 * dataBean, replayBean, voice fields and loadSuccess live on the activity, so values from earlier
 * emissions stay in use until they are replaced.
 */
package com.lorraro.providence.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.thisUidIsMe
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class QaProblemDetailObserver(val activity: QaProblemDetailActivity) : Observer<MainViewModel.MainUiModel> {

    override fun onChanged(it: MainViewModel.MainUiModel?) {

        // The early return means one emission never combines acceptance handling with detail or
        // reply handling; the dialog appears only when acceptUid is non-empty.
        if (it?.acceptStatus == true) {
            activity.refresh()

            if (!TextUtils.isEmpty(it.acceptUid)) {
                CommonDialog.getInstance().run {
                    showInActivity(activity)
                    title("采纳成功，是否赞赏/下单老师，进行深度沟通？")
                    enterText("确定")
                    cancelText("取消")
                    setOnClick(AcceptSuccessCallback(this@QaProblemDetailObserver, it))
                }
            }
            return
        }

        it?.tieDetailBean?.let { detailBean ->

            activity.tieBean = detailBean

            // A null photoURL is passed to loadAvatar as null; otherwise it is expanded with
            // fullImageUrl.
            activity.findViewById<MyImageView>(R.id.icon)?.loadAvatar(if (detailBean.photoURL != null) detailBean.photoURL!!.fullImageUrl() else null)

            activity.findViewById<MyTextView>(R.id.nickname)?.text = detailBean.nickName

            activity.findViewById<MyTextView>(R.id.type)?.text = "${detailBean.credit}太极铢"

            activity.findViewById<MyTextView>(R.id.reply_count)?.text = "${detailBean.surplusReplyNumber}次"

            // Only the post's own author sees the reply-count label, and the count is compared as
            // the string "0", so a count like "00" would not match.
            if (activity.thisUidIsMe(detailBean.uid)) {
                if (detailBean.surplusReplyNumber == "0") {//自己的帖子，回复次数已用完
                    activity.findViewById<MyTextView>(R.id.SurplusReplyNumber0)?.visible()

                    // With a designated teacher, the label gets an empty click listener, which
                    // replaces any earlier one, plus a gray background and fixed text.
                    if (detailBean.designatedTeacher != null && detailBean.designatedTeacher != "") {
                        activity.findViewById<MyTextView>(R.id.SurplusReplyNumber0).setOnClickListener {

                        }
                        activity.findViewById<MyTextView>(R.id.SurplusReplyNumber0).setBackgroundResource(R.drawable.gray_bg_2f5)
                        activity.findViewById<MyTextView>(R.id.SurplusReplyNumber0).text = "回复次数已用完"
                    }

                } else {
                    activity.findViewById<MyTextView>(R.id.SurplusReplyNumber0)?.gone()
                }
            }


            activity.controller.setData(detailBean)

            // isReply "0" hides the bottom bar here; the bar is shown again only in the block
            // below, when isReply is "1".
            if (detailBean.isReply == "0") {
                if (activity.findViewById<ConstraintLayout>(R.id.bottom_layout)
                        .visibility == View.VISIBLE
                ) {
                    activity.findViewById<ConstraintLayout>(R.id.bottom_layout)?.gone()
                }
            }
        }


        // Both reply outcomes show the same text but pass different callbacks, then reload the
        // detail through refresh.
        if (it?.replyStatus == true) {//回复成功
            activity.showShortMsg("回复成功", activity, ReplySuccessCallback(this@QaProblemDetailObserver))
            activity.refresh()
        }

        if (it?.replyFloorStatus == true) {
            activity.showShortMsg("回复成功", activity, ReplyFloorSuccessCallback(this@QaProblemDetailObserver))
            activity.refresh()
        }


        // Any non-null value, whatever its content, triggers the pay prompt.
        if (it?.replyTimesUseUp != null) {//回复次数用完
            activity.showPayOfReplyTimesZero()
        }

        // Everything in this lambda is handed to hideViewLoadSir, so it runs when that method
        // invokes it.
        activity.hideViewLoadSir {

            if (it?.tieDetailBean?.isReply == "1") {
                activity.findViewById<ConstraintLayout>(R.id.bottom_layout).visible()
                activity.findViewById<MyTextView>(R.id.hf_count).text = it?.tieDetailBean?.replyNum
                // This reads activity.tieBean when clicked, not when set. Example: if
                // surplusReplyNumber is "0", a message is shown and the keyboard stays closed.
                // Otherwise dataBean and replayBean are cleared and the soft keyboard opens.
                activity.findViewById<ConstraintLayout>(R.id.bottom_layout).singleClickListener {
                    if (activity.tieBean?.surplusReplyNumber == "0") {
                        activity.showShortMsg("")
                        return@singleClickListener
                    }
                    activity.dataBean = null
                    activity.replayBean = null
                    KeyboardUtils.showSoftInput(activity)
                }
            }

            activity.loadSuccess = true

            if (activity.IS_MASTER) {
                if (activity.tieBean?.surplusReplyNumber == "0") {
                    activity.findViewById<MyEditText>(R.id.edit_text).hint = "本帖回复次数已用完"
                    activity.findViewById<MyTextView>(R.id.hf_0).text = "本帖回复次数已用完"
                }
            }
        }
        // Returns when the post has replies. Example: replyNum "3" with a three-item list returns.
        // replyNum "0", an empty list or no detail falls through and scrolls to the top.
        if (it?.tieDetailBean != null && (it?.tieDetailBean?.replyNum != "0" && (it?.tieDetailBean?.replyList != null && it?.tieDetailBean?.replyList?.size != 0)))
            return
        //数据加载完成，如果没有数据，就置顶了
        activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
            activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
        }
    }


}
