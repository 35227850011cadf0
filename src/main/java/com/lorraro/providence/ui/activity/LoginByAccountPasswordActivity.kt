/*
 * Drives a phone-and-password screen that either logs in or, in forget-password mode, passes the
 * entered phone, area code and new password to VerifyCodeActivity. Text watchers on both fields
 * keep canLogin and the button style in step, and the enter button acts only while canLogin is
 * true. A login request goes through LoginViewModel, and initObserver handles the result by
 * storing the account with setLoginData and then running loginEMAndHome, which opens MainActivity.
 * A face-verification path runs checkAndFaceVerify, initFaceVerify, sdkFaceVerify and
 * describeFaceVerify in turn, retries after two seconds on failure and ends in loginEMAndHome on
 * success.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import androidx.lifecycle.Observer
import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.db.db.save
import com.lorraro.providence.db.dbentity.BoundLoginAccountEntity
import com.lorraro.providence.entity.DescribeFaceVerifyBeans
import com.lorraro.providence.entity.InitFaceVerifysBean
import com.lorraro.providence.entity.LoginBean
import com.lorraro.providence.ext.expandClickArea
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.goLoginButNoOpenQuickLogin
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.grayButtonBackground
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loginEM
import com.lorraro.providence.ext.pressedScale
import com.lorraro.providence.ext.priButtonBackground
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.G_USER_PHONE
import com.lorraro.providence.ext.G_USER_RANK
import com.lorraro.providence.ext.setUserInfo
import com.lorraro.providence.ext.getDeviceMode
import com.lorraro.providence.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_login_by_account_password.*
import java.util.HashMap

/**
 * 登录
 */
class LoginByAccountPasswordActivity : BaseVmActivity<LoginViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_login_by_account_password
    }

    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    /**
     * Set only by buttonStyleChange; while it is false the enter handler does nothing.
     */
    private var canLogin = false
    private var showPassword = false
    /**
     * Chooses login mode or forget-password mode; changePageStyle must run after every change so
     * the texts and links match the mode.
     */
    private var isForgetPassword = false
    /**
     * Starts at -1 so the first keyboard callback, even one with height 0, always positions
     * link_service.
     */
    private var currentKeyHeight = -1

    override fun onCreateV(savedInstanceState: Bundle?) {
        // A caller can open the page directly in forget-password mode; changePageStyle then
        // applies the matching texts.
        isForgetPassword = this.intent.getBooleanExtra("FORGET_PASSWORD", false)
        changePageStyle()
        deleteInput.expandClickArea(40.dp)
        smsLogin.expandClickArea()
        forgetPassword.expandClickArea()
        enter.grayButtonBackground()
        enter.pressedScale()
        phone.rFocus()
        G_USER_PHONE.let {
            // Only an 11-character stored phone is prefilled, with the cursor placed at its end;
            // any other length leaves the field empty.
            if (it.isNotEmpty() && it.length == 11) {
                phone.setText(it)
                phone.setSelection(it.length);
            }
        }
        deleteInputLayout.setOnClickListener {
            phone.setText("")
        }
        eyeHideLayout.setOnClickListener {
            eye.performClick()
        }
        eye.setOnClickListener {
            showPassword = !showPassword
            if (showPassword) {
                eye.setImageResource(R.mipmap.dl_mm_open)
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                eye.setImageResource(R.mipmap.dl_mm_off)
                password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method moves the cursor, so it is set back to the end of
            // the current text.
            password.text?.run {
                password.setSelection(length)
            }
        }
        smsLogin.setOnClickListener {
            // When the FromQuickLogin extra is true, goLoginButNoOpenQuickLogin runs first; in
            // every case this activity then finishes.
            if (intent.getBooleanExtra("FromQuickLogin", false)) {
                goLoginButNoOpenQuickLogin(this)
            }
            ActivityUtils.finishActivity(this, true)
        }
        forgetPassword.setOnClickListener {
            isForgetPassword = true
            changePageStyle()
        }
        phone.textChange { buttonStyleChange() }
        password.textChange { buttonStyleChange() }
        enter.singleClickListener {
            // These local vals shadow the phone and password views, so inside this handler the
            // names refer to strings.
            val phone = phone.text.toString()
            val password = password.text.toString()
            if (canLogin) {
                if (!isForgetPassword) {
                    val mParams = HashMap<String, String>()
                    mParams["cellphone"] = phone
                    mParams["password"] = password
                    mParams["areacode"] = mCode
                    mParams["deviceModel"] = this.getDeviceMode()

                    // The entity is built before the request so that setLoginData can later add
                    // the photo URL and UID from the response and save it.
                    localBoundAccountBean = BoundLoginAccountEntity().apply {
                        cellphone = phone
                        this.password = password
                        areacode = mCode
                    }
                    vm?.loginByAccountPassword(mParams)
                } else {
                    // No request is made in forget-password mode; the values travel to
                    // VerifyCodeActivity with KEY_LOGINTYPE set to FORGET_PASSWORD.
                    Intent(this, VerifyCodeActivity::class.java).apply {
                        putExtra("PHONE", phone)
                        putExtra("AREA_CODE", mCode)
                        putExtra("PASSWORD", password)
                        putExtra("KEY_LOGINTYPE", "FORGET_PASSWORD")
                    }.run {
                        ActivityUtils.startActivity(this)
                    }
                }
            }
        }
        p86Layout.setOnClickListener {
            // Request code 110 is matched in onActivityResult together with result code 111.
            ActivityUtils.startActivityForResult(this, SelectAreaCodeActivity::class.java, 110)
        }
        try {
            KeyboardUtils.registerSoftInputChangedListener(
                window,
                object : KeyboardUtils.OnSoftInputChangedListener {
                    override fun onSoftInputChanged(height: Int) {
                        // A repeated callback with the same height is ignored, so link_service
                        // moves only when the keyboard state changes.
                        if (currentKeyHeight == height) return

                        currentKeyHeight = height
                        link_service.gone()
                        // Height above 0 means the keyboard is open and link_service gets top
                        // gravity; otherwise it gets bottom gravity, and the view is hidden during
                        // the change.
                        if (height > 0) {
                            if (link_service.gravity != Gravity.TOP) {
                                link_service.gravity = Gravity.TOP
                            }
                        } else {
                            if (link_service.gravity != Gravity.BOTTOM) {
                                link_service.gravity = Gravity.BOTTOM
                            }
                        }
                        link_service.visible()
                    }
                })
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            KeyboardUtils.unregisterSoftInputChangedListener(window)
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the texts and link visibility for the current isForgetPassword value, so callers set
     * the flag first.
     */
    private fun changePageStyle() {
        if (isForgetPassword) {//忘记密码
            titleName.text = "设置新密码"
            smsLogin.gone()
            password.hint = "请输入6-20位数字与字母组合"
            enter?.text = "下一步"
            forgetPassword.gone()
        } else {
            //login
            titleName.text = "账号登录"
            password.hint = "请输入密码"
            enter?.text = "登录"
            smsLogin.visible()
            forgetPassword.visible()
        }
    }

    /**
     * Both fields must be non-empty; a typed phone with an empty password leaves canLogin false
     * and the button gray.
     */
    private fun buttonStyleChange() {
        if (!phone?.text?.toString()
                .isNullOrEmpty() && !password.text?.toString().isNullOrEmpty()
        ) {
            canLogin = true
            enter.priButtonBackground()
        } else {
            canLogin = false
            enter.grayButtonBackground()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry a login result, a face-verify init result and a face-verify query
        // result, handled in that order, and a failing init or query returns from the whole
        // observer.
        vm?.liveData?.observe(this, Observer<LoginViewModel.LoginUiModel> { response ->
            response?.loginByAccountPasswordBean?.let { loginBean ->
                mLoginBean = loginBean
                //保存账号
                setLoginData(loginBean)
                //登录环信进入首页
                loginEMAndHome(loginBean)
            }
            // An errcode other than 200 shows errmsg, or a fallback text if errmsg is null or
            // empty; otherwise the certifyId, empty when data is missing, starts the SDK
            // verification.
            response?.initFaceVerifysBean?.let {
                //code
                if (!TextUtils.equals(it.errcode, "200")) {
                    val errmsg = it.errmsg
                    showShortMsg(
                        if (errmsg.isNullOrEmpty()) "网络错误请重试" else errmsg
                    )
                    return@Observer
                }
                //data
                val certifyId = (it.data as InitFaceVerifysBean?)?.certifyId ?: ""
                sdkFaceVerify(certifyId)
            }
            // Success needs errcode 200 and a data status of 1; any other result shows a message
            // and reruns checkAndFaceVerify after 2000 ms, so the flow repeats until it passes.
            response?.describeFaceVerifyBean?.let {
                //code
                if (!TextUtils.equals(it.errcode, "200")) {
                    val errmsg = it.errmsg
                    showShortMsg(
                        if (errmsg.isNullOrEmpty()) "认证失败，需要重新认证" else errmsg
                    )
                    Handler().postDelayed({
                        checkAndFaceVerify()
                    }, 2000)
                    return@Observer
                }
                //data
                if ("1" != (it.data as DescribeFaceVerifyBeans?)?.status) {
                    val errmsg = (it.data as DescribeFaceVerifyBeans?)?.message
                    showShortMsg(
                        if (errmsg.isNullOrEmpty()) "认证失败，需要重新认证" else errmsg
                    )
                    Handler().postDelayed({
                        checkAndFaceVerify()
                    }, 2000)
                    return@Observer
                }
                //登录环信进入首页
                loginEMAndHome(mLoginBean ?: LoginBean())
                //认证成功
            }
        })
    }

    /**
     * Filled by the enter handler before a login request; while it is null, the photo, UID and
     * save steps in setLoginData are skipped.
     */
    private var localBoundAccountBean: BoundLoginAccountEntity? = null
    /**
     * Last login response; the face-verify success path uses it, or an empty LoginBean if it is
     * still null.
     */
    var mLoginBean: LoginBean? = null
    private var loginUid: String? = null
    /**
     * Updates the phone and rank globals and the user info, then completes and saves the bound
     * account record with the response's photo URL and UID.
     */
    fun setLoginData(loginBean: LoginBean) {
        G_USER_PHONE = loginBean.cellPhone ?: ""
        G_USER_RANK = loginBean.userRank ?: ""
        setUserInfo(this, loginBean)
        localBoundAccountBean?.photourl = loginBean.photoURL ?: ""
        localBoundAccountBean?.LoggedInUserID = loginBean.UID
        localBoundAccountBean?.save()
        loginUid = loginBean.UID
    }

    fun loginEMAndHome(loginBean: LoginBean) {
        // The loginEM callback does its view work through runOnUiThread: it hides the loading
        // indicator, stores the login data and opens MainActivity.
        loginEM(loginBean.UID) {
            runOnUiThread {
                hideLoading2()
                setLoginData(loginBean)
                showShortMsg("登录成功")
                ActivityUtils.startActivity(
                    Intent(
                        this,
                        com.lorraro.providence.ui.activity.MainActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Sends the SDK meta info as metaInfo, and the init result comes back to initObserver as
     * initFaceVerifysBean.
     */
    fun checkAndFaceVerify() {
        //1、获取sdk的配置metaInfo，客户侧透传RP服务器
        val metaInfos = ZIMFacade.getMetaInfos(this)
        //2、获取certifyId
        val mParams = HashMap<String, String>()
        mParams["metaInfo"] = metaInfos
        vm?.initFaceVerify(mParams)
    }

    fun sdkFaceVerify(certifyId: String) {
        // The SDK result is only logged; 500 ms later the server is asked for the outcome through
        // describeFaceVerify.
        ZIMFacadeBuilder.create(this).verify(certifyId, true, null, ZIMCallback {
            Log.d("demo_face", "sdkFaceVerify $it")
            Handler().postDelayed({
                describeFaceVerify(certifyId)
            }, 500)
            return@ZIMCallback true
        })
    }

    /**
     * The answer returns to initObserver as describeFaceVerifyBean.
     */
    fun describeFaceVerify(certifyId: String) {
        val mParams = HashMap<String, String>()
        mParams["certifyId"] = certifyId
        vm?.describeFaceVerify(mParams)
    }

    /**
     * Area code without a plus sign, default 86, sent with both login and forget-password
     * requests.
     */
    private var mCode = "86"
    override fun fetchData() {
    }

    override fun initViews() {
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 111 is accepted, and an unchanged code skips the update; choosing 852
        // sets mCode to 852 and the label to +852.
        if (requestCode == 110 && resultCode == 111) {
            data?.getStringExtra("AREA_CODE")?.run {
                if (mCode != this) {
                    mCode = this
                    p86.text = "+$mCode"
                }
            }
        }
    }

    override fun initToolbar() {
        commonBack?.setOnClickListener {
            // In forget-password mode, back returns to the login layout instead of closing the
            // page.
            if (isForgetPassword) {
                isForgetPassword = false
                changePageStyle()
            } else {
                ActivityUtils.finishActivity(this, true)
            }
        }
    }

    override fun onBackPressed() {
        // System back reuses the toolbar handler, so both follow the same mode rules.
        commonBack?.performClick()
    }
}
