/*
 * Shows one timeline entry: a year label, its content text and a connector line that can be hidden
 * through showLine. The three views are looked up once in Holder.bindView and filled on every
 * bind.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import cn.smssdk.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = com.lorraro.providence.R.layout.adapter_master_event)
abstract class MasterEventView : EpoxyModelWithHolder<MasterEventView.Holder>() {

    @EpoxyAttribute
    var time: String? = null

    @EpoxyAttribute
    var content: String? = null

    @EpoxyAttribute
    var showLine = true

    class Holder : EpoxyHolder() {
        lateinit var time: MyTextView
        lateinit var content: MyTextView
        lateinit var line: View
        override fun bindView(itemView: View) {
            // R here is the imported cn.smssdk.R, and content's id comes from the xpopup library's
            // R, so all three ids resolve through different R classes.
            time = itemView.findViewById(R.id.time)
            content = itemView.findViewById(com.lxj.xpopup.R.id.content)
            line = itemView.findViewById(com.lorraro.providence.R.id.line)
        }
    }

    override fun bind(holder: Holder) {
        // String templating turns a time of "12" into "12年", and a null time into "null年".
        holder.time.text = "$time" + "年"
        holder.content.text = content
        // showLine defaults to true; when it is false the line uses inVisible instead of being
        // removed.
        if (showLine) holder.line.visible() else holder.line.inVisible()
    }
}
