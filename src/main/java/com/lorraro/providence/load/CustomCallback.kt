/*
 * Supplies the layout LoadSir shows while a page is loading.
 */
package com.lorraro.providence.load

import com.kingja.loadsir.callback.Callback
import com.lorraro.providence.R

/** LoadSir 的加载中页面（默认状态） */
class CustomCallback : Callback() {
    override fun onCreateView() = R.layout.layout_load_loading
}
