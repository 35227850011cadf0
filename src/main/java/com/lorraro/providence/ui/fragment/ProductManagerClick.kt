/*
 * Stateless click handler that opens ProductManagerActivity through ActivityUtils and ignores the
 * clicked view.
 */
package com.lorraro.providence.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.ui.activity.ProductManagerActivity

/**
 *function : 产品管理
 */

object ProductManagerClick : (View) -> Unit {
    override fun invoke(p1: View) {
        ActivityUtils.startActivity(ProductManagerActivity::class.java)
    }
}
