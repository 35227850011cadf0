/*
 * A NormalDialog subclass that shows a text input, a confirm text and a close icon. Views are
 * bound in initView from the layout that provideContentLayout names. Confirming reads the input
 * and passes non-empty text to myBlock before closing. Empty input shows a short toast and closes
 * without calling back. The close icon only dismisses.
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

class GetMoneyDialog : NormalDialog<GetMoneyDialog>() {
    private var myEdit: MyEditText? = null
    private var tvSure: MyTextView? = null
    private var cancel: MyImageView? = null

    /**
     * Receives the entered text. Assigning it directly and calling setBlock have the same effect,
     * and either works at any time before the confirm click.
     */
    var myBlock: ((String) -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        myEdit = contentView?.findViewById(R.id.myEdit)
        tvSure = contentView?.findViewById(R.id.tvSure)
        cancel = contentView?.findViewById(R.id.cancel)
        dialogDismissListener(DialogInterface.OnDismissListener {

        })
        cancel?.setOnClickListener {
            dismiss()
        }
        tvSure?.setOnClickListener {
            // If myEdit was not found, the null result becomes the text "null" through toString,
            // and that text passes the empty check below.
            val content = myEdit?.getText().toString()
            // Only an exactly empty string counts as missing, so input made only of spaces is
            // still handed to myBlock.
            if(content != ""){
                myBlock?.invoke(content)
                dismiss()
            }else{
                ToastUtils.showShort("请输入支付宝账号")
                dismiss()
            }
        }
    }

    fun setBlock(block:((String)->Unit)? = null){
        myBlock = block
    }

    override fun provideContentLayout(): Int = R.layout.dialog_get_money

    companion object{
        fun getInstance(): GetMoneyDialog = GetMoneyDialog()
    }
}
