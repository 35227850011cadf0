package com.lorraro.providence.easeui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** 标题栏：左侧返回区、居中标题、右侧图标区 */
class EaseTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val leftLayout = FrameLayout(context)
    private val titleView = TextView(context)
    private val rightImage = ImageView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        leftLayout.addView(TextView(context).apply { text = "<"; textSize = 18f; setPadding(24, 0, 24, 0) })
        addView(leftLayout)
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 17f
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightImage.setPadding(24, 0, 24, 0)
        addView(rightImage)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setRightImageResource(resId: Int) {
        rightImage.setImageResource(resId)
    }

    fun setLeftLayoutClickListener(listener: View.OnClickListener?) {
        leftLayout.setOnClickListener(listener)
    }

    fun setRightLayoutClickListener(listener: View.OnClickListener?) {
        rightImage.setOnClickListener(listener)
    }
}
