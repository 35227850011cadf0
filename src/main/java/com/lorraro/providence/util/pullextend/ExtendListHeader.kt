/*
 * A horizontal header row, built in code, that shows a product's image, name and two-line summary.
 * setInfo fills it and makes a tap anywhere on the row call startMasterActivity with the product's
 * uid and the dpid passed in.
 */
package com.lorraro.providence.util.pullextend

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lorraro.providence.entity.ProductInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * PullExtendLayout 的头部：显示该服务（dpid）推荐的商品，点击进入其老师主页
 */
class ExtendListHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MyLinearLayout(context, attrs) {

    private val image = MyImageView(context)
    private val name = MyTextView(context).apply { textSize = 15f }
    private val summary = MyTextView(context).apply { textSize = 12f; maxLines = 2 }

    /**
     * The views are added here, so the 60dp image sits on the left and the text column takes the
     * remaining width through width 0 and weight 1.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(15.getDp(), 10.getDp(), 15.getDp(), 10.getDp())
        addView(image, LayoutParams(60.getDp(), 60.getDp()))
        addView(MyLinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(10.getDp(), 0, 0, 0)
            addView(name)
            addView(summary)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setInfo(dpid: String?, info: ProductInfoBean) {
        // ShowImage is expanded with fullImageUrl before loading.
        image.loadNormal(info.ShowImage.fullImageUrl())
        name.text = info.ByName
        summary.text = info.summary
        // The listener is set on this row itself, not on a child view.
        singleClickListener {
            startMasterActivity(context, info.uid, dpid)
        }
    }
}
