/*
 * Shows a centered prompt with the text given to the constructor and a cancel button that only
 * dismisses it.
 */
package com.lorraro.providence.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener

/**
 * 残疾人提示
 */
class DisabilityPromptDialog (private val title:String): NormalDialog<DisabilityPromptDialog>(){
    private fun initView(){

    }

    override fun provideContentLayout() = R.layout.dialog_disability_prompt

    override fun provideDialogWidth(): Int {
        // Leaves 40 dp of total side margin; on a 1080 px screen at density 3 that is 1080 − 120 =
        // 960 px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)
    }

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        val window = dialog?.window
        //设置 window 的居中与重力
        window?.setGravity(Gravity.CENTER)
        //设置透明背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Zero decor padding keeps the window from adding its own inset, so the content spans
        // exactly the width given above.
        window?.decorView?.setPadding(0,0,0,0)

        // The title is set on each initView from the value fixed at construction.
        contentView?.findViewById<TextView>(R.id.titleContent)?.setText(title)
        contentView?.findViewById<TextView>(R.id.cancel)?.let {
            it.singleClickListener {
                dismiss()
            }
        }

    }
}
