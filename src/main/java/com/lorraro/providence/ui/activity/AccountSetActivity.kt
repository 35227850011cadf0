/*
 * Shows account settings on a MineViewModel-backed activity. It has rows that open the
 * phone-change screen and SetNewPasswordActivity, and a deregistration row that only shows a toast
 * pointing the user to online customer service. The phone text comes from phoneEncrypt() and is
 * set in onResume rather than initViews. That way it is read again every time the screen returns
 * to the foreground, including after the phone-change screen.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.phoneEncrypt
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startUpdatePhone
import com.lorraro.providence.ext.toast
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView

class AccountSetActivity:BaseVmActivity<MineViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_account_set
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun initViews() {
        sTitle("账号设置")
        val updatePhone: MyFrameLayout = findViewById(R.id.update_phone)
        updatePhone.singleClickListener {
            startUpdatePhone(this@AccountSetActivity)
        }

        val updatePassword: MyFrameLayout = findViewById(R.id.update_password)
        updatePassword.singleClickListener {
            ActivityUtils.startActivity(SetNewPasswordActivity::class.java)
        }


        // IS_USER is read only here, so changing it while the screen is open does not show or hide
        // the row until initViews runs again.
        if (IS_USER) {
            findViewById<MyFrameLayout>(R.id.des_account)?.visible()
        }else{
            findViewById<MyFrameLayout>(R.id.des_account)?.gone()
        }



        // The safe call makes this a no-op if the layout has no view with this id.
        findViewById<MyFrameLayout>(R.id.des_account)?.singleClickListener {
            "请您联系在线客服注销账号".toast()
        }

    }

    /**
     * Runs each time the activity resumes, so a number changed through startUpdatePhone shows here
     * on return.
     */
    override fun onResume() {
        super.onResume()
        val userPhone: MyTextView = findViewById(R.id.user_phone)
        userPhone.text = phoneEncrypt()
    }


}
