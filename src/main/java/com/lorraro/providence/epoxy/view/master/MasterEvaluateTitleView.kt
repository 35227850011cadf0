/*
 * Shows a title row whose more_evaluate view runs the model's blockClick callback, if one is set,
 * when it is clicked.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.adapter_master_evaluate_title)
abstract class MasterEvaluateTitleView : EpoxyModelWithHolder<MasterEvaluateTitleView.Holder>() {

    var blockClick: (() -> Unit)? = null

    /**
     * Being inner lets the listener read blockClick when the click happens, so a callback assigned
     * after bindView still runs.
     */
    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            itemView.findViewById<View>(R.id.more_evaluate)
                .singleClickListener {
                    blockClick?.invoke()
                }
        }
    }

}
