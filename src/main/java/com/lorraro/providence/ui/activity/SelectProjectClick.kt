/*
 * Opens a dropdown of projects under the select_project view, hiding the keyboard first. The popup
 * content is built only while activity.selectProjectLinearLayout is null. On that pass the project
 * list may be filtered, each project becomes a white text row tagged with its SelectProjectBean
 * and wired to SelectProjectItemClick, and the PopupWindow is sized from the row count. Later
 * clicks reuse the cached layout and window. Each time the popup is shown, the arrow icon is
 * swapped, and if a project is selected, the row whose dpId matches it turns the primary colour
 * while the other rows revert to black333.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.requestWh
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * 功能描述: 点击选择项目
 *
 */
class SelectProjectClick(val activity: QaPublishActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (KeyboardUtils.isSoftInputVisible(activity))
            KeyboardUtils.hideSoftInput(activity.findViewById<MyEditText>(R.id.content))
        if(activity.selectProjectLinearLayout == null){
            val view = activity.inf.inflate(R.layout.publish_popupwindow_root, null)
            activity.selectProjectLinearLayout = view.findViewById<LinearLayout>(R.id.l)
            // The elevation call is guarded by an API level check, and any exception is swallowed
            // so building the popup still goes on.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //只能在>= 5.0的版本添加阴影，否则报错的
                    activity.findViewById<CardView>(R.id.cardView).elevation = 10F
                }
            }catch (e:Exception){}
            //  用户未过审 检测权限 把 梦 占卜 等 过滤掉
            if(needAudit(activity)){
                // When needAudit holds, projects whose name contains any of the four listed
                // substrings are dropped, and a null name counts as empty so it is kept. The
                // filtered list replaces activity.arrayListSelectProjects, so the filtering
                // carries over to later use of that list.
                val collection = ArrayList<SelectProjectBean>()
                for(item in activity.arrayListSelectProjects){
                    var isNeed = (item.name?:"").contains("梦")==false
                    isNeed = isNeed&&(item.name?:"").contains("一事")==false
                    isNeed = isNeed&&(item.name?:"").contains("一断")==false
                    isNeed = isNeed&&((item.name?:"").contains("占卜")==false)
                    if(isNeed){
                        collection.add(item)
                    }
                }
                activity.arrayListSelectProjects = collection.toMutableList()
            }

            val width = 117.getDp()
            val itemHeight = 32.getDp()
            val divideHeight = 0.5.getDp()
            // Counts one item height plus one divider height per project; for example, 5 projects
            // give 5 × (32 + 0.5) dp.
            val allHeight = activity.arrayListSelectProjects.size * (itemHeight +divideHeight)
            for (pos in activity.arrayListSelectProjects.indices) {
                val bean = activity.arrayListSelectProjects[pos]
                val child = MyTextView(activity)
                child.text= bean?.name
                child.setBackgroundColor(Color.WHITE)
                activity.selectProjectLinearLayout?.addView(child)
                child.requestWh( width, itemHeight)
                child.gravity  = Gravity.CENTER
                child.setTextSize(14f)
                child.setTextColor(ContextCompat.getColor(activity, R.color.black333))
                // The tag carries the bean so the highlight loop further down can match rows to
                // the selected project by dpId.
                child.tag = bean
                child.setOnClickListener(SelectProjectItemClick(this))
                //丰富层次（不是必须的）
                if (pos != activity.arrayListSelectProjects.size - 1) {
                    val divide = View(activity)
                    activity.selectProjectLinearLayout?.addView(divide)
                    divide.requestWh( width, divideHeight)
                    divide.setBackgroundColor(0xFFF0F0F0.toInt())
                }
            }
            // The window is created once. It is 5 dp wider and 10 dp taller than its content so
            // the card's rounded border stays visible.
            if(activity.popupWindow==null){
                activity.selectProjectLinearLayout?.requestWh( width, allHeight)
                //  需要加上 水平方向的外边距，否则未显示出圆角边框
                val popWidth = width + 5.getDp()
                val popHeight = allHeight + 10.getDp()
                // 创建对象
                activity.popupWindow = PopupWindow(view, popWidth, popHeight)
                activity.popupWindow?.isOutsideTouchable = true //设置非触摸点可响应外部事件
                activity.popupWindow?.isFocusable = true//可以响应返回键事件
                activity.popupWindow?.setOnDismissListener(PopupDismissListener(this))
            }
        }
        // Runs on every click, including later clicks that skip the build block above and reuse
        // the existing window.
        PopupWindowCompat.showAsDropDown(activity.popupWindow!!,
            activity.findViewById<MyFrameLayout>(R.id.select_project),
            activity.getScreenWidth() - (15.getDp() + 117.getDp()),//屏幕宽度- 右外边距和弹窗宽度
            (-5).getDp(),
            Gravity.CENTER
        )
        if(activity.selectProjectLinearLayout!=null&&activity.popupWindow!=null){
            activity. findViewById<MyImageView>(R.id.select_j).setImageResource(R.mipmap.hd_gd_2)
            //将选中的项目设置成 主题色
            if(activity.selectProjectBean!=null){
                // Only MyTextView children tagged with a SelectProjectBean are checked, so the
                // divider Views are skipped.
                for(pos in 0 until (activity.selectProjectLinearLayout?.childCount?:0)){
                    val child = activity.selectProjectLinearLayout?.getChildAt(pos)
                    if(child!=null&&child is MyTextView){
                        val tag = child.tag
                        if(tag!=null&&tag is SelectProjectBean){
                            if(tag.dpId==activity.selectProjectBean?.dpId){
                                child.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                            }else
                                child.setTextColor(ContextCompat.getColor(activity, R.color.black333))
                        }
                    }
                }
            }
        }
    }

}
