/*
 * Applies a pick from the sex picker to Register2. Index 0 is stored as sex "1" and index 1 as
 * "2", the item text is shown, and isChangeSex is set so up() sends it.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import com.lorraro.providence.entity.ItemBean
import kotlinx.android.synthetic.main.register_2.*

class SexOptionListener(private val register: Register2) : Function2<Int, ItemBean, Unit> {
    override fun invoke(p1: Int, p2: ItemBean) {
        register.registerSex.text = p2.text ?: ""
        // Any other index leaves sex unchanged, although the text and flag are still updated.
        when (p1) {
            0 -> {
                register.sex = "1"
            }
            1 -> {
                register.sex = "2"
            }
        }
        register.registerSex.setTextColor(Color.parseColor("#333333"))
        register.isChangeSex = true
    }
}
