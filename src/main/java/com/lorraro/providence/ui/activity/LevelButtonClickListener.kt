/*
 * Shows a popup row of level choices under level_btn_layout. The first click builds one MyTextView
 * per levelList entry, with a thin divider between entries, and creates activity.popupWindow;
 * later clicks reuse both. Each item carries its SelectProjectBean as a tag, and tapping it stores
 * levelBean, updates the level text, closes the popup and refreshes. Each time the popup opens,
 * items are recoloured so the one whose dpId matches levelBean is highlighted.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import com.lorraro.providence.R
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class LevelButtonClickListener(val activity: MasterListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // A selected more_recommend_btn is reset through setDefaultState before the popup opens.
        if (activity.findViewById<MyTextView>(R.id.more_recommend_btn).isSelected) {
            activity.setDefaultState()
        }

        val layout = activity.inf.inflate(R.layout.publish_popupwindow_root1, null)
        // The items are created only once, so entries added to levelList after the first click
        // never appear.
        if (activity.levelPopLayout == null) {
            activity.levelPopLayout = layout.findViewById(R.id.l)
            activity.levelPopLayout?.setGravity(Gravity.CENTER)
            val width = v.width
            val come_width = getDp(240)
            val height = getDp(38.5)
            val split_width = getDp(0.5)
            val split_height = getDp(12.5)
            val popHeight = getDp(66)
            val size = activity.levelList.size

            for (i in 0..size - 1) {
                val bean = activity.levelList[i]
                val tv = MyTextView(activity)
                activity.levelPopLayout?.addView(tv)
                tv.text = bean.name
                // Worked numbers: (240dp - 2dp) / 5 = 47.6dp per item, and four 0.5dp dividers
                // bring five items to exactly 240dp. A sixth item would run past the popup width.
                val item_width = (come_width - getDp(2)) / 5
                tv.setBackgroundColor(Color.WHITE)
                tv.gravity = Gravity.CENTER
                requestWh(tv, item_width, height)
                tv.textSize = 14f
                tv.setTextColor(ContextCompat.getColor(activity, R.color.black333))
                tv.setTag(bean)
                tv.setOnClickListener {
                    val b = it.getTag()
                    // The tag check guards the cast below. Loading is shown before refresh so the
                    // wait is visible, and default_btn is deselected because a level is now
                    // chosen.
                    if (b != null && b is SelectProjectBean) {
                        activity.apply {
                            showLoading2(activity)
                            findViewById<MyTextView>(R.id.default_btn).isSelected = false
                            levelBean = it.getTag() as SelectProjectBean
                            setLevelText()
                            popupWindow?.dismiss()
                            refresh()
                        }
                    }
                }
                // Dividers go only between items, so n items get n - 1 dividers.
                if (i != size - 1) {
                    val iv = View(activity)
                    activity.levelPopLayout?.addView(iv)
                    requestWh(iv, split_width, split_height)
                    iv.setBackgroundColor(0xffe4e4e4.toInt())
                }
            }
            // The popup is 240dp wide and 66dp + 10dp = 76dp tall. It is focusable and
            // outside-touchable, so tapping outside dismisses it.
            if (activity.popupWindow == null) {
                activity.levelPopLayout?.apply {
                    requestWh(this, come_width, getDp(38.5))
                }
                activity.popupWindow = PopupWindow(layout, come_width, popHeight + getDp(10))
                activity.popupWindow?.isOutsideTouchable = true
                activity.popupWindow?.isFocusable = true
                activity.popupWindow?.setOnDismissListener(LevelPopupDismissListener)
            }
        }
        if (activity.popupWindow != null) activity.popupWindow?.apply {
            // The offsets shift the popup 9dp left and 2dp up relative to the level button layout.
            PopupWindowCompat.showAsDropDown(this, activity.findViewById<MyLinearLayout>(R.id.level_btn_layout), getDp(-9), getDp(-2), Gravity.CENTER)
        }

        activity.levelPopLayout?.apply {
            // With no levelBean yet, every item keeps the black333 colour it was built with.
            if (this != null && activity.popupWindow != null && activity.levelBean != null) {
                for (i in 0..childCount - 1) {
                    val child = activity.levelPopLayout?.getChildAt(i)

                    if (child != null) {
                        // Dividers are plain Views, so they are skipped. Beans match by dpId
                        // rather than by identity, so a fresh levelBean with the same dpId still
                        // highlights.
                        if (child is MyTextView) {
                            val b = child.getTag()
                            if (b != null && b is SelectProjectBean) {
                                val code = b.dpId
                                if (code == activity.levelBean?.dpId) {
                                    child.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                                } else {
                                    child.setTextColor(ContextCompat.getColor(activity, R.color.black333))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
