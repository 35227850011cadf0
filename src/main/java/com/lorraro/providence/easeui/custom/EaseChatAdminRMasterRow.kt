/*
 * Renders a chat message as a card with a person's avatar, name, numeric score, star rating and up
 * to three tags, all read from string attributes on the message. onInflateView picks the received
 * or sent layout from the message direction. onFindViewById assigns the lateinit view fields, so
 * it must run before onSetUpView fills them. createTag builds each tag view, and onViewUpdate does
 * nothing.
 */
package com.lorraro.providence.easeui.custom

import android.content.Context
import android.view.Gravity
import android.widget.BaseAdapter
import com.google.android.flexbox.FlexboxLayout
import com.hyphenate.chat.EMMessage
import com.willy.ratingbar.BaseRatingBar
import com.lorraro.providence.R
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRow
import com.lorraro.providence.ext.dp18
import com.lorraro.providence.ext.dp7
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class EaseChatAdminRMasterRow(context: Context?, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {
    lateinit var avatar: MyImageView
    lateinit var name: MyTextView
    lateinit var score: MyTextView
    lateinit var rating: BaseRatingBar
    lateinit var tag_layout: FlexboxLayout
    override fun onInflateView() {
        inflater.inflate(if (message?.direct() == EMMessage.Direct.RECEIVE) R.layout.ease_admin_r_master_rece else R.layout.ease_admin_r_master_send,this)
    }

    override fun onFindViewById() {
        avatar = findViewById(R.id.avatar)
        name = findViewById(R.id.name)
        score = findViewById(R.id.score)
        rating = findViewById(R.id.rating)
        tag_layout = findViewById(R.id.tag_layout)
    }

    override fun onSetUpView() {
        if (message == null)return
        val avatar1 = message.getStringAttribute("avatar", "")
        val name1 = message.getStringAttribute("name", "")
        val mid = message.getStringAttribute("mid", "")
        val score1 = message.getStringAttribute("score", "")
        val title1 = message.getStringAttribute("title", "")

        avatar.loadRound(avatar1)
        name.text = name1.toString()
        score.text = score1.toString()
        // A score that does not parse as a float, such as the empty default, shows five stars;
        // "4.5" shows 4.5 stars.
        rating.rating = score1?.toFloatOrNull() ?: 5f

        // Clears tags from an earlier setup so repeated setups do not pile up tags.
        tag_layout.removeAllViews()
        // Only the first three "|"-separated titles are shown as tags
        title1?.split("|")?.forEachIndexed { index, s ->
            if (index <=2){
                // An empty title still yields one empty tag, because splitting "" gives a single
                // empty string.
                createTag(tag_layout,s)
            }
        }
    }

    /**
     * The view is added to the layout before its layoutParams are read, so they already exist as
     * FlexboxLayout.LayoutParams when cast.
     */
    private fun createTag(tagLayout: FlexboxLayout, text: String) {
        val itemView = MyTextView(tagLayout.context)
        itemView.text = text
        tagLayout.addView(itemView)
        val layoutParams = itemView.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.height = dp18
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each tag is as wide as its text.
        layoutParams.width = -2
        itemView.layoutParams = layoutParams
        itemView.setBackgroundResource(R.drawable.admin_r_master_tag)
        itemView.setPadding(dp7,0,dp7,0)
        itemView.gravity = Gravity.CENTER
        itemView.setTextColor(0xFFB48D20.toInt())
        itemView.textSize = 10f
    }

    override fun onViewUpdate(msg: EMMessage?) {

    }
}
