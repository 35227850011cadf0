/*
 * Builds the master page's tab strip from an inflated layout of six tab frames and reports taps as
 * an integer index. init inflates the layout, looks up each tab and widens its touch area.
 * onClickListener routes every tab to one callback. setResetStatus highlights one tab by its child
 * position in tagLayout, and the hide methods remove single tabs from view.
 */
package com.lorraro.providence.epoxy.view.master

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorraro.providence.R
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

/**
 * @Description 大师页 tablayout
 */
class MasterTabLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyLinearLayout(context, attrs, defStyleAttr) {

    /**
     * These are assigned in init after the inflate, which lets them be non-null vals.
     */
    private val tag0: MyFrameLayout
    private val tag1: MyFrameLayout
    private val tag2: MyFrameLayout
    private val tag3: MyFrameLayout
    private val tag4: MyFrameLayout
    private val tag5: MyFrameLayout
    private val tagLayout: MyLinearLayout

    init {
        View.inflate(context, R.layout.master_tablayout_epoxy, this)
        orientation = VERTICAL
        // The background is set to fully transparent, so whatever is behind the strip shows
        // through.
        setBackgroundColor(0x00000000)

        tag0 = findViewById<MyFrameLayout>(R.id.master_tagitem_fwxm)
        tag1 = findViewById<MyFrameLayout>(R.id.master_tagitem_grjs)
        tag2 = findViewById<MyFrameLayout>(R.id.master_tagitem_dss)

        //班级在线
        tag3 = findViewById(R.id.master_tagitem_class)

        //行业认证
        tag4 = findViewById(R.id.master_qualification)

        //问答活动
        tag5 = findViewById(R.id.master_tagitem_hdwd)

        tag0.expandClickArea()
        tag1.expandClickArea()
        tag2.expandClickArea()
        tag3.expandClickArea()
        tag4.expandClickArea()
        tag5.expandClickArea()

        tagLayout = findViewById(R.id.tag_layout)
    }

    //tab点击事件监听
    @JvmOverloads
    public fun onClickListener(click: ((index: Int) -> Unit)? = null) {
        // Each tab reports a fixed index: tag0, tag1 and tag2 report 0, 1 and 2, and tag4 reports
        // 4, while tag3 reports 5 and tag5 reports 3. Passing null sets listeners that do nothing.
        tag0.setOnClickListener {
            click?.invoke(0)
        }

        tag1.setOnClickListener {
            click?.invoke(1)
        }

        tag2.setOnClickListener {
            click?.invoke(2)
        }

        tag3.setOnClickListener {
            click?.invoke(5)
        }

        tag4.setOnClickListener {
            click?.invoke(4)
        }

        tag5.setOnClickListener {
            click?.invoke(3)
        }
    }

    /**
     * 重置状态
     */
    fun setResetStatus(position: Int) {
        // Every child of tagLayout is cast to MyFrameLayout, and its first child to MyTextView, so
        // the layout must keep that shape. The second child is the selection indicator. For
        // example, position 2 shows the third child's indicator with 18sp fake-bold text, and
        // every other tab hides its indicator and uses 14sp plain text. A position outside the
        // child range leaves every tab unselected.
        for (index in 0..tagLayout.childCount - 1) {
            (tagLayout.getChildAt(index) as MyFrameLayout).apply {
                (getChildAt(0) as MyTextView).run {
                    if (position == index) {
                        getChildAt(1).visible()
                        textSize = 18f
                        paint.isFakeBoldText = true
                    } else {
                        getChildAt(1).gone()
                        textSize = 14f
                        paint.isFakeBoldText = false
                    }
                }
            }
        }
    }

    /**
     * 隐藏我是大师选项（当前无操作）
     */
    @JvmOverloads
    fun hideMasterButton(status: Boolean = false) {
    }

    /**
     * 隐藏标签
     */
    @JvmOverloads
    fun hideClassButton(status: Boolean = false) {
        // Passing false leaves the tab as it is, and no method here shows a hidden tab again.
        if (status) {
            tag3.gone()
        }
    }

    /**
     * 隐藏行业认证
     */
    @JvmOverloads
    fun hideQualification(status: Boolean = false) {
        if (status) {
            tag4.gone()
        }
    }

    @JvmOverloads
    fun hideQa(status: Boolean = false) {
        if (status) {
            tag5.gone()
        }
    }
}
