/*
 * Shows whether system notifications and the WeChat mini-program link are on, and lets the user
 * change each. Status is re-read in onResume, so it refreshes after the user returns from the
 * app-details settings opened by close_status. Tapping wx_notification either unbinds through
 * LoginViewModel, whose success result in initObserver ends with a message and exitMyApp, or opens
 * the mini program to bind.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.exitMyApp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.isBindWxMiniProgram
import com.lorraro.providence.ext.openMiniProgram
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_notification_set.*

/**
 * 通知设置
 */
class NotificationSetActivity : BaseVmActivity<LoginViewModel>() {

    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    override fun initViews() {
        sTitle("通知提醒")
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        close_status.singleClickListener {
            AppUtils.launchAppDetailsSettings()
        }

    }

    override fun onResume() {
        super.onResume()
        // When notifications are enabled, the close button and the explanatory text are hidden;
        // when disabled, both are shown.
        if(NotificationUtils.areNotificationsEnabled()){
            open_status.visible()
            close_status.gone()
            notification_desc.gone()
        }else{
            close_status.visible()
            open_status.gone()
            notification_desc.visible()
        }

        // Set again on every resume, replacing the previous listener; the bound check runs at tap
        // time.
        wx_notification.singleClickListener {
            if (isBindWxMiniProgram()){
                val map = HashMap<String,String>()
                map["m"]="Divine"
                map["c"]="Users"
                map["a"]="userAccount"
                vm?.unbindOpenid(map)

            }else{
                openMiniProgram(this,this)
            }
        }

        if (isBindWxMiniProgram()){
            wx_bind_open_status.visible()
            wx_jb.gone()
        }else{
            wx_bind_open_status.gone()
            wx_jb.visible()
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it.apply {
                val userAccountOperationSuccess = it.userAccountOperationSuccess
                // Compared to true because the flag is nullable; exitMyApp runs only after a
                // confirmed success.
                if (userAccountOperationSuccess==true){
                    showShortMsg("修改成功，请重新登录")
                    exitMyApp(this@NotificationSetActivity)
                }
                val verify = it.isVerify
                if (verify==true){
                    val isVerifyBean = it.isVerifyBean
                    // The literal comes first, so a null isVerifyBean or IsVerify just fails the
                    // match.
                    if ("1"==isVerifyBean?.IsVerify){
                        old_password.visibility=View.GONE
                    }
                }
            }
        })
    }

    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_set
    }


}
