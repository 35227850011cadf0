/*
 * Shows a fixed list of two entry rows. Each has a hard-coded title and subtitle. All rows share
 * one click listener, which passes the tapped row's position (0 or 1) to block. The position
 * travels in the item view's tag, so onBindViewHolder must set the tag before a click can be
 * handled.
 */
package com.lorraro.providence.adapter.mainadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.R
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class Adapter0(context: Context?, private val block: (title: Int) -> Unit) :
    RecyclerView.Adapter<Adapter0.MyViewHolder>() {
    private val inf: LayoutInflater = LayoutInflater.from(context)
    /**
     * This listener reads back the Int position that onBindViewHolder put in the tag.
     */
    private val onClick = View.OnClickListener { block(it.tag as Int) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(inf.inflate(R.layout.item_main_adapter0, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The tag and listener are set before the early returns below, so a recycled holder always
        // gets the current position.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(onClick)
        when (position) {
            0 -> {
                // A holder that already shows this title is not rewritten, which avoids resetting
                // text that is already correct.
                if (holder.title.text.toString() == "即时咨询") {
                    return
                }
                LogUtils.eTag("进来了吗", "这是即时咨询")
                holder.title.text = "即时咨询"
                holder.resume.text = "与大师一对一  深度私密沟通"
            }
            1 -> {

                if (holder.title.text.toString() == "互动问答") {
                    return
                }
                LogUtils.eTag("进来了吗", "这是互动问答")
                holder.title.text = "互动问答"
                holder.resume.text = "一事一测  轻松快速提问"
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at 2 to match the two branches of the when; any other position would
        // bind nothing.
        return 2
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: MyImageView = itemView.findViewById(R.id.icon)
        val title: MyTextView = itemView.findViewById(R.id.title)
        val resume: MyTextView = itemView.findViewById(R.id.resume)
    }
}
