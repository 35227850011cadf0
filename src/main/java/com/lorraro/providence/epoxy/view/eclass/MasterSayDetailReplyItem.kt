/*
 * Renders one reply of a master-say thread as an Epoxy item, with its sub-replies from bean.data
 * inflated into a nested layout. Holder looks up the views and attaches click listeners once per
 * view. Those listeners find their reply through the item view's tag, which bind sets, so a
 * recycled view always acts on the reply bound last. Every action goes to the block callback with
 * a type code: null to reply, 2 to like, 99 to delete and 100 to blacklist. The caller sets bean,
 * masterSayBean and block before binding.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.MasterSayReplyBean
import com.lorraro.providence.ext.dp10
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.g_UID
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

abstract class MasterSayDetailReplyItem : EpoxyModelWithHolder<MasterSayDetailReplyItem.Holder>() {

    /**
     * Holds the looked-up views for one item view and attaches its listeners once, so the
     * listeners read the reply from the view's tag rather than from a captured bean.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var master_detail_head: MyImageView
        lateinit var nickname: MyTextView
        lateinit var content: MyTextView
        lateinit var like_layout: LinearLayout
        lateinit var like_icon: MyImageView
        lateinit var like_num: MyTextView
        lateinit var create_time: MyTextView
        lateinit var reply_btn: MyTextView
        lateinit var delete_my_reply: View
        lateinit var delete_lahei: View
        lateinit var reply_list_layout: MyLinearLayout
        lateinit var jiao: MyImageView

        override fun bindView(itemView: View) {
            viewItem = itemView
            master_detail_head = itemView.findViewById(R.id.master_detail_head)
            nickname = itemView.findViewById(R.id.nickname)
            content = itemView.findViewById(R.id.content)
            like_layout = itemView.findViewById(R.id.like_layout)
            like_icon = itemView.findViewById(R.id.like_icon)
            like_num = itemView.findViewById(R.id.like_num)
            create_time = itemView.findViewById(R.id.create_time)
            reply_btn = itemView.findViewById(R.id.reply_btn)
            delete_my_reply = itemView.findViewById(R.id.delete_my_reply)
            delete_lahei = itemView.findViewById(R.id.delete_lahei)
            reply_list_layout = itemView.findViewById(R.id.reply_list_layout)
            jiao = itemView.findViewById(R.id.jiao)

            reply_btn.singleClickListener {
                onReplyClick(this@Holder)
            }
            like_layout.singleClickListener {
                onLikeClick(this@Holder)
            }
            delete_lahei.singleClickListener {
                var replybean = viewItem.tag
                // A click before any bind, or before block is set, does nothing. Blacklisting
                // passes the reply author's uid with type 100.
                if (replybean != null && replybean is MasterSayReplyBean && this@MasterSayDetailReplyItem::block.isInitialized) {
                    block(replybean, null, replybean.uid, 100)
                }
            }
            delete_my_reply.singleClickListener {
                var replybean = viewItem.tag
                if (replybean != null && replybean is MasterSayReplyBean && this@MasterSayDetailReplyItem::block.isInitialized) {
                    // Deleting passes the reply's rid instead of its uid, with type 99.
                    block(replybean, null, replybean.rid, 99)
                }
            }
        }

    }

    lateinit var bean: MasterSayReplyBean
    lateinit var masterSayBean: MasterSayBean

    /**
     * Lazy, so the colour string is parsed only once per model, when the first sub-reply is drawn.
     */
    val color: Int by lazy {
        colorLazy()
    }

    // type 100: blacklist the user, 99: delete the reply, null: reply to it
    lateinit var block: (bean: MasterSayReplyBean, dataBean: MasterSayReplyBean.DataBean?, uid: String?, type: Int?) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean the views are not updated and the tag is not set.
        if (!::bean.isInitialized) {
            return
        }

        // The holder's click listeners read the reply back from this tag.
        holder.viewItem.tag = bean

        holder.master_detail_head.loadAvatar(bean.photoURL?.fullImageUrl())

        holder.nickname.text = bean.nickName.toString()

        holder.content.text = bean.content.toString()
        holder.like_num.text = bean.praiseNum.toString()
        holder.create_time.text = bean.createTime.toString()

        if (bean.data.isNullOrEmpty()) {
            holder.jiao.gone()
            holder.reply_list_layout.gone()
        } else {
            holder.jiao.visible()
            holder.reply_list_layout.visible()
            // Sub-reply views are rebuilt on every bind. Clearing them first stops a recycled view
            // from keeping the children of the reply it showed before.
            if (holder.reply_list_layout.childCount > 0) {
                holder.reply_list_layout.removeAllViews()
            }
            // Null entries are skipped but still count toward the index. For data [null, a], a
            // gets index 1 and so a top margin.
            bean.data?.forEachIndexed { index, bean ->
                if (bean != null) {
                    createReply(holder.reply_list_layout, index, bean)
                }
            }
        }

        // The blacklist button is shown only on other users' replies, and only when the viewer is
        // master or has a stored UserGrade of 6 or more.
        if (bean.uid != holder.g_UID && (holder.IS_MASTER || SPStaticUtils.getInt("UserGrade") >= 6)) {
            holder.delete_lahei.visible()
        } else {
            holder.delete_lahei.gone()
        }
        if (bean.isLike()) {
            holder.like_icon.setImageResource(R.mipmap.dss_xq_dz_red)
        } else {
            holder.like_icon.setImageResource(R.mipmap.dss_xqd_dz)
        }
        // Delete is shown to the thread owner (muid) or to the reply's author. If masterSayBean is
        // unset, the button keeps whatever visibility it had before.
        if (::masterSayBean.isInitialized) {
            if (masterSayBean.muid == holder.g_UID || bean.uid == holder.g_UID) {
                holder.delete_my_reply.visible()
            } else {
                holder.delete_my_reply.gone()
            }
        }
    }

    /** Name colour of the nested replies. */
    private fun colorLazy(): Int = Color.parseColor("#538EFD")

    /** Reply to the tapped reply: its rid is passed with a null type. */
    private fun onReplyClick(holder: Holder) {
        val replyBean = holder.viewItem.tag
        if (replyBean is MasterSayReplyBean && ::block.isInitialized) {
            block(replyBean, null, replyBean.rid, null)
        }
    }

    /** Toggle the like of the tapped reply: type 2 with its rid. */
    private fun onLikeClick(holder: Holder) {
        val replyBean = holder.viewItem.tag
        if (replyBean is MasterSayReplyBean && ::block.isInitialized) {
            block(replyBean, null, replyBean.rid, 2)
        }
    }

    /**
     * Adds one sub-reply row. Its callbacks pass the parent bean together with the sub-reply. Here
     * blacklisting needs IS_MASTER alone, with no grade check, and deleting is offered only to the
     * thread owner.
     */
    private fun createReply(layout: MyLinearLayout, index: Int, itemBean: MasterSayReplyBean.DataBean) {

        // The row is inflated without a parent. The addView that follows gives it layout params
        // made by the parent layout, which the margin step then casts, so addView must come first.
        val itemView = LayoutInflater.from(layout.context).inflate(R.layout.item_master_reply, null)
        layout.addView(itemView)
        val text_content = itemView.findViewById<MyTextView>(R.id.reply_tv)
        val delete_my_reply = itemView.findViewById<MyImageView>(R.id.delete_my_reply)
        val delete_lahei = itemView.findViewById<MyImageView>(R.id.delete_lahei)

        if (itemBean.uid != g_UID && IS_MASTER) {
            delete_lahei.visible()
            delete_lahei.singleClickListener {
                block(bean, itemBean, itemBean.uid, 100)
            }
        } else {
            delete_lahei.gone()
        }
        if (masterSayBean.muid == g_UID) {
            delete_my_reply?.visible()
            delete_my_reply?.singleClickListener {
                block(bean, itemBean, itemBean.rid, 99)
            }
        } else {
            delete_my_reply?.gone()
        }
        // The first row sits flush at the top, and each later row gets a dp10 top margin.
        if (index != 0) {
            val params = itemView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = dp10
            itemView.layoutParams = params
        }

        // The span is set before the content is appended, so only the nickname and full-width
        // colon are coloured. For example, "Ann：" spans 0..4. EXCLUSIVE_EXCLUSIVE keeps the
        // appended text out of the span.
        val builder = SpannableStringBuilder(itemBean.nickName + "：")
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(itemBean.content)

        text_content.text = builder
        text_content.singleClickListener {
            // Tapping a sub-reply's text passes the parent reply's rid, not the sub-reply's, with
            // a null type.
            block(bean, itemBean, bean.rid, null)
        }
        text_content.expandClickArea()
    }

}
