/*
 * A full-width dialog that asks for an amount and reports it as an integer through an optional
 * callback. Confirm treats empty input as 0, which it passes on before closing. Non-numeric input,
 * and amounts below 80, show a message and leave the dialog open. Cancel closes the dialog without
 * calling the callback. initFunc focuses the input and opens the keyboard after a short delay,
 * which needs the views bound by initView first.
 */
package com.lorraro.providence.dialog

import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.addTextChangedListener

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

class MasterInviteAppreciate : NormalDialog<MasterInviteAppreciate>() {
    var enter: MyTextView? = null
    var cancel: MyTextView? = null
    var editText: MyEditText? = null
    /**
     * Receives 0 for empty input, or a parsed amount of at least 80.
     */
    var block: ((amount: Int)->Unit)? = null

    override fun provideContentLayout(): Int = R.layout.dialog_master_invite_appreciate

    override fun provideDialogWidth(): Int  = getScreenWidth()

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)

        windowBackground(R.drawable.transparency)
        enter = contentView?.findViewById(R.id.entry)
        cancel = contentView?.findViewById(R.id.cancel)
        editText = contentView?.findViewById(R.id.dialog_input)

        editText?.addTextChangedListener(afterTextChanged = { })

        cancel?.singleClickListener { dismiss() }
        enter?.singleClickListener {
            // A null input or text becomes "", so it takes the empty branch and reports 0.
            val amount = editText?.text?.toString()?.trim() ?: ""
            if(amount == ""){
                block?.invoke(0)
                dismiss()
            }else{
                // toIntOrNull returns null for text such as "12a", or for a number beyond Int
                // range, and that leads to the "enter a valid amount" message. An input of "50"
                // parses but is below 80, so it is rejected. An input of "100" is passed on.
                amount.toIntOrNull()?.let {
                    if(it < 80){
                        showShortMsg("输入金额最少80元")
                        return@singleClickListener
                    }
                    block?.invoke(it)
                    dismiss()
                }?: let {
                    showShortMsg("请输入正确的金额")
                    return@singleClickListener
                }
            }
        }

        dialog?.setCancelable(false) // 设置对话框是否可以通过按下回退按钮来取消
        dialog?.setCanceledOnTouchOutside(false) // 设置对话框是否可以通过触摸对话框之外的区域来取消
    }

    /**
     * The 100 ms delay runs focus and the keyboard request on the UI thread. If this is called
     * before initView, editText is still null and both calls do nothing.
     */
    fun initFunc(){
        ThreadUtils.runOnUiThreadDelayed({
            editText?.rFocus(true)
            editText?.let { KeyboardUtils.showSoftInput(it) }
        }, 100)
    }
}
