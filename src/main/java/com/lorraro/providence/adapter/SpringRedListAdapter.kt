/*
 * Binds welfare bags (red packets when type is 1, coupons when type is 2) into list rows: sender
 * name, avatar, amount, summary and a status line derived from the bag's start and end dates.
 * convert relies on timeMulEnd, which gives the signed milliseconds between a "yyyy-MM-dd
 * HH:mm:ss" string and now, so a negative value means the moment has passed. Row taps go to the
 * callback stored by onClick in block.
 */
package com.lorraro.providence.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.text.ParseException
import java.text.SimpleDateFormat

class SpringRedListAdapter : BaseQuickAdapter<WelfareBagBean, BaseViewHolder>(R.layout.item_red_spring), DraggableModule {
    /**
     * Stores the row tap callback; it is read when a row is clicked, so it can be set before or
     * after data is loaded.
     */
    fun onClick(block: ((WelfareBagBean) -> Unit)) {
        this.block = block

    }

    override fun convert(holder: BaseViewHolder, item: WelfareBagBean) {
        val textView45 = holder.getView<MyTextView>(R.id.textView43)
        val textView42 = holder.getView<MyTextView>(R.id.textView42)
        val textView44 = holder.getView<MyTextView>(R.id.textView44)
        val tvContent = holder.getView<MyTextView>(R.id.tvContent)
        val tvNickname = holder.getView<MyTextView>(R.id.tvNickname)
        val ivHead = holder.getView<MyImageView>(R.id.userHead)
        val toDetail = holder.getView<ImageView>(R.id.toDetail)
        // A fresh animation is loaded and started each time a row is bound, so recycled rows
        // restart it.
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.size)
        toDetail.startAnimation(animation)

        textView45.text = if (item.type == 1) "红包福利" else "优惠券福利"
        textView42.text = if (item.type == 1) "红包已过期" else "优惠券已过期"
        textView44.text = "${item.amountValue}元"

        tvContent.text = "没有"
        tvNickname.text = item.byName
        ivHead.loadAvatar(avatar = item.photoURL?.fullImageUrl())
        holder.itemView.singleClickListener {
            block?.invoke(item)
        }
        // startDate must be non-null and in "yyyy-MM-dd HH:mm:ss" form, or this throws. A positive
        // value means the start is still ahead.
        val startData = timeMulEnd(item.startDate!!)
        if (item.type == 2) {
            // 优惠券过了结束日期时，点击只提示已过期
            if (timeMulEnd(item.endDate!!) <= 0) {
                // Attached after the general listener, only for coupons whose end time is not in
                // the future.
                holder.itemView.singleClickListener {
                    ToastUtils.showShort("优惠券已过期")
                }
            }
        }
        tvContent.text = item.resume
        // Example: a red packet that started 30 hours ago gives -108,000,000 ms; negated and
        // divided by 86,400,000 that is 1, plus 1, so the text reads "已开抢2天".
        if (startData <= 0) {
            if (item.type == 1) {
                textView42.setText("已开抢" + (-startData / (1000 * 60 * 60 * 24) + 1) + "天")
                Log.e("少时诵诗书试试", "startData: $startData")
            } else {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                // Parsing with the shorter pattern reads only the leading date of the stored
                // "yyyy-MM-dd HH:mm:ss" string, so only the day is shown.
                textView42.setText("结束日" + simpleDateFormat.format(simpleDateFormat.parse(item.endDate)))
            }
        } else if (startData > 60 * 24 * 60 * 1000) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            textView42.setText("开抢日" + simpleDateFormat.format(simpleDateFormat.parse(item.startDate)))
        } else {
            textView42.setText("已开抢")
        }

    }

    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun timeMulEnd(endTime: String): Long {
        // 这里我们约定：字符串日期都是yyyy-MM-dd HH:mm:ss格式
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // 将string转化为Date对象
        val start = format.parse(endTime)
        // 获取当前时间
        val now = System.currentTimeMillis()
        // 返回给定时间与当前时间的毫秒差
        return start!!.time - now
    }

    /**
     * Null until onClick is called, and tapping a row then does nothing.
     */
    var block: ((WelfareBagBean) -> Unit)? = null
}
