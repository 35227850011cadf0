/*
 * Changes the logged-in user's password through `LoginViewModel`. On start it asks whether the
 * account is verified. If it is, the observer hides the old-password field and validation skips
 * that field. Submitting checks the fields in order and then sends the change request. Both
 * responses come back through the same `liveData` observer, and a successful change exits the app
 * so the user logs in again.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.exitMyApp
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_set_newpassword.*
import java.util.HashMap

class SetNewPasswordActivity : BaseVmActivity<LoginViewModel>() {
    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun onCreateV(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int = R.layout.activity_set_newpassword

    override fun createVm(): LoginViewModel = LoginViewModel()

    override fun initViews() {
        //查询账户是否已验证，已验证时隐藏原密码输入
        val map = HashMap<String, String>()
        map["m"] = "Divine"
        map["c"] = "Users"
        map["a"] = "userAccount"
        vm?.userAccountIsVerify(map)
        sTitle("设置新密码")
        old_password.rFocus(true)

        old_password.textChange {
            oldPasswordString = it
        }
        new_password.textChange {
            newPasswordString = it
        }
        repeat_password.textChange {
            repeatPasswordString = it
        }

        enter.singleClickListener {
            // The old password is required only while its field is visible. When it is hidden,
            // whatever `oldPasswordString` holds, possibly empty, is still sent as oldpwd.
            if (old_password.visibility == View.VISIBLE) {
                if (oldPasswordString.trim() == "") {
                    showShortMsg("原密码不可为空")

                    return@singleClickListener
                }
            }
            // Trimming is used only for the blank check. The untrimmed strings are compared and
            // sent, so "a " and "a" count as different.
            if (newPasswordString.trim() == "") {
                showShortMsg("新密码不可为空")

                return@singleClickListener
            }
            if (repeatPasswordString.trim() == "") {
                showShortMsg("重复新密码不可为空")

                return@singleClickListener
            }
            if (newPasswordString != repeatPasswordString) {
                showShortMsg("新密码输入不一致")

                return@singleClickListener
            }
            val map = HashMap<String, String>()
            // Sends act "1" together with the new and old passwords.
            map["act"] = "1"
            map["password"] = newPasswordString
            map["oldpwd"] = oldPasswordString
            vm?.userAccountOperation(map)
        }
    }

    var oldPasswordString: String = ""
    var newPasswordString: String = ""
    var repeatPasswordString: String = ""

    override fun initObserver() {
        super.initObserver()
        // One observer handles both the verification and the change results. Each field is checked
        // on its own, so one emission can trigger either branch or both.
        vm?.liveData?.observe(this, Observer{
            if (it.userAccountOperationSuccess == true) {
                showShortMsg("修改成功，请重新登录")
                // After a successful change the app exits, and the message tells the user to log
                // in again.
                exitMyApp(this)
            }

            if(it?.isVerify == true){
                // Only the string "1" hides the field. Any other value leaves the old password
                // required.
                if("1" == it?.isVerifyBean?.isVerify){
                    old_password.visibility = View.GONE
                }
            }
        })
    }

    override fun fetchData() {}

}
