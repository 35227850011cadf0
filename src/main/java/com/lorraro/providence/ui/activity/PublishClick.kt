/*
 * Checks the publish form of QaPublishActivity in a fixed order: question text, project, sex,
 * birthday, birthplace, then reward credit. It stops at the first missing value with a short
 * message, and usually first clicks the matching view so the user lands on its picker. Only when
 * every check passes does it open a confirmation dialog, whose handler PublishConfirm receives
 * this object and reaches the activity through it. valueParams is cleared at the start of every
 * click, even when a check fails.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/**
 * 功能描述: 发布
 *
 */
 internal class PublishClick(val activity: QaPublishActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.valueParams.clear()
        val content = activity.findViewById<MyEditText>(R.id.content)
        // A null or zero-length text brings up the keyboard on the content field, but only if it
        // is not already showing.
        if (content.text == null || content.text!!.length == 0) {
            if (!KeyboardUtils.isSoftInputVisible(activity)) {
                KeyboardUtils.showSoftInput(activity.findViewById<MyEditText>(R.id.content))
            }
            activity.showShortMsg("请描述问题")
            return
        }
        //项目
        if (activity.selectProjectBean == null) {
            activity.showShortMsg("请选择项目")
            return
        }
        //性别
        if (activity.sex == null) {
            // Each missing personal detail first clicks the info view; birthday and address then
            // also click their own field before showing the message.
            activity.findViewById<MyTextView>(R.id.info).performClick()
            activity.showShortMsg("请选择性别")
            return
        }
        //年月日
        if (activity.birthdayStr == null) {
            activity.findViewById<MyTextView>(R.id.info).performClick()
            activity.findViewById<MyTextView>(R.id.birthday).performClick()
            activity.showShortMsg("请选择出生年月日")
            return
        }
        //地址
        if (activity.addressStr == null) {
            activity.findViewById<MyTextView>(R.id.info).performClick()
            activity.findViewById<MyTextView>(R.id.address).performClick()
            activity.showShortMsg("请选择出生地")
            return
        }else{
            if(activity.num1!=null&&activity.num2!=null&&activity.num3!=null){
            }
        }

        // 悬赏积分
        if (activity.creditItemBean == null) {
            activity.findViewById<MyTextView>(R.id.credit).performClick()
            activity.showShortMsg("请选择悬赏积分")
            return
        }
        //确认发布
        val instance = CommonDialog.getInstance()
        instance.showInActivity(activity)
        instance.title("发布成功后将无法修改是否确定发布？")
        instance.enterText("确定")
        instance.cancelText("取消")
        // Passing this click object lets PublishConfirm reach the activity through
        // parent.activity.
        instance.setOnClick(PublishConfirm(this))
    }

}
