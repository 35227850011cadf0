package com.lorraro.providence.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lorraro.providence.R
import com.lorraro.providence.ext.gone

/**
 * 装一个现成视图的居中弹窗；HintDialog、PayDialog 是两种带文字和按钮的简单弹窗。
 */
open class MyDialog(context: Context, view: View, cancelable: Boolean, cancelOnTouchOutside: Boolean) :
    Dialog(context, R.style.custom_dialog3) {

    init {
        setContentView(view)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    /** 文字 + 确认键（payable 时另有取消键） */
    open class Builder(private val context: Context, private val enterText: String, private val payable: Boolean) {
        private var message: CharSequence? = null
        private var cancelable = true
        private var enter: View.OnClickListener? = null

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setCancle(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /** 确认键的点击，点后弹窗关闭 */
        fun setEnderListent(listener: View.OnClickListener?) = apply { enter = listener }

        fun setListent(listener: View.OnClickListener?) = apply { enter = listener }

        fun create(): MyDialog {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_my, null)
            val dialog = MyDialog(context, view, cancelable, cancelable)
            view.findViewById<TextView>(R.id.message).text = message
            view.findViewById<TextView>(R.id.enter).text = enterText
            view.findViewById<TextView>(R.id.enter).setOnClickListener {
                dialog.dismiss()
                enter?.onClick(it)
            }
            view.findViewById<TextView>(R.id.cancel).let {
                if (payable) it.setOnClickListener { dialog.dismiss() } else it.gone()
            }
            return dialog
        }
    }

    class HintDialog {
        class Builder(context: Context) : MyDialog.Builder(context, "知道了", false)
    }

    /** 付费提示：确认键去支付 */
    class PayDialog {
        class Builder(context: Context) : MyDialog.Builder(context, "去支付", true)
    }
}
