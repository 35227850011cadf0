/*
 * On a click, a SelectProjectBean tag becomes the activity's selected project, the project text is
 * refreshed and the popup is closed.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.lorraro.providence.entity.SelectProjectBean

class ProjectSelectListener(private val parent: InitViews1) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.activity.apply {
            val obj = v?.tag
            // Clicks from a null view, or from a view whose tag is any other type, are ignored.
            if (obj is SelectProjectBean) {
                selectProjectBean = obj
                setProjectText()
                popupWindow?.dismiss()
            }
        }
    }
}
