/*
 * Shows a dialog where the user types a top-up amount. The confirm button passes the typed text to
 * myBlock and closes the dialog, and the close icon only dismisses it. myBlock can be set through
 * setBlock, through the block property or directly, and all three write the same field.
 */
package com.lorraro.providence.dialog

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ToastUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * 自定义输入金额充值弹窗
 */
class CustomMoneyDialog :NormalDialog<CustomMoneyDialog>() {

    companion object{
        fun getInstance(): CustomMoneyDialog {
            return CustomMoneyDialog()
        }
    }

    private var myEdit :MyEditText?= null
    private var tvSure :MyTextView?=null
    private var cancel : MyImageView?= null

    //确定充值按钮回调
    var myBlock:((String)->Unit)?=null

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)

        myEdit = contentView?.findViewById(R.id.myEdit)
        tvSure = contentView?.findViewById(R.id.tvSure)
        cancel = contentView?.findViewById(R.id.cancel)

        dialogDismissListener(DialogInterface.OnDismissListener {

        })

        cancel?.let {
            it.setOnClickListener {
                dismiss()

            }
        }

        tvSure?.let {
            it.setOnClickListener {
                val s =myEdit?.text.toString()
                // An empty entry shows a prompt toast and closes without calling myBlock; any
                // non-empty text, numeric or not, is passed on unchanged.
                if(s =="") {
                    ToastUtils.showShort("请输入充值金额")
                    dismiss()
                    return@setOnClickListener
                }
                    myBlock?.invoke(s)//点击确定回调
                    dismiss()
            }
        }



    }

    /** 调用方也写 block = {} */
    var block: ((String) -> Unit)?
        get() = myBlock
        /**
         * The setter is renamed for the JVM because its default name, setBlock with a function
         * parameter, would clash with the setBlock method below.
         */
        @JvmName("blockTo") set(value) {
            myBlock = value
        }

    fun setBlock(block: ((String)->Unit)?=null){
        myBlock = block
    }

    override fun provideContentLayout() = R.layout.custom_money
}
