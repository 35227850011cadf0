/*
 * Phone-number login screen that can also start a one-tap quick login on top of itself. When quick
 * login is enabled, its result callback sends the returned token to LoginViewModel.quickLogin. Its
 * auth-page events show or hide a loading dialog on the verify SDK's own activity, which is found
 * by reflection. One LiveData observer handles two outcomes: a quick-login bean hands off to
 * quickLoginOrRegist, and a successful SMS request opens VerifyCodeActivity. The fields canLogin,
 * phoneStr and mCode carry the entered number and area code between the input listeners, the enter
 * button and that observer.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import cn.jiguang.verifysdk.CtLoginActivity
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.VerifyListener

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.LoadingViewDialog2
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.grayButtonBackground
import com.lorraro.providence.ext.priButtonBackground
import com.lorraro.providence.ext.pressedScale
import com.lorraro.providence.ext.quickLogin
import com.lorraro.providence.ext.quickLoginOrRegist
import com.lorraro.providence.ext.getG_CHANNEL
import com.lorraro.providence.ext.getG_USER_PHONE
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LoginViewModel

import java.lang.reflect.InvocationTargetException
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_login_ii_regist.*

import org.json.JSONObject

class LoginIIRegistActivity : BaseVmActivity<com.lorraro.providence.mvvm.vm.LoginViewModel>() {

    override fun createVm(): com.lorraro.providence.mvvm.vm.LoginViewModel {
        return com.lorraro.providence.mvvm.vm.LoginViewModel()
    }

    /**
     * Gates the enter button: true whenever the phone field is non-empty, whether pre-filled or
     * typed, and false once it becomes empty.
     */
    private var canLogin = false

    private var phoneStr = ""

    /**
     * Area code sent with the SMS request and forwarded to VerifyCodeActivity; it is replaced only
     * by a result from SelectAreaCodeActivity.
     */
    private var mCode = "86"

    /**
     * When false, quick login is never started and quick-login beans from the view model are
     * ignored.
     */
    private var openQuickLogin: Boolean = true;

    override fun onCreateV(savedInstanceState: Bundle?) {

        // A missing intent and a missing BOOL extra both give true, so callers must pass false
        // explicitly to get only the SMS form.
        openQuickLogin = this@LoginIIRegistActivity.intent?.getBooleanExtra("BOOL", true) ?: true

        if (openQuickLogin) {
            // The flag is raised before the flow starts; the result callback lowers it only when a
            // token arrives and raises it again on every failure path.
            MyConstants.meanwhileCloseLoginPage = true
            currentPageQuickLogin()
        }


        vm?.let {
            it.liveData?.observe(this, object : Observer<LoginViewModel.LoginUiModel> {
                override fun onChanged(model: LoginViewModel.LoginUiModel?) {
                    if (openQuickLogin) {
                        val loginByQuickBean = model?.loginByQuickBean
                        if (loginByQuickBean != null) {
                            this@LoginIIRegistActivity.hideAuthLoading()
                            quickLoginOrRegist(this@LoginIIRegistActivity, loginByQuickBean)
                        }
                    }

                    // phoneStr is the number captured at the last enter click, not the current
                    // field text, so edits made after clicking do not reach the verify page.
                    val smsGetSuccess = model?.smsGetSuccess
                    if (smsGetSuccess != null && smsGetSuccess) {
                        val intent = Intent(this@LoginIIRegistActivity, VerifyCodeActivity::class.java)
                        intent.putExtra("PHONE", phoneStr)
                        intent.putExtra("AREA_CODE", mCode)
                        ActivityUtils.startActivity(intent)
                    }
                }
            })
        }

        pressedScale(enter)
        grayButtonBackground(enter)
        deleteInput.expandClickArea()
        normalLogin.expandClickArea()

        // The button is enabled here by hand because the text watcher that would do it is only
        // registered further down, after this setText.
        getG_USER_PHONE().let {
            if (it.isNotEmpty()) {
                priButtonBackground(enter)
                canLogin = true
                phone.setText(it)
                phone.setSelection(it.length)
            }
        }

        enter.singleClickListener {
            // Clicks are dropped while the field is empty or once this activity is finishing or
            // destroyed.
            if (!canLogin) return@singleClickListener
            if (!ActivityUtils.isActivityAlive(this@LoginIIRegistActivity)) return@singleClickListener

            phoneStr = phone.text.toString()
            vm?.getVerifyCode(phoneStr, mCode)
        }

        deleteInputLayout.setOnClickListener {
            phone.setText("")
        }

        normalLogin.setOnClickListener {
            ActivityUtils.startActivity(Intent(this@LoginIIRegistActivity, LoginByAccountPasswordActivity::class.java))
        }

        p86Layout.singleClickListener {
            // Request code 110 is matched in onActivityResult together with result code 111.
            ActivityUtils.startActivityForResult(this@LoginIIRegistActivity, SelectAreaCodeActivity::class.java, 110)
        }

        phone.textChange {
            buttonStyleChange()
        }

        // Hides the protocol text while the soft keyboard is up (height above zero) and shows it
        // again when the keyboard closes.
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                if (height > 0) {
                    protocol?.gone()
                } else {
                    protocol?.visible()
                }
            }

        })

        protocol.singleClickListener {
            startWebViewActivity(this@LoginIIRegistActivity, "http://www.app.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5F6967E3C7984")
        }

        // With the audit flag on, the protocol view stays clickable but shows no text.
        if (MyConstants.NEED_AUDIT) {
            protocol.text = ""
        }

    }

    override fun initViews() {
    }

    override fun initObserver() {
    }

    override fun fetchData() {

    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_ii_regist
    }

    /**
     * The VerifyListener receives the final login result, and the AuthPageEventListener receives
     * events from the auth page while it is open.
     */
    private fun currentPageQuickLogin() {
        // 设置授权回调监听
        quickLogin(this, object : VerifyListener {
            override fun onResult(code: Int, content: String?, operator: String?, p3: JSONObject?) {
                LogUtils.e("1111111111111111111111111111_2", "$code    $content")
                // Results that arrive after this page is finishing or destroyed are ignored.
                if (!ActivityUtils.isActivityAlive(this@LoginIIRegistActivity)) return
                // Only code 6000 with non-empty content leads to a server call, sending content as
                // the token together with the channel. Any other code shows a message containing
                // it; for example, 6001 gives 登录失败<6001>.
                if (code == 6000) {
                    MyConstants.preLoginSuccess = false
                    if (!content.isNullOrEmpty()) {
                        this@LoginIIRegistActivity.showLoading2()
                        val params = HashMap<String, String>()
                        params["token"] = content ?: ""
                        params["channel"] = this.getG_CHANNEL()
                        vm?.quickLogin(params)
                        MyConstants.meanwhileCloseLoginPage = false
                    } else {
                        MyConstants.meanwhileCloseLoginPage = true
                        this@LoginIIRegistActivity.hideAuthLoading()
                        this.showShortMsg(content.toString())
                    }
                } else {
                    MyConstants.meanwhileCloseLoginPage = true
                    this@LoginIIRegistActivity.hideAuthLoading()
                    this.showShortMsg("登录失败<$code>")
                }
            }
        }, object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String?) {
                LogUtils.e("1111111111111111111111111111_1", "$cmd    $msg")
                // Event 8 shows the loading dialog on the auth page, and event 7 shows a hint to
                // accept the terms first; every other event is only logged.
                when (cmd) {
                    8 -> {
                        this@LoginIIRegistActivity.showAuthLoading()
                    }
                    7 -> {
                        this.showShortMsg("请先同意一键登录相关条款")
                    }
                }
            }

        })
    }

    /**
     * Keeps canLogin and the enter background in step with whether the field has any text.
     */
    private fun buttonStyleChange() {
        if (phone.text == null) return
        if (phone.text.toString().length > 0) {
            canLogin = true
            priButtonBackground(enter)
        } else {
            canLogin = false
            grayButtonBackground(enter)
        }
    }

    /**
     * The area code and its +code label change only when both codes match and the returned code
     * differs from the current one; a null extra changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            if (resultCode == 111) {
                val areaCode = data?.getStringExtra("AREA_CODE")
                if (areaCode != null) {
                    if (mCode != areaCode) {
                        mCode = areaCode
                        p86.text = "+${mCode}"
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The button is enabled only while this page is resumed, so it cannot be pressed while
        // another screen covers it.
        enter.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        enter.isEnabled = false
    }

    // 通过反射找到当前未暂停的 Activity（授权页）
    fun getAuthActivity(): Activity? {
        // Reads ActivityThread.mActivities through reflection and returns the activity of the
        // first record whose paused field is false, in the map's iteration order. Each listed
        // reflection exception is printed and yields null, as does finding no unpaused record.
        try {
            val activityThreadClass: Class<*>? = Class.forName("android.app.ActivityThread")
            val activityThreadMethod = activityThreadClass?.getMethod("currentActivityThread")
            val activityThread = if (activityThreadClass != null && activityThreadMethod != null) activityThreadMethod.invoke(null) else null
            val activitiesField = if (activityThreadClass != null) activityThreadClass.getDeclaredField("mActivities") else null
            activitiesField?.isAccessible = true
            val any: Any? = if (activitiesField != null) activitiesField.get(activityThread) else null

            (any as? Map<*, *>)?.let { activities ->

                for (activityRecord in activities.values) {
                    val activityRecordClass = activityRecord?.javaClass
                    val pausedField = activityRecordClass?.getDeclaredField("paused")
                    pausedField?.isAccessible = true
                    if (pausedField != null && !pausedField.getBoolean(activityRecord)) {
                        // activityRecordClass is non-null here, because pausedField was just found
                        // on it.
                        val activityField = activityRecordClass!!.getDeclaredField("activity")
                        activityField.isAccessible = true
                        return activityField.get(activityRecord) as Activity
                    }
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        return null
    }

    // 显示登录 loading
    private var authLoadingViewDialog2: LoadingViewDialog2? = null
    /**
     * The dialog is shown only when the unpaused activity is the SDK's CtLoginActivity, so it
     * appears over the auth page rather than this screen. It is created on first use and reused
     * afterwards, and any exception is swallowed.
     */
    private fun showAuthLoading() {
        try {
            val activity = this.getAuthActivity()
            if (activity != null && activity is CtLoginActivity) {
                if (!ActivityUtils.isActivityAlive(activity)) return
                if (authLoadingViewDialog2 == null) authLoadingViewDialog2 = LoadingViewDialog2.getInstance(
                    activity
                )
                authLoadingViewDialog2?.showDialog()
            }
        } catch (exception: Exception) {
        }
    }

    // 关闭授权loading
    private fun hideAuthLoading() {
        try {
            // Does nothing if the dialog was never created, and exceptions are swallowed, so the
            // result callbacks can call it unconditionally.
            authLoadingViewDialog2?.hideDialog()
        } catch (exception: Exception) {
        }
    }


}
