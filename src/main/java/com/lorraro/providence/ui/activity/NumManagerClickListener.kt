/*
 * One click listener for the welfare bag screen's requirement items; every click, whatever view it
 * comes from, goes straight to the activity's Master method.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorraro.providence.entity.WelfareBagBean

/**
 * Pay-to-join on a requirement item: opens the master's page to pay, as the bag's other pay
 * listeners do.
 */
internal class NumManagerClickListener(
    private val bean: WelfareBagBean,
    private val activity: WelfareBagActivity,
    private val adapter: BaseQuickAdapter<*, *>
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.Master()
    }
}
