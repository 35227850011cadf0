/*
 * When installed as the default initializer, tags the view behind each new refresh layout with a
 * fixed string during setup.
 */
package com.lorraro.providence

import android.content.Context
import android.view.ViewGroup

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer

internal object EggRefreshInitializer : DefaultRefreshInitializer {
    override fun initialize(context: Context, layout: RefreshLayout) {
        layout.layout.tag = "close egg"
    }
}
