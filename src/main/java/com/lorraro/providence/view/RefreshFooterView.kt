package com.lorraro.providence.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.ClassicsFooter

class RefreshFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ClassicsFooter(context, attrs) {

    /**
     * 背景色（颜色资源id）
     */
    fun setBgColor(colorRes: Int) {
        setPrimaryColorId(colorRes)
    }
}
