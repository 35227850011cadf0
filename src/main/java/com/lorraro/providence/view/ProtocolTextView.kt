/*
 * Text view that colours one range of its text. At construction it reads the content, a colour
 * with a fixed default, and start and end indexes from XML. setProtocolContent applies the same
 * colouring at run time. An end of -1 runs the colour to the end of the text. A start of -1 leaves
 * the text unchanged.
 */
package com.lorraro.providence.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import com.lorraro.providence.R

class ProtocolTextView(context: Context, attributeSet: AttributeSet? = null) :
    MyTextView(context, attributeSet) {

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.ProtocolTextView)
        val startIndex = ta.getInt(3,-1)
        val endIndex = ta.getInt(0,-1)
        val content = ta.getString(2)
        val color = ta.getColor(1,Color.parseColor("#f85f48"))

        if (startIndex != -1 && content != null) {
            val ss = SpannableStringBuilder(content)
            // Indexes are character offsets, with the end excluded. For example, start 6 and end
            // -1 on a 10-character text colour characters 6 to 9. Indexes outside the text make
            // setSpan throw.
            ss.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                if (endIndex == -1) ss.length else endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = ss
        }

        ta.recycle()
    }
    fun setProtocolContent(content:String = "",color: Int,startIndex:Int,endIndex:Int = -1){
        // Empty content returns before anything is changed, so the previous text stays.
        if(TextUtils.isEmpty(content)){
            return
        }
        if (startIndex != -1) {
            val ss = SpannableStringBuilder(content)
            ss.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                if (endIndex == -1) ss.length else endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = ss
        }
    }
}
