package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.lorraro.providence.R
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/**
 * 快捷支付/绑卡的短信验证码输入框：确认后把验证码交给 listener。
 * id 是支付单（或绑卡申请）号，phone 不空时提示验证码已发往该号码。
 */
class QuickBindCardVerifyCodeDialog private constructor(context: Context, val id: String, private val phone: String) :
    AlertDialog(context, R.style.custom_dialog3) {

    companion object {
        fun getInstance(context: Context, id: String, phone: String) = QuickBindCardVerifyCodeDialog(context, id, phone)
    }

    var listener: ((sms: String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quick_bind_card_verify_code)
        window?.setBackgroundDrawable(ColorDrawable(0))
        // AlertDialog 默认不让弹软键盘，这里要输入验证码
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setCanceledOnTouchOutside(false)
        if (phone.isNotEmpty()) findViewById<MyTextView>(R.id.tip)?.text = "验证码已发送至 $phone"
        val input = findViewById<MyEditText>(R.id.input)
        findViewById<View>(R.id.cancel)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.confirm)?.singleClickListener {
            val sms = input?.text?.toString()?.trim().orEmpty()
            if (sms.isEmpty()) {
                showShortMsg("请输入验证码")
                return@singleClickListener
            }
            dismiss()
            listener?.invoke(sms)
        }
    }
}
