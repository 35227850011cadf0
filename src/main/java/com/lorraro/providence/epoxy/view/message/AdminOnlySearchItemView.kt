/*
 * Fills one row's views from bean on each bind, while AdminOnlySearchItemView_ supplies the
 * builder, listener and equality code around this class. The name falls back to userId, every
 * occurrence of ssText inside searchResultStr gets a colored span, and msgTime becomes a formatted
 * date string. Holder finds the views once per inflated layout, and every bind reuses them.
 */
package com.lorraro.providence.epoxy.view.message

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.TimeUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.AdminOnlySearchBean
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * A chat found by a text search: avatar, name, the found text with the searched words marked,
 * and its time; a tap hands the result to myBlock.
 */
@EpoxyModelClass(layout = R.layout.item_admin_only_search)
abstract class AdminOnlySearchItemView : EpoxyModelWithHolder<AdminOnlySearchItemView.Holder>() {
    /**
     * bean is compared by value in the model's equals. AdminOnlySearchItemView_.reset nulls its
     * backing field, which makes isInitialized report false again.
     */
    @EpoxyAttribute
    lateinit var bean: AdminOnlySearchBean

    /**
     * With DoNotHash, only whether myBlock is set enters equals and hashCode; the lambda itself
     * does not.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((AdminOnlySearchBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean set, bind returns before touching any view.
        if (!::bean.isInitialized) return
        val b = bean
        holder.avatar.loadAvatar(b.avatar)
        holder.name.text = b.userName ?: b.userId
        val text = b.searchResultStr ?: ""
        val span = SpannableString(text)
        val key = b.ssText ?: ""
        // An empty key gives -1, so the loop never runs. Searching for an empty string would
        // return the same start every time, and the loop would not end.
        var start = if (key.isEmpty()) -1 else text.indexOf(key)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#F8634C")), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The next search starts after the current match, so matches never overlap. For
            // example, "aaaa" with key "aa" colors 0..2 and 2..4, while "aaa" colors only 0..2.
            start = text.indexOf(key, start + key.length)
        }
        holder.content.text = span
        // A null msgTime shows an empty time; otherwise the millis are formatted with the given
        // pattern.
        holder.time.text = b.msgTime?.let { TimeUtils.millis2String(it, "yyyy-MM-dd HH:mm") } ?: ""
        // The click listener is set again on every bind and captures b, so a tap reports the bean
        // from the latest bind. If myBlock is null, the tap does nothing.
        holder.itemView.singleClickListener { myBlock?.invoke(b) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var content: MyTextView
        lateinit var time: MyTextView
        /**
         * Called once per inflated view. The layout must contain all four ids.
         */
        override fun bindView(itemView: View) {
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            content = itemView.findViewById(R.id.content)
            time = itemView.findViewById(R.id.time)
        }
    }
}
