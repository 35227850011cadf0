/*
 * Gathers app-wide extension helpers for several jobs: Retrofit service access, network listener
 * registration, per-channel audit checks, and a ViewModel coroutine wrapper that reports loading
 * state. It also handles responses, returning data on errcode "200" and otherwise showing messages
 * and reacting to specific error codes. Other helpers configure and start the one-tap login page
 * through JVerificationInterface, log out of EMClient with screen cleanup, and offer small color,
 * digit and SMS-code utilities. Many helpers extend Any so any class can call them, and the audit
 * checks read shared state through properties such as G_CHANNEL, ANDROID_OPEN_VALUE and isLogin().
 */
package com.lorraro.providence.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.CENTER_HORIZONTAL
import android.widget.RelativeLayout.CENTER_VERTICAL
import android.widget.RelativeLayout.LayoutParams
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.viewModelScope

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jiguang.verifysdk.api.VerifyListener
import cn.smssdk.SMSSDK

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMPresence
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.lorraro.providence.ImMsgListener
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.ErrorBean
import com.lorraro.providence.entity.NetworkConfig
import com.lorraro.providence.entity.WelEvenBean
import com.lorraro.providence.manager.ApiService
import com.lorraro.providence.manager.RetrofitManager
import com.lorraro.providence.ui.activity.ChatActivity
import com.lorraro.providence.ui.activity.ExchangeCouponActivity
import com.lorraro.providence.ui.activity.LoginByAccountPasswordActivity
import com.lorraro.providence.ui.activity.LoginIIRegistActivity
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.ui.activity.MasterRecordVideoClass
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 生成ApiService
 */
fun Any.getApiService(): ApiService = RetrofitManager.getInstance().apiService!!


/**
 * 网络状态监听
 * addNetworkChangeListener
 * removeNetworkChangeListener
 */

fun Any.addNetworkChangeListener(onNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener) {
    // Checking first keeps the same listener from being registered twice with NetworkUtils.
    if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(onNetworkStatusChangedListener)) {
        NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener)
    }
}

fun Any.removeNetworkChangeListener(onNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener) {
    // Unregisters only when the listener is currently registered, so calling this twice or before
    // adding it does nothing.
    if (NetworkUtils.isRegisteredNetworkStatusChangedListener(onNetworkStatusChangedListener)) {
        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener)
    }
}

// 根据渠道、登录状态和开关值判断是否处于审核模式
private fun Any._needAudit(no: String = "huawei"): Boolean {

    val userRank = this.G_USER_RANK
    // Turns the rank string into an Int, falling back to 0 when it is null or not numeric; for
    // example "2" gives 2 and "vip" gives 0.
    val userRankInt = userRank?.toIntOrNull().let {
        if (it == null || userRank == null) 0
        else it
    }

    // Only the channel equal to no is evaluated; any other channel returns false at the end. Each
    // branch below writes no back into G_CHANNEL before returning.
    if (no == this.G_CHANNEL || no == this.G_CHANNEL) {
        if (isLogin()) {
            // For a logged-in user with IS_USER set, ANDROID_OPEN_VALUE decides: "0" means audit,
            // "1" means audit only for rank below 1 with source "gaorenhui", and anything else
            // means no audit.
            if (IS_USER) {
                return when (this.ANDROID_OPEN_VALUE) {
                    "0" -> {
                        true
                            .also { G_CHANNEL = no }
                    }

                    "1" -> {
                        // Example: value "1" with rank "2" gives false; rank null with source
                        // "gaorenhui" gives true.
                        if (userRankInt >= 1) {
                            false
                                .also { G_CHANNEL = no }
                        } else {
                            if (this.G_SOURCE_NAME == "gaorenhui") true
                                .also { G_CHANNEL = no }
                            else false
                                .also { G_CHANNEL = no }
                        }
                    }

                    "2" -> {
                        false
                            .also { G_CHANNEL = no }
                    }

                    else -> {
                        false
                            .also { G_CHANNEL = no }
                    }
                }
            }
            // A logged-in user with IS_USER false never counts as audit.
            G_CHANNEL = no
            return false
        } else {
            // When logged out, the values "0" and "1" both mean audit, while "2" or any other
            // value does not.
            return when (this.ANDROID_OPEN_VALUE) {
                "0" -> {
                    true
                        .also { G_CHANNEL = no }
                }

                "1" -> {
                    true
                        .also { G_CHANNEL = no }
                }

                "2" -> {
                    false
                        .also { G_CHANNEL = no }
                }

                else -> {
                    false
                        .also { G_CHANNEL = no }
                }
            }

        }
    }
    return false
}

private fun Any._needAuditPure(no: String = "kuaishou", ignoreLogin: Boolean = true): Boolean {

    val userRank = this.G_USER_RANK
    val userRankInt = userRank?.toIntOrNull()

    // Uses the same channel match as _needAudit, but the result comes from the
    // G_ANDROID_IS_AUDIT_SYSTEM flag instead of ANDROID_OPEN_VALUE and rank.
    if (no == this.G_CHANNEL || no == this.G_CHANNEL) {
        // With ignoreLogin true, the default, login state is not consulted at all.
        if (ignoreLogin) {
            return if (this.G_ANDROID_IS_AUDIT_SYSTEM) {
                true
                    .also { G_CHANNEL = no }
            } else {
                false
                    .also { G_CHANNEL = no }
            }
        }
        if (isLogin()) {
            return if (this.G_ANDROID_IS_AUDIT_SYSTEM) {
                true
                    .also { G_CHANNEL = no }
            } else {
                false
                    .also { G_CHANNEL = no }
            }

        } else {
            // When login is consulted and the user is logged out, audit mode is always on.
            return true
                .also { G_CHANNEL = no }
        }
    }

    return false
}


fun Any.needAuditOfHuaWei(): Boolean {
    if (_needAudit("huawei")) {
        // Re-reads G_CHANNEL after _needAudit ran, so the answer is true only when the channel is
        // and stays "huawei".
        if ("huawei" == this.G_CHANNEL) {
            return true
        }
    }
    return false
}

fun Any.needAuditOfRongYao(): Boolean {
    // Uses the same two-step check as needAuditOfHuaWei, for the "rongyao" channel.
    if (_needAudit("rongyao")) {
        if ("rongyao" == this.G_CHANNEL) {
            return true
        }
    }
    return false
}


fun Any.needAudit(): Boolean {
    // The || chain stops at the first channel that reports audit. Only "kuaishou" uses the
    // flag-based _needAuditPure with its default ignoreLogin; all the others use the
    // ANDROID_OPEN_VALUE rules.
    return _needAudit("huawei") || _needAudit("oppo") || _needAudit(
        "vivo"
    ) || _needAudit("rongyao") || _needAudit("m360") || _needAudit(
        "xiaomi"
    ) || _needAudit("meizu") || _needAudit("baidu") || _needAudit("nearme") || _needAudit(
        "yingyongbao"
    ) || _needAudit("wandoujia")
            || _needAuditPure("kuaishou") || _needAudit("douyin")
}


/**
 * 协程封装
 */
fun BaseAppViewModel.launch(
    loadingType: Int = 0,
    openLoading: Boolean = true,
    config: NetworkConfig? = null,
    completeFun: (() -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Throwables that are not Exceptions get past the catch below and reach this handler, which
    // posts the same end-of-loading bean.
    val handler = CoroutineExceptionHandler { _, exception ->
        if (openLoading) {
            complete?.value = BaseViewModel.CommonBean(loadingType, true)
        }

    }
    // Runs on the main dispatcher so complete?.value can be set directly from the coroutine; the
    // returned Job lets callers cancel it.
    return viewModelScope.launch(Dispatchers.Main + handler) {
        if (openLoading) {
            // A bean with false is posted before the block and one with true after it, both
            // carrying loadingType.
            complete?.value = BaseViewModel.CommonBean(loadingType, false)
        }
        try {
            // Exceptions from block are logged under the tag "network_error" and not rethrown, so
            // callers see no failure apart from the log.
            block()
        } catch (e: Exception) {
            LogUtils.eTag("network_error", e.message)
        } finally {
            // Runs whether block succeeded, failed or was cancelled; completeFun is invoked after
            // the loading state is reset.
            if (openLoading) {
                complete?.value = BaseViewModel.CommonBean(loadingType, true)
            }
            completeFun?.invoke()
        }
    }
}

fun <V> BaseBean<V>?.code200(): Boolean {
    // convertBean is called with its defaults so that a non-200 response still shows its message
    // and triggers the error-code handling; its return value is discarded.
    this?.apply {
        this.convertBean()
    }
    // A null bean yields false.
    return this?.errcode == "200"
}

/**
 * Compares errcode only, without toasts or error-code side effects.
 */
fun <V> BaseBean<V>?.code200Pure(): Boolean = this?.errcode == "200"

fun <V> BaseBean<V>?.code200False(): Boolean {
    this?.apply {
        this.convertBean()
    }
    // Inverse of code200 with the same side effects; a null bean yields true.
    return this?.errcode != "200"
}


/**
 * 转换对象 拿不到就返回null
 */

fun <V> BaseBean<V>?.convertBean(
    needShowError: Boolean = true, context: Context? = null,
    errorCallback: ((ErrorBean) -> Unit)? = null
): V? {

    // A null response returns null without showing anything or calling errorCallback.
    if (this == null) return null

    val realCode = this.errcode
    val msg = errmsg

    // On success the data is returned as is, which may itself be null.
    if (realCode == "200") {
        return this.data
    }

    LogUtils.e("请求失败", "code--$realCode")

    if (needShowError && !msg.isNullOrEmpty()) {
        // The message "uid不可为空" is never toasted; every other non-empty message is shown when
        // needShowError is true.
        if (msg != "uid不可为空") {
            showShortMsg(msg)
        }
    }

    try {
        // Error-code reactions run only when the top activity is alive. Any exception thrown
        // inside is swallowed, so the error callback and the null return still happen.
        if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
            realCode?.let<String, Unit> {
                when (realCode) {
                    "40001" -> {
                        // 40001 clears stored user info without changing screens.
                        clearUserInfo()
                    }
                    "40500" -> {
                    }
                    "40567" -> {
                        // 40567 closes the top screen only when it is ExchangeCouponActivity.
                        if (ActivityUtils.getTopActivity() is ExchangeCouponActivity) {
                            ActivityUtils.finishActivity(ActivityUtils.getTopActivity())
                        }
                    }
                    "40569" -> {
                    }
                    "40934" -> {
                        Log.e("okhttp.OkHttpClien", "convertBean1: $realCode")
                        // 40934 posts a WelEvenBean carrying code 40934 and the response data to
                        // the default EventBus.
                        WelEvenBean().apply {
                            Log.e("okhttp.OkHttpClien", "convertBean2: $realCode")
                            code = 40934
                            Log.e("okhttp.OkHttpClien", "convertBean3: $realCode")
                            bean = this@convertBean.data
                            Log.e("okhttp.OkHttpClien", "convertBean4: ${this@convertBean.data}")
                            Log.e("okhttp.OkHttpClien", "convertBean4: ${this.toString()}")
                            EventBus.getDefault().post(this)
                        }
                    }
                    "40942" -> {
                        // 40942 and 40943 close the top screen only when it is
                        // MasterRecordVideoClass or ChatActivity respectively.
                        if (ActivityUtils.getTopActivity() is MasterRecordVideoClass) ActivityUtils.finishActivity(
                                ActivityUtils.getTopActivity(), true
                        )
                    }
                    "40943" -> {
                        if (ActivityUtils.getTopActivity() is ChatActivity) ActivityUtils.finishActivity(
                                ActivityUtils.getTopActivity(), true
                        )
                    }
                    "44001", "44002" -> {
                        // 44001 and 44002 clear user info and return to MainActivity. They click
                        // its button0 view when MainActivity is on top, then open
                        // LoginIIRegistActivity above it.
                        clearUserInfo()
                        finish2MainActivity()
                        if (ActivityUtils.getTopActivity() is MainActivity) {
                            (ActivityUtils.getTopActivity() as MainActivity).apply {
                                findViewById<MyFrameLayout>(R.id.button0)?.performClick()
                            }
                        }
                        ActivityUtils.startActivity(LoginIIRegistActivity::class.java)
                    }

                }
            }

        }
    } catch (e: Exception) {

    }

    // Every non-null, non-200 response reaches the callback with its code and message, even when
    // the code was handled above.
    errorCallback?.invoke(ErrorBean(realCode, msg))

    return null
}


fun Any.showLongMsg(msg: String? = null) {
    // Null or empty messages are ignored.
    if (msg.isNullOrEmpty()) return
    ToastUtils.showLong(msg)
}

fun Any.showShortMsg(msg: String? = null, activity: Activity? = null, callBack: (() -> Unit)? = null) {
    if (msg.isNullOrEmpty()) return
    ToastUtils.showShort(msg)
    // The callback fires only when both activity and callBack are given. It runs 2000 ms after the
    // toast and is skipped if the activity is no longer alive by then.
    if (null != activity && callBack != null) {
        try {
            // The no-argument Handler binds to the calling thread's Looper. A failure creating it
            // is caught and swallowed, and then no callback runs.
            Handler().postDelayed({
                if (ActivityUtils.isActivityAlive(activity)) {
                    callBack.invoke()
                }
            }, 2000)
        } catch (e: java.lang.Exception) {

        }
    }

}

fun Context.setLoginUIStyle() {

    // Builds three custom views for the login page: an alternative-login button, a service line
    // pinned to the bottom, and a back arrow for the privacy page.
    val logBtnOtherLoginWid = MyTextView(this).apply {
        setBackgroundResource(R.mipmap.quick_other_login)
        text = "其他账号登录"
        setTextColor(ActivityCompat.getColor(this@setLoginUIStyle, R.color.colorPrimary))
        textSize = 15f
        gravity = Gravity.CENTER
    }

    val serviceWid = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        bottomMargin = 20.dp
        addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
    }
    val logBtnServiceWid = MyTextView(this).apply {
        text = "客服电话 400-000-0000"
        setTextColor(Color.parseColor("#818182"))
        textSize = 13f
        gravity = Gravity.CENTER
        layoutParams = serviceWid
    }


    // The button is 300 by 36 dp, centered horizontally, 210 dp from the top.
    val logBtnOtherLoginWidRules = LayoutParams(300.dp, 36.dp).apply {
        addRule(CENTER_HORIZONTAL)
        topMargin = 210.dp
    }

    logBtnOtherLoginWid.layoutParams = logBtnOtherLoginWidRules

    var wid = MyImageView(this).apply {
        // A 20 dp square icon, 15 dp from the left and vertically centered; it is passed later as
        // the privacy page's return button.
        var params = LayoutParams(20.dp, 20.dp).apply {
            leftMargin = 15.dp
            addRule(CENTER_VERTICAL)
        }
        setImageResource(R.drawable.fh_tb_yjt)
        layoutParams = params
    }

    val needAudit = this.needAudit()

    // Two PrivacyBean entries feed setPrivacyNameAndUrlBeanList, each with its own separator
    // string.
    val list: ArrayList<PrivacyBean> = ArrayList()
    if (true) {
        val privacyBean = PrivacyBean(
            "示例应用用户协议",
            "http://www.app-site.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5F6967E3C7984", "、"
        )
        val privacyBean1 = PrivacyBean(
            "示例应用隐私政策",
            "http://www.app-site.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5D8872C2E750B", ","
        )
        list.add(privacyBean)
        list.add(privacyBean1)
    }

    // Values such as -0x1 are ARGB ints, here opaque white. The image paths name drawable or
    // mipmap resources by file name.
    val builder = JVerifyUIConfig.Builder()
        .setAuthBGImgPath("main_bg")
        .setNavColor(-0x1)
        .setNavText(" ")
        .setPrivacyNameAndUrlBeanList(list)
        .setNavTextColor(-0x1)
        .setNavReturnImgPath("fh_tb_yjt")
        .setNavReturnBtnWidth(20)
        .setNavReturnBtnHeight(20)
        .setNavReturnBtnOffsetX(15)
        .setLogoWidth(60)
        .setLogoHeight(60)
        .setLogoHidden(false)
        .setNumberColor(0xFF333333.toInt())
        .setNumberTextBold(true)
        .setNumberSize(17)
        .setLogBtnText("一键登录")
        .setLogBtnTextColor(-0x1)
        .setLogBtnImgPath("dl_yj_ant")
        .setAppPrivacyOne("示例应用用户协议", "http://www.app-site.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5F6967E3C7984")
        .setAppPrivacyTwo("示例应用隐私政策", "http://www.app-site.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5D8872C2E750B")
        .setAppPrivacyColor(0xFF828282.toInt(), 0xFFF75F47.toInt())
        .setUncheckedImgPath("umcsdk_uncheck_image")
        .setCheckedImgPath("umcsdk_check_image")
        .setSloganTextColor(0xFF999999.toInt())
        .setLogoOffsetY(50)
        .setLogoImgPath("dl_yj_logot")
        .setNumFieldOffsetY(130)
        .setSloganOffsetY(10080)
        .setLogBtnOffsetY(260)
        .setNumberSize(18)
        .setPrivacyMarginL(20)
        .setPrivacyOffsetY(60)
        .enableHintToast(true, Toast.makeText(this, "请勾选协议及隐私政策", Toast.LENGTH_LONG))
        .setPrivacyState(false)
        .setNavTransparent(true)
        .setPrivacyStatusBarDarkMode(false)
        .setStatusBarTransparent(true)
        .setStatusBarDarkMode(true)
        .addCustomView(logBtnOtherLoginWid, true) { context, view ->
            if (ActivityUtils.isActivityAlive(this)) ActivityUtils.startActivity(
                Intent(
                    this, LoginByAccountPasswordActivity::class.java
                ).apply {
                    putExtra("FromQuickLogin", true)
                })
            else {
                // If this context is no longer alive, the click falls back to finish2MainActivity
                // instead of opening the account-password screen.
                this.finish2MainActivity()
            }
        }
        .addCustomView(logBtnServiceWid, false) { context, view -> PhoneUtils.dial("400-000-0000") }
        .setPrivacyNavColor(Color.WHITE)
        .setPrivacyStatusBarDarkMode(true)
        .setPrivacyStatusBarTransparent(true)
        .setPrivacyNavTitleTextSize(18)
        .setPrivacyNavTitleTextColor(0xFF333333.toInt())
        .setPrivacyNavReturnBtn(wid).build()
    // The installed configuration is used by later loginAuth calls, and quickLogin calls this
    // right before authenticating.
    JVerificationInterface.setCustomUIWithConfig(builder)
}

/**不开启快捷登陆去登陆页**/
fun goLoginButNoOpenQuickLogin(context: Context?) {
    // Does nothing for a null or dead context; the extra "BOOL" is false on this path.
    if (ActivityUtils.isActivityAlive(context)) {
        val intent = Intent(context, LoginIIRegistActivity::class.java)
        intent.putExtra("BOOL", false)
        ActivityUtils.startActivity(intent)
    }
}

/**是否支持快捷登陆**/
fun BaseActivity.isSupportQuickLogin(): Boolean =
        JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(this)

fun Any.quickLogin(context: Context?, listener: VerifyListener, authPageEventListener: AuthPageEventListener) {
    // Returns silently, with no listener callback, when the context is dead, the SDK failed to
    // initialise, or the current network cannot start verification.
    if (ActivityUtils.isActivityAlive(context)) {
        if (!JVerificationInterface.isInitSuccess()) {
            return
        }
        // 当前网络环境是否可以发起认证
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            return
        }
        // The custom UI has to be set before loginAuth opens the page.
        context?.setLoginUIStyle()
        // When a previous pre-login succeeded, the auth page opens directly; otherwise preLogin
        // runs first with a 3000 ms timeout.
        if (MyConstants.preLoginSuccess) {
            JVerificationInterface.loginAuth(context, false, listener, authPageEventListener)
        } else {
            JVerificationInterface.preLogin(context, 3000) { code, content, jsonObject ->
                if (code == 7000) {
                    JVerificationInterface.loginAuth(context, false, listener, authPageEventListener)
                }
            }
        }
    }
}

fun Any.goLogin(context: Context?) {
    // The context argument is not used; ActivityUtils starts the screen from its current top
    // activity.
    ActivityUtils.startActivity(LoginIIRegistActivity::class.java)
}

fun BaseActivity.exitHXAndClearUserInfo(success: (() -> Unit)? = null) {
    // The loading dialog is hidden on both outcomes, but user info is cleared only on a successful
    // logout.
    showLoading2()

    EMClient.getInstance().logout(true, object : EMCallBack {
        override fun onSuccess() {
            hideLoading2()
            clearUserInfo()
            success?.invoke()
        }

        override fun onError(code: Int, message: String) {
            hideLoading2()
            // On failure the stored user info is kept and only a toast is shown.
            showShortMsg("操作失败，请重新操作")
        }
    })
}

fun Any.exitMyApp(activity: BaseActivity? = null, success: (() -> Unit)? = null) {
    try {
        activity?.showLoading2()

        // Before logout, this sets REFRESHONLINESTATUS and detaches the shared ImMsgListener so no
        // further messages reach it.
        MyConstants.REFRESHONLINESTATUS = true
        EMClient.getInstance()?.chatManager()?.removeMessageListener(ImMsgListener.getInstance())

        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
                activity?.hideLoading2()
                clearUserInfo()

                // Pops every activity above MainActivity without finishing MainActivity itself,
                // then opens the login screen on top.
                ActivityUtils.finishToActivity(MainActivity::class.java, false, false)

                goLogin(ActivityUtils.getTopActivity())
                success?.invoke()
            }

            override fun onError(code: Int, message: String) {
                activity?.hideLoading2()
                showShortMsg("操作失败，请重新操作")
            }

            override fun onProgress(progress: Int, status: String) {

            }
        })
    } catch (e: Exception) {
        // Exceptions thrown while starting logout get the same handling as an onError callback.
        activity?.hideLoading2()
        showShortMsg("操作失败，请重新操作")
    }
}

fun Any.exitMyAppPure(activity: BaseActivity? = null, success: (() -> Unit)? = null) {
    try {
        activity?.showLoading2()

        // Performs the same logout as exitMyApp without touching the message listener or
        // REFRESHONLINESTATUS, and it leaves the user on MainActivity instead of opening the login
        // screen.
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
                activity?.hideLoading2()
                clearUserInfo()

                ActivityUtils.finishToActivity(MainActivity::class.java, false, false)
                success?.invoke()
            }

            override fun onError(code: Int, message: String) {
                activity?.hideLoading2()
                showShortMsg("操作失败，请重新操作")
            }

            override fun onProgress(progress: Int, status: String) {

            }
        })
    } catch (e: Exception) {
        activity?.hideLoading2()
        showShortMsg("操作失败，请重新操作")
    }
}

/**
 * Color.parseColor receives either the checked string or default, so default itself has to be a
 * parseable color.
 */
fun Any.checkStringColorReturnInt(
    color: String? = null,
    default: String = "#f85f48"
): Int = Color.parseColor(this.checkStringColor(color, default))

fun Any.checkStringColor(color: String? = null, default: String = "#f85f48"): String =
        if (color == null) default
        else {
            //检验颜色表达式
            when (color.length) {
                // Only the length and the leading '#' are checked: "#ff5f48" and "#80ff5f48" pass,
                // while "ff5f48", "#fff" and null fall back to default.
                7, 9 -> {
                    val first = color.subSequence(0, 1)
                    if (first == "#") color
                    else default
                }
                else -> default
            }
        }

/**
 * 初始化友盟统计
 */
fun Any.initUM(context: Context?) {
    // A null context skips SDK setup entirely.
    if (context == null) {
        return
    }
    // Initialises the analytics SDK for phone devices, with page views collected in the legacy
    // automatic mode.
    UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, null)
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO)

}

/**
 * 获取验证码
 */
fun Any.getVerificationCodeNew(mCode: String?, phoneStr: String?) {
    // Country code "86" and every other code, null included, use two different fixed template
    // identifiers.
    if (mCode == "86") {
        SMSSDK.getVerificationCode("1233439", mCode, phoneStr)

    } else {
        SMSSDK.getVerificationCode("7400324", mCode, phoneStr)
    }
}

fun String?.extractDigit(): Int {
    if (this == null) {
        return 0
    } else {
        // Removes every non-digit run and parses what remains: "abc12x3" gives 123, "-5" gives 5,
        // and null or digit-free input gives 0. More digits than Int can hold make toInt throw
        // NumberFormatException.
        val notDigits = "\\D+"
        val pattern = Regex(notDigits).replace(this, "")
        return if (pattern.isEmpty()) {
            return 0
        } else pattern.toInt()
    }
}

fun Any.followAdminStatus() {
    // Only logged-in users subscribe; otherwise nothing happens.
    if (isLogin()) {
        val emPresenceManager = EMClient.getInstance().presenceManager()
        // Subscribes to the presence of MyConstants.ADMIN for 24 * 60 * 60 = 86400, one day
        // counted in seconds; both outcomes are only logged.
        emPresenceManager.subscribePresences(
                arrayListOf(MyConstants.ADMIN),
                24 * 60 * 60.toLong(),
                object : EMValueCallBack<List<EMPresence>> {
                    override fun onSuccess(value: List<EMPresence>?) {
                        LogUtils.e("PresenceUser1111", "Presence user: " + GsonUtils.toJson(value) + " success")
                    }

                    override fun onError(error: Int, errorMsg: String) {
                        LogUtils.e("TAG", "Presence failed, error: $error errormsg: ${errorMsg}")

                    }
                }
        )
    }
}
