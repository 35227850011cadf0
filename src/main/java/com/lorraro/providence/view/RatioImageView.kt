/*
 * Image view whose height follows its width. When mRatio is non-zero, onMeasure replaces the
 * height spec with an exact height of width / mRatio, truncated. For example, width 300 and ratio
 * 1.5 give height 200. A zero ratio passes the parent's height spec through unchanged.
 */
package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import android.graphics.Canvas
import com.lorraro.providence.R

/**
 * 按宽高比计算高度的ImageView
 */
class RatioImageView : MyImageView {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

     /**
      * Only this two-argument constructor reads the ratio attribute. The other constructors keep 0
      * until setRatio is called.
      */
     constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
         var ta = context.obtainStyledAttributes(attrs,R.styleable.RatioImageView)
         mRatio = ta.getFloat(0,0f)
         ta.recycle()
    }

    constructor(context: Context?) : super(context!!)

    private var mRatio = 0f

    /**
     * Does not request a new layout, so a changed ratio takes effect at the next measure pass.
     */
    fun setRatio(ratio: Float) {
        mRatio = ratio
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            widthMeasureSpec,
            if (mRatio != 0f) MeasureSpec.makeMeasureSpec(
                (width / mRatio).toInt(), MeasureSpec.EXACTLY
            ) else heightMeasureSpec
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
