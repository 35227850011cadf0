/*
 * Fills a container with one inflated row per master bean, showing an avatar, a name, and a title
 * or resume line. Tapping a row sends that bean's UID to a callback that can be set at any time.
 * setMaster rebuilds the rows from scratch, and onClickListener only swaps the stored callback.
 */
package com.lorraro.providence.epoxy.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * The recommended masters in a horizontal row; a tap reports the master's UID.
 */
class MainRecommendMasterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyFrameLayout(context, attrs, defStyleAttr) {
    private var click: ((String) -> Unit)? = null
    private val layout: LinearLayout

    init {
        View.inflate(context, R.layout.main_recommend_master_view_epoxy, this)
        // master_layout exists only after the inflate call above, so this lookup must come second.
        layout = findViewById(R.id.master_layout)
    }

    fun setMaster(list: List<MainBean.MasterBean>?) {
        // Clearing first keeps a rebind from stacking rows; a null or empty list leaves the
        // container empty.
        layout.removeAllViews()
        val inf = LayoutInflater.from(context)
        list?.forEach { bean ->
            val item = inf.inflate(R.layout.item_main_recommend_master, layout, false)
            item.findViewById<MyImageView>(R.id.avatar).loadRound(bean.PhotoURL?.fullImageUrl())
            item.findViewById<MyTextView>(R.id.name).text = bean.ByName
            // The title is shown when present, and the resume only when the title is null.
            item.findViewById<MyTextView>(R.id.resume).text = bean.Title ?: bean.Resume
            // The field is read at tap time, so a callback set after setMaster still reaches these
            // rows. A missing UID is reported as an empty string.
            item.singleClickListener { click?.invoke(bean.UID ?: "") }
            layout.addView(item)
        }
    }

    fun onClickListener(click: ((String) -> Unit)? = null) {
        this.click = click
    }
}
