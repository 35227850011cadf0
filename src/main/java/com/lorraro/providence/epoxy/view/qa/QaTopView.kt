/*
 * Shows up to four category entries, each with an icon and a name, in a flex row padded by 30dp on
 * both sides. setData and onClickListener only store state, and create() builds the children. The
 * list must be set before create(). The callback is read at tap time, so it may be set before or
 * after create().
 */
package com.lorraro.providence.epoxy.view.qa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import kotlin.math.min

class QaTopView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attributeSet, defStyleAttr) {

    private val inf = LayoutInflater.from(context)
    private var list: List<QaDetailBean.CategoryBean>? = null
    private var click: ((QaDetailBean.CategoryBean?) -> Unit)? = null

    @JvmOverloads
    fun setData(list: List<QaDetailBean.CategoryBean>? = null) {
        this.list = list
    }

    @JvmOverloads
    fun onClickListener(click: ((QaDetailBean.CategoryBean?) -> Unit)? = null) {
        this.click = click
    }

    init {
        setPadding(getDp(30), 0, getDp(30), 0)
        // JustifyContent.SPACE_BETWEEN
        justifyContent = 3
    }

    fun create() {
        // If the layout already has children, create() does nothing, so a new list passed to
        // setData afterwards is not shown.
        if (list != null && childCount == 0) {
            // A list of six yields four children, and a list of two yields two.
            repeat(min(list!!.size, 4)) {
                val root = inf.inflate(R.layout.item_qa_top, null)
                addView(root)
                val icon = root.findViewById<MyImageView>(R.id.icon)
                val title = root.findViewById<MyTextView>(R.id.title)
                val bean = list?.get(it)
                icon.loadNormal(bean?.image?.fullImageUrl())
                title.text = bean?.name
                root.singleClickListener {
                    click?.invoke(bean)
                }
            }
        }
    }

}
