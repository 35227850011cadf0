/*
 * Receives the three-level area picker's selection and writes it into Register2. The chosen names
 * are joined into addressStr with "、" and shown in the address view. isChangeAddress is set so
 * that up() later sends an area field.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import kotlinx.android.synthetic.main.register_2.*

class AddressPickListener(private val register: Register2) : OnOptionsSelectListener {
    override fun onOptionsSelect(i: Int, i2: Int, i3: Int, v: View?) {
        // Each level falls back to an empty string when its list is empty, so an empty city and
        // district level gives "Name、、".
        register.addressStr = (if (register.options1Items.size > 0) register.options1Items[i] else "") +
                "、" +
                (if (register.options2Items.size > 0 && register.options2Items[i].size > 0) register.options2Items[i][i2] else "") +
                "、" +
                (if (register.options2Items.size > 0 && register.options3Items[i].size > 0 && register.options3Items[i][i2].size > 0) register.options3Items[i][i2][i3] else "")
        register.address.text = register.addressStr
        register.isChangeAddress = true
        register.address.setTextColor(Color.parseColor("#333333"))
    }
}
