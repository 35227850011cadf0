/*
 * Renders one online course entry from a VideoDataBean into an Epoxy list row. Holder looks up the
 * row's views once. ListHolder also keeps the root view and attaches a click listener that calls
 * whichever model is currently bound. bind uses fillThis for title, image, price, lesson count and
 * media badge. With mineClassFrom set, it then hides the type area and icons and rewrites the two
 * stats lines; clicks reach block with the bound bean only if block was assigned.
 */
package com.lorraro.providence.epoxy.view.eclass

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

@EpoxyModelClass(layout = R.layout.on_line_course_view_item)
abstract class OnLineCourseView : EpoxyModelWithHolder<OnLineCourseView.ListHolder>() {
    /**
     * Open so ListHolder can extend it; the fields are lateinit and filled only by bind, so
     * reading them before bindView runs throws.
     */
    open class Holder : EpoxyHolder() {
        lateinit var master_name_layout: MyLinearLayout
        lateinit var study_num_layout: MyLinearLayout
        lateinit var type_layout: MyLinearLayout

        lateinit var master_name_icon: MyImageView
        lateinit var study_num_icon: MyImageView
        lateinit var type_icon: MyImageView
        lateinit var img: MyImageView

        lateinit var title: MyTextView
        lateinit var price: MyTextView
        lateinit var content: MyTextView
        lateinit var master_name: MyTextView
        lateinit var study_num: MyTextView
        lateinit var type: MyTextView
        lateinit var line: View
        lateinit var sign: MyTextView

        override fun bindView(itemView: View) {
            bind(itemView)
        }

        fun bind(itemView: View) {
            master_name_layout = itemView.findViewById(R.id.master_name_layout)
            study_num_layout = itemView.findViewById(R.id.study_num_layout)
            type_layout = itemView.findViewById(R.id.type_layout)

            master_name_icon = itemView.findViewById(R.id.master_name_icon)
            study_num_icon = itemView.findViewById(R.id.study_num_icon)
            type_icon = itemView.findViewById(R.id.type_icon)

            img = itemView.findViewById(R.id.img)

            title = itemView.findViewById(R.id.title)
            price = itemView.findViewById(R.id.price)
            content = itemView.findViewById(R.id.content)
            master_name = itemView.findViewById(R.id.master_name)
            study_num = itemView.findViewById(R.id.study_num)
            type = itemView.findViewById(R.id.type)
            line = itemView.findViewById(R.id.line)
            sign = itemView.findViewById(R.id.sign)
        }

    }

    @EpoxyAttribute
    var whiteBg: Boolean = false
    @EpoxyAttribute
    var mineClassFrom: Boolean = false
    @EpoxyAttribute
    lateinit var bean: EClassRoomDetailBean.VideoDataBean
    @EpoxyAttribute
    lateinit var block: ((EClassRoomDetailBean.VideoDataBean) -> Unit)


    @SuppressLint("SetTextI18n")
    override fun bind(holder: ListHolder) {
        super.bind(holder)
        // The inner holder's outer reference is fixed when the holder is created, but Epoxy can
        // rebind a recycled holder to a different model, so clickModel is updated on every bind to
        // route clicks to the model now shown.
        holder.clickModel = this
        // bean is lateinit; if it was never set, nothing is filled and the holder keeps whatever
        // its views showed before.
        if (::bean.isInitialized) {
            holder.fillThis(bean)
            if (mineClassFrom) {
                holder.type.gone()
                holder.type_layout.gone()
                holder.master_name_icon.gone()
                holder.study_num_icon.gone()

                // In this mode master_name shows the learner count and study_num shows the last
                // study time, replacing the author name and the count that fillThis wrote.
                holder.master_name.text = "${bean.buyNum}人学习"
                holder.study_num.text = "上次学习：${bean.formatCreateTime}"
            }
            // The row's tag carries the bean only when a click handler exists.
            if (::block.isInitialized)
                holder.viewItem.tag = bean
            if (whiteBg)
                holder.viewItem.setBackgroundColor(Color.WHITE)
        }
    }

    private fun onItemClick() {
        if (::block.isInitialized)
            block(bean)
    }

    /**
     * This is an inner class so that the click listener can read the bound model's block and bean.
     */
    inner class ListHolder : Holder() {

        lateinit var viewItem: View
        /**
         * Starts as the enclosing model and is overwritten by OnLineCourseView.bind on each bind.
         */
        var clickModel: OnLineCourseView = this@OnLineCourseView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            viewItem = itemView
            // Attached once per holder; clickModel is read when the click happens, not when the
            // listener is created.
            itemView.singleClickListener {
                clickModel.onItemClick()
            }
        }


    }


}

/**
 * isLast hides the divider line; both flags default to false.
 */
fun OnLineCourseView.Holder.fillThis(
    bean: EClassRoomDetailBean.VideoDataBean,
    isLast: Boolean = false,
    isMine: Boolean = false,
) {
    img.loadRound(bean.photoUrl?.fullImageUrl())
    title.text = bean.title ?: ""

    // Free only for an empty or null price, "0.00" or "0". For example, "0.0" takes the paid
    // branch and shows "0.0元".
    if (TextUtils.isEmpty(bean.price) || bean.price == "0.00" || bean.price == "0") {
        type.setBackgroundResource(R.drawable.eclass_free_stydy_btn)
        price.text = "免费"
        type.text = "免费学习"
        type.setTextColor(0xFF0CB660.toInt())
    } else {
        price.visible()
        price.text = "${bean.price}元"
        type.setBackgroundResource(R.drawable.eclass_try_stydy_btn)
        type.text = "试学"
        type.setTextColor(0xFFF85F48.toInt())
    }

    // type keeps the background and colour chosen above, but its text is replaced here by the
    // lesson count.
    type.text = "${bean.courseNum}节课"
    if (TextUtils.isEmpty(bean.courseNum)) {
        // Uses inVisible rather than gone, so the view is hidden but its layout space is not
        // released.
        type.inVisible()
    } else {
        type.visible()
    }
    // The string template turns a null summary, name or count into the text "null".
    content.text = "${bean.summary}"
    master_name.text = "${bean.byName}"
    study_num.text = "${bean.buyNum}人学习"
    if (isLast)
        line.gone()
    else
        line.visible()

    // Only type codes "1", "2" and "3" show the badge, as audio, video or text. Any other value,
    // including null, hides it.
    when (bean.type) {
        "1" -> {
            sign.setBackgroundResource(R.drawable.eclass_audio_sign)
            sign.visible()
            sign.text = "音频"
        }
        "2" -> {
            sign.setBackgroundResource(R.drawable.eclass_video_sign)
            sign.visible()
            sign.text = "视频"
        }
        "3" -> {
            sign.setBackgroundResource(R.drawable.eclass_text_sign)
            sign.visible()
            sign.text = "图文"
        }
        else -> sign.gone()
    }

}
