/*
 * Epoxy model for a reply-phrase row that can be collapsed to one line, expanded, tapped, or
 * long-pressed to delete. bind renders the content with emoji spans from EaseSmileUtils, then
 * chooses the layout from yExpansion. A tap on the text calls block with type 2, and a tap on the
 * open view calls it with type 3. deleteItem is called only after the user confirms in the shared
 * CommonDialog.
 */
package com.lorraro.providence.epoxy.view.message

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.easeui.utils.EaseSmileUtils
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ui.activity.ChatActivity
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_chat_reply_sort)
abstract class ChatSortReplyItemView : EpoxyModelWithHolder<ChatSortReplyItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CheckChatBean.ReplyBean

    @EpoxyAttribute
    var yExpansion: Boolean? = null

    @EpoxyAttribute
    var block: ((type: Int, bean: CheckChatBean.ReplyBean) -> Unit)? = null

    @EpoxyAttribute
    var deleteItem: ((bean: CheckChatBean.ReplyBean) -> Unit)? = null //删除

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            holder.reply_content.setOnClickListener {
                block?.invoke(2, bean)
            }
            val context = holder.reply_content.context
            val span = EaseSmileUtils.getSmiledText(context, bean.content)
            // The SPANNABLE buffer type keeps the emoji spans attached to the text.
            holder.reply_content.setText( span , TextView.BufferType.SPANNABLE)

            // Null counts as collapsed, the same as false: the text is cut to one line with an
            // ellipsis and the open view is shown.
            if (yExpansion == null || yExpansion == false) {
                holder.reply_content.maxLines = 1
                holder.reply_content.ellipsize = TextUtils.TruncateAt.END
                holder.open.visible()
                // Type 3 is sent only from the open view, which is visible only while collapsed.
                holder.open.singleClickListener {
                    block?.invoke(3, bean)
                }
            } else {
                // Expanded rows show up to 100 lines, are still ellipsized past that, and hide the
                // open view.
                holder.reply_content.maxLines = 100
                holder.reply_content.ellipsize = TextUtils.TruncateAt.END
                holder.open.gone()
            }

            holder.reply_content.setOnLongClickListener(fun(it: View?): Boolean {
                // Entries with UID "master" cannot be deleted, and returning false leaves the long
                // press unconsumed.
                if (bean.UID == "master") {
                    return false
                }
                // The dialog is shown only when the view's context is a ChatActivity, but the
                // title and click handler are set on the shared instance either way.
                CommonDialog.instance.apply {
                    val viewContext = it!!.context
                    if (viewContext is ChatActivity) {
                        showInActivity(viewContext)
                    }
                    title("确定删除该条常用语码？")
                    // deleteItem runs from the dialog's click, not on the long press itself.
                    setOnClick {
                        deleteItem?.invoke(bean)
                    }
                }
                return true
            })
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var reply_content: MyTextView
        lateinit var open: View
        lateinit var viewItem: View

        override fun bindView(itemView: View) {
            reply_content = itemView.findViewById(R.id.id_source_textview)
            open = itemView.findViewById(R.id.open)
            viewItem = itemView
        }
    }
}
