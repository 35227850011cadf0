/*
 * Links the signed-in account to Alipay through the Alipay SDK's OpenAuthTask and shows the linked
 * Alipay profile. Authorization starts as soon as the screen is created and can be started again
 * with btn2. The auth code the SDK returns is sent to MineViewModel.masterAlipayAuthorize. When
 * the view model emits a success bean, the screen fills in the nickname, Alipay user id and
 * avatar. It also posts an AuthResultSuccess event on EventBus for other subscribers.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.AuthResultSuccess
import com.lorraro.providence.ext.G_TOKEN
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import java.lang.ref.WeakReference
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

class AliAuthActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_ali_auth

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("支付宝授权")
        aluAuth()
        findViewById<MyTextView>(R.id.btn1)?.singleClickListener {
            ActivityUtils.finishActivity(this)
        }
        findViewById<MyTextView>(R.id.btn2)?.singleClickListener {
            aluAuth()
        }

        // The root view shows a loading state until the view model's LiveData emits anything,
        // whether success or not.
        showViewLoadSir(findViewById(R.id.rootview))
        getVm()?.let { viewModel ->
            viewModel.liveData.observe(this) { model ->
                hideViewLoadSir()
                model.authResultSuccessBean?.let {
                    EventBus.getDefault().post(AuthResultSuccess())
                    findViewById<MyTextView>(R.id.nickName)?.text = it.nick_name.toString()
                    findViewById<MyTextView>(R.id.aliIdTv)?.text = it.user_id.toString()
                    findViewById<MyImageView>(R.id.user_head)?.loadNormal(it.avatar)
                }
            }
        }
    }

    override fun fetchData() {}

    override fun initViews() {

    }

    fun aluAuth(){
        val params = HashMap<String, String>()
        params["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=au${
                G_TOKEN
            }g"
        val ctxRef = WeakReference(this)

        val authTask = OpenAuthTask(this)
        authTask.execute(
            "__grhalipayauth__", OpenAuthTask.BizType.AccountAuth,
            params,
            object : OpenAuthTask.Callback {
                override fun onResult(
                    i: Int, s: String?,
                    bundle: Bundle?
                ) {
                    // The activity is held only weakly here, so if it has been collected, the
                    // result is dropped.
                    if (ctxRef.get() != null) {
                        // A missing or non-string auth_code becomes an empty code, which is still
                        // sent to the view model.
                        val authCode = (bundle?.get("auth_code") as? String).orEmpty()
                        val map = HashMap<String, String>()
                        map["code"] = authCode
                        getVm()?.masterAlipayAuthorize(map)
                    }
                }
            }, true
        )
    }
}
