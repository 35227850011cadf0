/*
 * Renders one Q&A post as Epoxy models. setData stores the post and requests a build, and an
 * item's clicks reach the caller only after setOnClick has set a callback. The playing URL is read
 * only while models are built.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.qa.qaProblemDetailHeadView
import com.lorraro.providence.epoxy.view.qa.qaReplyItemView

const val ACCEPT_ANSWER = 0
const val REPLY_FLOOR = 1
const val MASTER = 2
const val REPLY_FLOOR2 = 3
const val PLAY_VOICE = 4
const val USER_DETAIL = 10

/**
 * A Q&A post: the question, then its answers; the click block gets one of the codes above with
 * the answer, follow-up or post concerned.
 */
class QaProblemDetailController : AsyncEpoxyController() {
    var tieBean: TieDetailBean? = null
    private var block: ((Int, Any) -> Unit)? = null
    private var currentPlayUrl = ""

    override fun buildModels() {
        val tie = tieBean ?: return
        qaProblemDetailHeadView {
            id("qaProblemDetailHead")
            bean(tie)
            avatarClick { block?.invoke(USER_DETAIL, it.UID ?: "") }
        }
        val replies = tie.replyList
        if (replies.isNullOrEmpty()) {
            EmptyDataView_().id("emptyDataView").contentStr("暂无回答").addTo(this)
            return
        }
        // Accepting is offered only on the asker's own post and only while no answer has
        // isSelected "1". Once one answer is accepted, every item gets false.
        val canAccept = tie.IsSelf == "1" && replies.none { it.isSelected == "1" }
        replies.forEachIndexed { i, reply ->
            qaReplyItemView {
                // Falls back to the index when pID is null, so the third answer with no pID gets
                // the id "reply2".
                id("reply${reply.pID ?: i}")
                bean(reply)
                canAccept(canAccept)
                playUrl(currentPlayUrl)
                // Null payloads are dropped rather than forwarded.
                block { code, data -> if (data != null) this@QaProblemDetailController.block?.invoke(code, data) }
            }
        }
    }

    fun setData(bean: TieDetailBean?) {
        tieBean = bean
        requestModelBuild()
    }

    /** The voice answer now playing, or "" for none. */
    fun setCurrentPlayUrl(url: String) {
        // Requests no build, so items see the new URL only on the next build, for example after
        // setData.
        currentPlayUrl = url
    }

    fun setOnClick(block: ((Int, Any) -> Unit)? = null) {
        this.block = block
    }
}
