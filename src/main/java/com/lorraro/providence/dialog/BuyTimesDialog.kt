/*
 * Lets the user type how many purchases to make, shows the price as they type, and passes the
 * typed text to a caller-supplied callback. initView finds the views, attaches a text watcher that
 * rewrites the price line after each edit, and wires the confirm and close buttons. The callback
 * is set through setBlock or by assigning the public myBlock field, and must be in place before
 * the user confirms. Both outcomes of the confirm button dismiss the dialog.
 */
package com.lorraro.providence.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ToastUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class BuyTimesDialog : NormalDialog<BuyTimesDialog>() {

    private var myEdit: MyEditText? = null
    private var cancel: MyImageView? = null
    private var tvMoney: TextView? = null

    private var tvSure: MyTextView? = null //确认购买
    var myBlock: ((String) -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        myEdit = contentView?.findViewById(R.id.myEdit)
        tvMoney = contentView?.findViewById(R.id.tvMoney)
        tvSure = contentView?.findViewById(R.id.tvSure)
        cancel = contentView?.findViewById(R.id.cancel)
        myEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The price is the typed count times 100, so "3" shows 300. An empty field shows 0
                // without being parsed.
                var input = myEdit?.text.toString()
                if (input!="") {
                    tvMoney?.text = "您需支付${input.toInt()*100}太极铢"
                }else{
                    tvMoney?.text = "您需支付0太极铢"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        dialogDismissListener {
        }
        cancel?.setOnClickListener {
            dismiss()
        }
        tvSure?.setOnClickListener {
            // The text goes to the callback as typed, such as "3", not as a number. Empty text
            // shows a toast instead of calling back, and the dialog closes in both cases.
            val times = myEdit?.text.toString()
            if(times!=""){
                myBlock?.invoke(times)
                dismiss()
            }else{
                ToastUtils.showShort("请输入购买次数")
                dismiss()
            }
        }
    }



    fun setBlock(block: ((String) -> Unit)? = null) {
        this.myBlock = block
    }

    override fun provideContentLayout() = R.layout.dialog_buy_times

    companion object {
        fun getInstance(): BuyTimesDialog = BuyTimesDialog()
    }
}
