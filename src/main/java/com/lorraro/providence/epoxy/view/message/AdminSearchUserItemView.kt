/*
 * Shows one user from an admin search as a list row. Holder looks up the avatar, name and id views
 * once for each inflated layout. bind fills them from bean and sets a row tap that passes that
 * same bean to myBlock.
 */
package com.lorraro.providence.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.AdminSearchUserBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/** A user found by an admin search: avatar, name and id; a tap hands the user to myBlock. */
@EpoxyModelClass(layout = R.layout.item_admin_search_user)
abstract class AdminSearchUserItemView : EpoxyModelWithHolder<AdminSearchUserItemView.Holder>() {
    @EpoxyAttribute
    var bean: AdminSearchUserBean? = null

    /**
     * DoNotHash means the model's equals and hashCode only check whether a lambda is set, so
     * passing a new lambda on each build does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var myBlock: ((AdminSearchUserBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // A missing bean or photoURL passes null to loadRound.
        holder.avatar.loadRound(bean?.photoURL?.fullImageUrl())
        holder.name.text = bean?.nickName
        // With no bean or no uid the label still shows, with nothing after the prefix.
        holder.uid.text = "ID：${bean?.uid ?: ""}"
        // The listener captures the bean of this bind, so a tap always reports the user currently
        // shown.
        holder.itemView.singleClickListener { myBlock?.invoke(bean) }
    }

    class Holder : EpoxyHolder() {
        /**
         * The root view is kept so bind can attach the tap listener to the whole row rather than
         * to one child.
         */
        lateinit var itemView: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var uid: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            uid = itemView.findViewById(R.id.uid)
        }
    }
}
