/*
 * Shows a four-step progress bar whose stage and labels come from XML attributes. The constructor
 * reads an integer stage and an optional space-separated label string, then resetStyle colours
 * every step from the stage. Steps up to and including the stage get the primary text colour and
 * the active indicator drawable. Later steps get grey text and the inactive drawable. The three
 * connecting lines follow the step they lead into.
 */
package com.lorraro.providence.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorraro.providence.R

class ConfirmOrderTagView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.view_confirm_order_tag_layout, this)

        var ta = context.obtainStyledAttributes(attributeSet, R.styleable.ConfirmOrderTagView)
        // Attribute index 0 is the stage, defaulting to 1, which makes the first two steps active.
        // Index 1 is the label string.
        val intType = ta.getInt(0, 1)
        val intType1 = ta.getString(1) ?: ""

        ta.recycle()
        resetStyle(intType,intType1)
    }

    /**
     * 阶段不同显示不同的样式
     */
    private fun resetStyle(i: Int, string: String) {
        val tag1 = findViewById<MyTextView>(R.id.tag1)
        val tag2 = findViewById<MyTextView>(R.id.tag2)
        val tag3 = findViewById<MyTextView>(R.id.tag3)
        val tag4 = findViewById<MyTextView>(R.id.tag4)
        // Step n (counting from 0) is active when i >= n. For example, i = 2 activates tag1 to
        // tag3 and leaves tag4 grey, and a negative i leaves every step inactive.
        selectTv(tag1, i >= 0)
        selectTv(tag2, i >= 1)
        selectTv(tag3, i >= 2)
        selectTv(tag4, i >= 3)

        val icon1 = findViewById<View>(R.id.icon1)
        val icon2 = findViewById<View>(R.id.icon2)
        val icon3 = findViewById<View>(R.id.icon3)
        val icon4 = findViewById<View>(R.id.icon4)
        selectIcon(icon1, i >= 0)
        selectIcon(icon2, i >= 1)
        selectIcon(icon3, i >= 2)
        selectIcon(icon4, i >= 3)

        val line1 = findViewById<View>(R.id.line1)
        val line2 = findViewById<View>(R.id.line2)
        val line3 = findViewById<View>(R.id.line3)

        // Thresholds start at 1 because line1 leads into the second step. With i = 0 only the
        // first step is active and no line is.
        selectLine(line1, i >= 1)
        selectLine(line2, i >= 2)
        selectLine(line3, i >= 3)

        // The labels must split on single spaces into at least four parts, because split[3] throws
        // for fewer. Parts beyond the fourth are ignored.
        if (!TextUtils.isEmpty(string)) {
            val split = string.split(" ")
            tag1.text = split[0]
            tag2.text = split[1]
            tag3.text = split[2]
            tag4.text = split[3]
        }


    }

    private fun selectTv(tv: MyTextView, b: Boolean) {
        if (b) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.c999))
        }
    }

    private fun selectLine(v: View, b: Boolean) {
        if (b) {
            v.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            // Inactive lines use a fixed opaque ARGB value instead of a colour resource.
            v.setBackgroundColor(0xffd8d8d8L.toInt())
        }
    }
    private fun selectIcon(v: View, b: Boolean) {
        if (b) {
            v.setBackgroundResource(R.drawable.find_master_indicator)
        } else {
            v.setBackgroundResource(R.drawable.find_master_indicator_false)
        }

    }

}
