/*
 * Epoxy model for the coupon "no more" footer. Click handling is wired once per holder in bindView
 * rather than in bind. Tapping the root calls block, and tapping ivNoMonth calls blocks. Holder is
 * an inner class, so both listeners read the owning model's properties at tap time.
 */
package com.lorraro.providence.epoxy.view

import android.util.Log
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_no_more_xk1)
abstract class NoMoreViewCoupon : EpoxyModelWithHolder<NoMoreViewCoupon.Holder>() {

    @EpoxyAttribute
    lateinit var block: () -> Unit

    @EpoxyAttribute
    lateinit var blocks: () -> Unit
    /**
     * Inner is needed so the listeners can refer to this@NoMoreViewCoupon's block and blocks.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var rootView: View
        lateinit var ivNoMonth: View
        override fun bindView(itemView: View) {
            ivNoMonth = itemView.findViewById<View>(R.id.ivNoMonth)
            rootView = itemView.findViewById(R.id.rootView)
            // block is invoked without an initialized check, so it must be assigned before the
            // root can be tapped.
            rootView.singleClickListener {
                block.invoke()
            }

            ivNoMonth.singleClickListener {
                Log.e("wwwwwwwwwwwwww", "initViews:33 ")
                // blocks may stay unassigned; in that case a tap on ivNoMonth only logs.
                if (this@NoMoreViewCoupon::blocks.isInitialized){
                    Log.e("wwwwwwwwwwwwww", "initViews:333333 ")
                    blocks.invoke()
                }
            }
        }
    }
}
