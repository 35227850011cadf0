/*
 * Holds the callbacks of the Q&A post detail page. Dialog handlers receive the pressed button
 * index and act only on 0. The adoption handler sends the post's bID and the answer's fBID to
 * acceptTie, and once adoption succeeds the observer's callback opens the answer's master. The
 * voice completion handler clears the controller's play url and rebuilds its models, and the reply
 * callbacks empty the input and close the keyboard.
 */
package com.lorraro.providence.ui.activity

import android.media.MediaPlayer
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.mvvm.vm.MainViewModel

/** "确认采纳" (0) adopts the answer: the post and the answer go to acceptTie, with its master. */
internal class AdoptConfirmHandler(private val outer: ReplyClickHandler, private val data: TieDetailBean.ReplyListBean) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which != 0) return
        // A null post or a null answer id becomes an empty string, so the request is still sent
        // with that field empty.
        val map = hashMapOf("bid" to (outer.activity.tieBean?.bID ?: ""), "fbid" to (data.fBID ?: ""))
        outer.activity.vm?.acceptTie(map, data.UID)
    }
}

/** A voice answer played to its end is no longer marked. */
internal class VoicePlayCompletionHandler(private val outer: ReplyClickHandler) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // The url must be cleared before requestModelBuild, so the rebuild already sees no url
        // being played.
        outer.activity.controller.setCurrentPlayUrl("")
        outer.activity.controller.requestModelBuild()
    }
}

/** After an answer is adopted, "确定" (0) opens the master who gave it. */
class AcceptSuccessCallback(private val outer: QaProblemDetailObserver, private val model: MainViewModel.MainUiModel) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (which != 0) return
        // PAY_CHANNEL is shared global state, written before navigation, so whatever reads it next
        // sees this post-detail value.
        MyConstants.PAY_CHANNEL = "app-bbs-details"
        // A missing acceptUid opens the master page with an empty id.
        outer.activity.startMasterActivity(outer.activity, model.acceptUid ?: "")
    }
}

/** After "回复成功": the input is emptied and the keyboard closed. */
class ReplySuccessCallback(private val outer: QaProblemDetailObserver) : () -> Unit {
    override fun invoke() {
        outer.activity.clear()
        KeyboardUtils.hideSoftInput(outer.activity)
    }
}

/** The same after a reply to an answer. */
typealias ReplyFloorSuccessCallback = ReplySuccessCallback
