/*
 * Binds one system notification entity to a row of the item_inside_admin_group_info layout. Holder
 * looks up the four views and keeps the root, bind copies the entity's title, content, time and
 * read flag into them, and a click passes the entity to myBlock.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.TimeUtils
import com.lorraro.providence.R
import com.lorraro.providence.db.dbentity.SysNotificationEntity
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

/** One system notification: title, text, time and a dot while unread; a tap hands it to myBlock. */
@EpoxyModelClass(layout = R.layout.item_inside_admin_group_info)
abstract class InsideAdminGroupItemView : EpoxyModelWithHolder<InsideAdminGroupItemView.Holder>() {
    @JvmField
    var sysBean: SysNotificationEntity? = null

    @JvmField
    var myBlock: Function1<in SysNotificationEntity, Unit>? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no entity the row is left as the recycled holder last showed it, because nothing is
        // cleared.
        val bean = sysBean ?: return
        holder.title.text = bean.title
        holder.content.text = bean.content
        holder.time.text = TimeUtils.millis2String(bean.time)
        // Both branches set the dot, so a recycled row never keeps an old state. A read value of
        // "1" hides the dot; any other value, null included, shows it.
        if (bean.read == "1") holder.dot.gone() else holder.dot.visible()
        // The listener is set again on every bind, so it captures this row's entity rather than
        // one from an earlier bind.
        holder.itemView.singleClickListener { myBlock?.invoke(bean) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var title: MyTextView
        lateinit var content: MyTextView
        lateinit var time: MyTextView
        lateinit var dot: View
        override fun bindView(itemView: View) {
            this.itemView = itemView
            title = itemView.findViewById(R.id.title)
            content = itemView.findViewById(R.id.content)
            time = itemView.findViewById(R.id.time)
            dot = itemView.findViewById(R.id.dot)
        }
    }
}
