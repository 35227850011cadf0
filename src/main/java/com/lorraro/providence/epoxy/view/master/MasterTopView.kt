/*
 * Inflates R.layout.master_top_view_epoxy into itself at construction and, on each setData call,
 * fills its cover, avatar and four text children from one MasterInfoBean.
 */
package com.lorraro.providence.epoxy.view.master

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * The head of a master's page: cover, avatar, name, score, fans and number of services.
 */
class MasterTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation has to happen here, before any setData call, because setData finds its children by
     * id inside this view.
     */
    init {
        View.inflate(context, R.layout.master_top_view_epoxy, this)
    }

    /**
     * Each call looks every child up again and overwrites all six; a null bean or null field is
     * passed on as null, and a TextView given null text shows it as empty.
     */
    fun setData(bean: MasterInfoBean?) {
        findViewById<MyImageView>(R.id.cover).loadNormal(bean?.MasterCover?.fullImageUrl())
        findViewById<MyImageView>(R.id.avatar).loadRound(bean?.PhotoURL?.fullImageUrl())
        findViewById<MyTextView>(R.id.name).text = bean?.ByName
        findViewById<MyTextView>(R.id.score).text = bean?.MScore
        findViewById<MyTextView>(R.id.fans_num).text = bean?.fansNum
        findViewById<MyTextView>(R.id.order_num).text = bean?.torder
    }
}
