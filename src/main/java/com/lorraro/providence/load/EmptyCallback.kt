/*
 * Supplies the layout LoadSir shows when a page has nothing to display.
 */
package com.lorraro.providence.load

import com.kingja.loadsir.callback.Callback
import com.lorraro.providence.R

/** LoadSir 的空页面，点击重新加载 */
class EmptyCallback : Callback() {
    override fun onCreateView() = R.layout.layout_load_empty
}
