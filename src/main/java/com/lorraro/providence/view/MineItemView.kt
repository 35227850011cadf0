/*
 * Inflates mine_item_view into itself and fills an icon and a title from XML attributes.
 * Afterwards, setTitle and setRightText replace the two texts, turning null into an empty string.
 * setIsTjkStyle turns a list of ResellerCaseBean entries into grey 12sp text lines inside
 * viewFlipper and starts it cycling. The flipper is filled only once: any later call with a
 * non-empty list finds children already present and returns true without adding more.
 */
package com.lorraro.providence.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import com.lorraro.providence.R
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.ext.loadNormal
import kotlinx.android.synthetic.main.mine_item_view.view.*

class MineItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    MyFrameLayout(context, attributeSet, defStyleAttr) {

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.mine_item_view, this, true)
        var ta = context.obtainStyledAttributes(attributeSet, R.styleable.MineItemView)
        var title = ta.getString(1)
        var src = ta.getResourceId(0,-1)
        var tvY = findViewById<MyTextView>(R.id.tv_y)
        // A resource id of -1 means no icon attribute was given, so the image is loaded only when
        // one was set.
        if(src != -1){
            var img = findViewById<MyImageView>(R.id.mine_item_view_img)
            img.loadNormal(src)
        }
        var mine_item_view_title = findViewById<MyTextView>(R.id.mine_item_view_title)
        mine_item_view_title.text = title?:""
        ta.recycle()
    }

    /**
     * 关于right文字
     */
    public fun setRightText(rightText: String?) {
        var textView = findViewById<MyTextView>(R.id.mine_item_view_right_text)
        textView?.let {
            it.text = rightText ?: ""
        }
    }

    /**
     * 关于left文字
     */
    public fun setTitle(title: String?) {
        var textView = findViewById<MyTextView>(R.id.mine_item_view_title)
        textView?.let {
            it.text = title?:""
        }
    }

    /**
     * 设置推荐客情况
     */
    public fun setIsTjkStyle(tjkList: List<MineBean.ResellerCaseBean>?) :Boolean{
        // A null or empty list returns false and leaves the flipper untouched.
        if (tjkList == null || tjkList.isEmpty()) {
            return false
        }
        // An already filled flipper is kept as it is, so repeated calls never duplicate lines.
        if (viewFlipper.childCount > 0) {
            return true
        }

        if(viewFlipper.isFlipping){
            return true
        }
        tjkList.forEachIndexed { index, it ->
            val tv = TextView(context)
            // Each line is built from the entry's nickName and amount, and lines are added in list
            // order.
            tv.text = "${it.nickName}获得${it.amount}佣金"
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tv.setTextColor(Color.parseColor("#aeaeae"))
            viewFlipper.addView(tv)
        }
        // Each line stays on screen for 2000 ms before the next one shows.
        viewFlipper.flipInterval = 2000
        if (!viewFlipper.isFlipping) {
            viewFlipper.startFlipping()
            return true
        }
        return false
    }
}
