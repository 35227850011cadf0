/*
 * Shows one entry of a live room's mic list in the item_live_room_even_wheat layout: its place,
 * avatar, name and status. A tap passes its bean to myBlock.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** One user of a live room's mic queue: place, avatar, name and "连麦中" while on the mic. */
@EpoxyModelClass(layout = R.layout.item_live_room_even_wheat)
abstract class LiveRoomEvenWheatItemView : EpoxyModelWithHolder<LiveRoomEvenWheatItemView.Holder>() {
    @EpoxyAttribute
    var bean: LiveRoomInfoBean.LianMaiListBean? = null

    @EpoxyAttribute
    var index = 0

    /**
     * DoNotHash keeps the lambda out of equals and hashCode, except for whether it is set. A new
     * lambda on each build therefore does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((LiveRoomInfoBean.LianMaiListBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // index is zero-based in the model and shown one-based: index 0 shows "1", and index 4
        // shows "5".
        holder.index.text = "${index + 1}"
        // With a null bean or photo, the avatar loader is given null, and the name text is set to
        // null, which shows as empty.
        holder.avatar.loadAvatar(bean?.photoURL?.fullImageUrl())
        holder.name.text = bean?.nickName
        // A status of "2" shows "连麦中"; any other status, including null or a missing bean, shows
        // "排麦中".
        holder.status.text = if (bean?.status == "2") "连麦中" else "排麦中"
        // The click passes the possibly null bean, so myBlock has to accept null.
        holder.itemView.singleClickListener { myBlock?.invoke(bean) }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var index: MyTextView
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var status: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            index = itemView.findViewById(R.id.index)
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            status = itemView.findViewById(R.id.status)
        }
    }
}
