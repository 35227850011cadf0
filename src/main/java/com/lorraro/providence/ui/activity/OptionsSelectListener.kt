/*
 * Turns the three positions picked in a three-level options picker into one address string. The
 * first-, second- and third-level names are read from the activity's options1Items, options2Items
 * and options3Items lists and joined with the ideographic comma U+3001. The result is stored in
 * addressStr and shown in the address view, then checkGoneAndVisible is called.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.lorraro.providence.R
import com.lorraro.providence.view.MyTextView

class OptionsSelectListener(private val parent: InitInfoViews3) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        // A level whose list is empty adds an empty string, but both separators are still added,
        // so a first-level pick alone gives "A、、". Elements that are not the expected List or
        // String types throw on the casts.
        parent.activity.apply {
            //返回的分别是三个级别的选中位置
            val tx = ((if (options1Items.size > 0) options1Items[options1] as String else "") +
                    "\u3001" +
                    (if (options2Items.size > 0 && (options2Items[options1] as List<*>).size > 0){
                        (options2Items[options1] as List<*>)[option2] as String
                    } else "") +
                    "\u3001" +
                    (if (options3Items.size > 0
                        && (options3Items[options1] as List<*>).size > 0
                        && ((options3Items[options1] as List<*>)[option2] as List<*>).size > 0){
                        ((options3Items[options1] as List<*>)[option2] as List<*>)[options3] as String
                    } else ""))

            addressStr = tx
            findViewById<MyTextView>(R.id.address).text = addressStr
            findViewById<MyTextView>(R.id.address).setTextColor(ContextCompat.getColor(this,R.color.black333))
            checkGoneAndVisible()
        }
    }
}
