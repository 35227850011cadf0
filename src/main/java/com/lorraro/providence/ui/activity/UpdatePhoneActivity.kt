/*
 * Changes the bound phone number with two requests. get_code sends a verification code to the
 * typed number, and enter submits the number and code through userAccountOperation. Every field
 * read goes through text(). When the observer sees success, it writes the phone into the global
 * G_USER_PHONE and closes the page.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.G_USER_PHONE
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.LoginViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView

/** 更换绑定手机: 新号码收验证码(getVerifyCode), 提交 userAccountOperation(act 2) */
class UpdatePhoneActivity : BaseVmActivity<LoginViewModel>() {
    override fun createVm() = LoginViewModel()
    override fun getLayoutId() = R.layout.activity_update_phone
    override fun needUseSoftInput() = true

    /**
     * Reads the field again on each call, so checks and submission always see the current trimmed
     * text.
     */
    private fun text(id: Int) = findViewById<MyEditText>(id).text.toString().trim()

    override fun initViews() {
        sTitle("更换手机号")
        findViewById<MyTextView>(R.id.get_code).singleClickListener {
            // An empty number shows a message instead of requesting a code.
            if (text(R.id.phone).isEmpty()) showShortMsg("请输入手机号") else vm?.getVerifyCode(text(R.id.phone), "86")
        }
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            if (text(R.id.phone).isEmpty() || text(R.id.code).isEmpty()) {
                showShortMsg("请输入手机号和验证码")
                return@singleClickListener
            }
            vm?.userAccountOperation(mapOf("act" to "2", "cellphone" to text(R.id.phone), "code" to text(R.id.code)))
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it.smsGetSuccess == true) showShortMsg("验证码已发送")
            if (it.userAccountOperationSuccess == true) {
                // The stored number is whatever the phone field holds when the success result
                // arrives.
                G_USER_PHONE = text(R.id.phone)
                showShortMsg("修改成功")
                finish()
            }
        }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
