/*
 * Renders one admin remark row in an Epoxy list, showing avatar, name, timestamp and content, with
 * a checkbox that appears only in batch-deletion mode. bind stores the bean in the root view's tag
 * and copies the mode and checked flags into the Holder. The Holder's listeners are set up in
 * bindView and read those values only when a click happens. In batch mode a click toggles the
 * checkbox and reports the change through checkedBoxListener. Otherwise short and long clicks send
 * MyConstants event codes and the bean to myBlock.
 */
package com.lorraro.providence.epoxy.view.message

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.hyphenate.util.DateUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.AdminRemarkRealm
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.util.Date

@EpoxyModelClass(layout = R.layout.admin_remark_list_cell)
abstract class AdminRemarkItemView : EpoxyModelWithHolder<AdminRemarkItemView.Holder>() {

    //透传一个bean类进来
    @EpoxyAttribute
    lateinit var bean: AdminRemarkRealm

    /**
     * Receives the new checked state and the row's bean after a batch-mode click.
     */
    @EpoxyAttribute
    lateinit var checkedBoxListener: ((Boolean, AdminRemarkRealm) -> (Unit))

    @EpoxyAttribute
    var batchDeletionMode = false

    @EpoxyAttribute
    var checked = false

    /**
     * Receives MyConstants.CLICK_SHORT_EVENT or CLICK_LONG_EVENT together with the clicked bean.
     */
    @EpoxyAttribute
    lateinit var myBlock: ((Int, AdminRemarkRealm) -> Unit)


    override fun bind(holder: Holder) {
        super.bind(holder)
        // If no bean was set, the views keep whatever an earlier bind left in them.
        if (this::bean.isInitialized) {
            // The click listeners find the current bean through this tag, so it must be set on
            // every bind.
            holder.rootView.tag = bean
            holder.last_time.text =
                DateUtils.getTimestampString(Date(bean.time?.toLongOrNull() ?: 0))
            if (TextUtils.isEmpty(bean.content)) {
                holder.content.text = "（空）"
            } else {
                holder.content.text = bean.content ?: ""
            }
            // The listeners read these holder copies, so each bind refreshes the state they act
            // on.
            holder.mBatchDeletionMode = batchDeletionMode
            holder.mChecked = checked
            if (batchDeletionMode) {
                holder.checkBox.visible()
                holder.checkBox.isChecked = checked
            } else {
                holder.checkBox.gone()
            }

            holder.nickname.text = bean.name ?: "（未知）"

            //用户头像
            holder.user_head.loadAvatar(bean.photourl?.fullImageUrl())
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var user_head: MyImageView
        lateinit var market: View
        lateinit var nickname: MyTextView
        lateinit var last_time: MyTextView
        lateinit var content: MyTextView
        lateinit var checkBox: CheckBox
        var mBatchDeletionMode = false
        var mChecked = false
        lateinit var rootView: View

        override fun bindView(itemView: View) {
            user_head = itemView.findViewById(R.id.user_head)
            market = itemView.findViewById(R.id.market)
            nickname = itemView.findViewById(R.id.nickname)
            last_time = itemView.findViewById(R.id.last_time)
            content = itemView.findViewById(R.id.content)
            checkBox = itemView.findViewById(R.id.checkbox)
            rootView = itemView
            //绑定点击事件
            if (this@AdminRemarkItemView::myBlock.isInitialized && this@AdminRemarkItemView::checkedBoxListener.isInitialized) {
                itemView.singleClickListener {
                    val bean = it.tag
                    if (mBatchDeletionMode) {
                        if (bean != null && bean is AdminRemarkRealm) {
                            // This toggles only the holder copy; the model's checked field stays
                            // unchanged until the next bind.
                            mChecked = !mChecked
                            checkBox.isChecked = mChecked

                            checkedBoxListener.invoke(mChecked, bean)
                        }
                    } else {
                        if (bean != null && bean is AdminRemarkRealm) {
                            myBlock.invoke(MyConstants.CLICK_SHORT_EVENT, bean)
                        }
                    }
                }
                itemView.setOnLongClickListener {
                    if (mBatchDeletionMode)
                        // Returning false leaves the long press unconsumed in batch mode, so it
                        // does not reach myBlock.
                        false
                    else {
                        val bean = it?.tag
                        if (bean != null && bean is AdminRemarkRealm) {
                            myBlock.invoke(MyConstants.CLICK_LONG_EVENT, bean)
                        }
                        true
                    }
                }
            }
        }
    }
}
