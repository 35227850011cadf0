/*
 * Draws a row of four tabs as an Epoxy model and highlights the one at index. Each bind first
 * resets every label and underline to the unselected look, then makes the selected label bold at
 * 16sp and shows its underline. Tapping a tab reports its position through block, except for the
 * tab that is already selected, so the caller must change index and bind again for the highlight
 * to move.
 */
package com.lorraro.providence.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

abstract class QaTabLayout : EpoxyModelWithHolder<QaTabLayout.Holder>() {
    /**
     * Tab positions: 0 is newProblem, 1 is hotMaster, 2 is accept and 3 is zhuanshu; any other
     * value leaves every tab unselected.
     */
    var index: Int = 0
    /**
     * Receives the tapped tab's position and must be assigned before any tap, because reading an
     * unset lateinit throws.
     */
    lateinit var block: (Int) -> Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Holders are reused, so the bold text, text size and underline left by an earlier index
        // must be cleared first.
        holder.hotMaster.paint.isFakeBoldText = false
        holder.zhuanshu.paint.isFakeBoldText = false
        holder.newProblem.paint.isFakeBoldText = false
        holder.accept.paint.isFakeBoldText = false

        holder.hotMaster.textSize = 14f
        holder.zhuanshu.textSize = 14f
        holder.newProblem.textSize = 14f
        holder.accept.textSize = 14f

        holder.temp.gone()
        holder.lineNew.gone()
        holder.lineZhuan.gone()
        holder.lineHot.gone()
        holder.line_accept.gone()
        when (index) {
            0 -> {
                holder.newProblem.paint.isFakeBoldText = true
                holder.newProblem.textSize = 16f
                holder.lineNew.visible()
            }
            1 -> {
                holder.hotMaster.paint.isFakeBoldText = true
                holder.hotMaster.textSize = 16f
                // temp is shown only with the hotMaster tab.
                holder.temp.visible()
                holder.lineHot.visible()
            }
            2 -> {
                holder.accept.paint.isFakeBoldText = true
                holder.accept.textSize = 16f
                holder.line_accept.visible()
            }
            3 -> {
                holder.zhuanshu.paint.isFakeBoldText = true
                holder.zhuanshu.textSize = 16f
                holder.lineZhuan.visible()
            }
        }
        holder.newProblem.setOnClickListener {
            // If index is 1 and the user taps accept, the call is block(2); tapping newProblem at
            // index 0 does nothing.
            if (index == 0) return@setOnClickListener
            block(0)
        }
        holder.hotMaster.setOnClickListener {
            if (index == 1) return@setOnClickListener
            block(1)
        }
        holder.accept.setOnClickListener {
            if (index == 2) return@setOnClickListener
            block(2)
        }
        holder.zhuanshu.setOnClickListener {
            if (index == 3) return@setOnClickListener
            block(3)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var newProblem: MyTextView
        lateinit var zhuanshu: MyTextView
        lateinit var hotMaster: MyTextView
        lateinit var temp: MyTextView
        lateinit var accept: MyTextView
        lateinit var lineNew: View
        lateinit var lineZhuan: View
        lateinit var lineHot: View
        lateinit var line_accept: View
        override fun bindView(itemView: View) {
            newProblem = itemView.findViewById(R.id.new_problem)
            zhuanshu = itemView.findViewById(R.id.zhuanshu)
            hotMaster = itemView.findViewById(R.id.hot_master)
            temp = itemView.findViewById(R.id.temp)
            accept = itemView.findViewById(R.id.accept)
            lineNew = itemView.findViewById(R.id.line_new)
            lineZhuan = itemView.findViewById(R.id.line_zhuanshu)
            lineHot = itemView.findViewById(R.id.line_hot)
            line_accept = itemView.findViewById(R.id.line_accept)
            // temp gets neither a wider tap area nor a click listener.
            newProblem.expandClickArea()
            zhuanshu.expandClickArea()
            hotMaster.expandClickArea()
            accept.expandClickArea()
        }

    }
}
