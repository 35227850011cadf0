/*
 * Collects a four-character SMS code and, depending on the mode in the intent extras, submits it
 * through LoginViewModel to log in or register, reset a password, or deregister the account.
 * onCreateV reads the extras and requests a code for the DES_ACCOUNT and FORGET_PASSWORD modes. It
 * also starts a 60-second resend countdown by posting the activity itself as a Runnable to a
 * Handler once per second, and registers an SMSSDK handler that reports outcomes back to the view
 * model. A text watcher copies each typed character into four boxes and slides a blinking
 * underline under the next empty box. onDestroy removes the pending tick, stops the blink and
 * unregisters SMS handlers.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.smssdk.wrapper.TokenVerifyResult
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.exitMyApp
import com.lorraro.providence.ext.getDeviceMode
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.getSystemInfoData
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.grayButtonBackground
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadingCompleteStyle
import com.lorraro.providence.ext.loadingStyle
import com.lorraro.providence.ext.priButtonBackground
import com.lorraro.providence.ext.quickLoginOrRegist
import com.lorraro.providence.ext.resetMarginLeft
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LoginViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_verify_code.*
import java.util.HashMap

/**
 *  短信验证码
 */
class VerifyCodeActivity : BaseVmActivity<LoginViewModel>(), Runnable {
    private var phone: String? = null
    private var code: String? = null
    /**
     * Picks the branch in both onCreateV and the enter click; a value matching none of the three
     * cases requests no code and submits nothing.
     */
    private var loginType = "NORMALL"

    private var oa: ObjectAnimator? = null
    /**
     * Assigned in onCreateV; run, the resend click and onDestroy all use it, so it must exist
     * before any of them runs.
     */
    lateinit var handler: Handler
    /**
     * Stays -1 until onCreateV starts the countdown; the resend click only acts once this is zero
     * or below.
     */
    private var countDown = -1
    private val COUNT_DOWN = 60
    /**
     * Initial left margin of the underline, under the first of four boxes that each take a quarter
     * of the screen width; computed once when the activity is constructed.
     */
    private val eighth = getScreenWidth() / 8 - 1.5.dp

    override fun needUseSoftInput(): Boolean = true

    override fun createVm(): LoginViewModel = LoginViewModel()

    override fun fetchData() {

    }

    override fun getLayoutId(): Int = R.layout.activity_verify_code

    override fun initObserver() {
        super.initObserver()
        // One emission can carry several non-null fields, and each one triggers its own action
        // independently.
        vm?.liveData?.observe(this) {
            it?.loginByAccountPasswordBean?.let { bean ->
                quickLoginOrRegist(bean)
            }
            it?.resetPasswordSuccess?.let { success ->
                if (success) {
                    // The activity is finished by class from the message callback, so it closes
                    // only after the message is shown.
                    showShortMsg("密码重置成功", this, {
                        ActivityUtils.finishActivity(VerifyCodeActivity::class.java)
                    })
                }
            }
            it?.logoutAccountSuccess?.let { success ->
                if (success) {
                    showShortMsg("注销账号成功！")
                    exitMyApp()
                }
            }
        }
        // A reminder containing the separator exactly once is split into two parts and rendered
        // with a tappable copy span. For example, "A客服微信B" gives ["A", "B"], but text with the
        // separator twice gives three parts and falls through to plain text.
        getSystemInfoData {
            // args[0] is the leading text and args[1] the contact value; both the value span and
            // the "(点击复制)" suffix copy args[1] to the clipboard.
            fun block(args: List<String>) {
                // 点击复制客服微信
                val clickBlock = {
                    ClipboardUtils.copyText(args[1])
                }
                SpanUtils.with(findViewById<MyTextView>(R.id.alert_msg))
                        .append(args[0])
                        .append("客服微信")
                        .append(args[1])
                        .setClickSpan(ContextCompat.getColor(this@VerifyCodeActivity, R.color.colorPrimary), true, View.OnClickListener {
                            clickBlock()
                        })
                        .append("(点击复制)")
                        .setClickSpan(Color.parseColor("#818182"), false, View.OnClickListener {
                            clickBlock()
                        })
                        .create()
            }

            // A null reminder becomes an empty string, so the view ends up with empty text.
            with(it.loginReminder ?: "") {
                if (this.contains("客服微信"))  {
                    this.split("客服微信").let { args ->
                        if (args.size == 2) {
                            block(args)
                            // Leaving the lambda here skips the plain-text assignment below, which
                            // would otherwise overwrite the span.
                            return@getSystemInfoData
                        }
                    }
                }
                findViewById<MyTextView>(R.id.alert_msg)?.text = this
            }
        }
    }

    override fun networkComplete() {
        super.networkComplete()
        // Restores the button from the loading style set before a request.
        enter.loadingCompleteStyle()
    }

    override fun initViews() {
        ClickUtils.applyPressedViewScale(enter)
        enter.singleClickListener {
            // Only exactly four characters are submitted; shorter input makes the click a no-op.
            if (editVerifyCode.text?.length == 4) {
                when (loginType) {
                    "NORMALL" -> {
                        HashMap<String, String>().apply {
                            // If the PHONE extra is missing, toString on the null String? yields
                            // "null", which is sent as-is.
                            put("cellphone", phone.toString())
                            put("channel", getChannel())
                            put("source ", "")
                            put("vcode", editVerifyCode.text.toString())
                            put("areacode", code.toString())
                            put("deviceModel", getDeviceMode())
                        }.let {
                            enter.loadingStyle()
                            vm?.autoLoginIIRegister(it)
                        }
                    }
                    "FORGET_PASSWORD" -> {
                        // Without a PASSWORD extra, this mode does nothing on click.
                        intent.getStringExtra("PASSWORD")?.let { password ->
                            HashMap<String, String>().apply {
                                put("cellphone", phone.toString())
                                put("password", password)
                                put("vcode", editVerifyCode.text.toString())
                            }.let {
                                enter.loadingStyle()
                                vm?.resetPassword(it)
                            }
                        }
                    }
                    "DES_ACCOUNT" -> {
                        // Unlike the other branches, this one does not switch the button to the
                        // loading style.
                        HashMap<String, String>().apply {
                            put("act", "3")
                            put("uid", G_UID)
                            put("vcode", editVerifyCode.text.toString())
                            put("areacode", code.toString())
                        }.let {
                            vm?.logoutAccount(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Created before the countdown is posted below, since postDelayed needs it.
        handler = Handler()
        loginType = intent.getStringExtra("KEY_LOGINTYPE") ?: "NORMALL"
        phone = intent.getStringExtra("PHONE")
        code = intent.getStringExtra("AREA_CODE")
        when(loginType) {
            "DES_ACCOUNT" -> {
                findViewById<MyTextView>(R.id.enter)?.text = "确定注销"
                vm?.getVerifyCode(phone ?: "", code ?: "")
            }
            "FORGET_PASSWORD" -> {
                vm?.getVerifyCode(phone ?: "", code ?: "")
            }
        }
        titleName.text = "输入短信验证码"
        enter.grayButtonBackground()
        // Only the last four digits are shown; "13800001234" yields "1234". Numbers of four
        // characters or fewer hide the line instead.
        if ((phone?.length ?: 0) > 4) {
            mobileEndCode.text = "已向您的手机${phone?.substring((phone?.length ?:0) - 4)}发送验证码"
        } else {
            mobileEndCode.inVisible()
        }
        initCodeEvent()
        // The first tick runs one second later; run then keeps reposting itself until the count
        // reaches zero.
        countDown = COUNT_DOWN
        handler.postDelayed(this, 1000)
        findViewById<MyTextView>(R.id.reSend).setOnClickListener {
            // Resending is accepted only after the countdown has stopped, so at most one tick
            // chain is pending at a time.
            if (countDown <= 0) {
                countDown = COUNT_DOWN
                vm?.getVerifyCode(phone ?: "", code ?: "")
                handler.postDelayed(this, 1000)
                findViewById<MyTextView>(R.id.reSend).setTextColor(ContextCompat.getColor(this,  R.color.aaa))
            }
        }

        // Maps each SDK callback to a status message and uploads it through appVerificationCode
        // when one is set.
        SMSSDK.registerEventHandler(object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any) {
                var uploadMsg = true
                var msg: String? = null
                // In this branch only events 3 and 2 set msg with uploadMsg still true; every
                // other event in this branch uploads nothing.
                if (result == -1) {
                    when (event) {
                        3 -> {
                            LogUtils.e("SMS_SEND_KEY ${phone}", "提交短信、语音验证码成功 event->${event} result->${result} \n data->${GsonUtils.toJson(data)}")
                            msg = "提交短信、语音验证码成功"
                        }
                        2 -> {
                            LogUtils.e("SMS_SEND_KEY ${phone}", "获取短信验证码成功 event->${event} result->${result} \n data->${GsonUtils.toJson(data)}")
                            msg = "获取短信验证码成功"
                        }
                        8 -> {
                            uploadMsg =false
                            LogUtils.e("SMS_SEND_KEY ${phone}", "获取语音验证码成功 event->${event} result->${result} \n data->${GsonUtils.toJson(data)}")
                        }
                        1 -> {
                            uploadMsg =false
                        }
                        9 -> {
                            uploadMsg =false
                            val s = data as TokenVerifyResult
                        }
                        10 -> {
                            uploadMsg =false
                        }
                    }
                } else if (result == 0) {
                    msg = "失败回调"
                    LogUtils.e("SMS_SEND_KEY ${phone}",  "失败回调 event->${event} result->${result} \n data->${GsonUtils.toJson(data)}")
                } else {
                    LogUtils.e("SMS_SEND_KEY ${phone}", "其他失败回调 event->${event} result->${result} \n data->${GsonUtils.toJson(data)}")
                    msg = "其他失败回调"
                }
                // Both conditions are needed: uploadMsg false blocks the upload, and a null msg
                // means no case assigned a status.
                if (uploadMsg && msg != null) {
                    HashMap<String, String>().apply {
                        put("cellphone", phone.toString())
                        put("status", msg.toString())
                        put("event", event.toString())
                        put("result", result.toString())
                        put("data", GsonUtils.toJson(data))
                    }.let {
                        vm?.appVerificationCode(it)
                    }
                }
            }
        })
    }

    override fun run() {
        // Ticks that arrive after the activity is gone do nothing.
        if (!ActivityUtils.isActivityAlive(this)) return
        // Starting from 60, the first tick shows "重新发送（59）"; the sixtieth tick reaches 0, switches
        // the text to the primary color and stops reposting.
        countDown--
        if (countDown <= 0) {
            findViewById<MyTextView>(R.id.reSend).setTextColor(ContextCompat.getColor(this,  R.color.colorPrimary))
            findViewById<MyTextView>(R.id.reSend).text = "重新发送"
        } else {
            findViewById<MyTextView>(R.id.reSend).text = "重新发送（$countDown）"
            handler.postDelayed(this, 1000)
        }
    }

    private fun initCodeEvent() {
        // Places the underline under the first box before any input.
        line.resetMarginLeft(eighth)
        openAlphaAnim()
        //输入监听，逐位显示验证码并位移横线
        editVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // All four boxes are cleared and refilled from the full text, so deleting a
                // character also empties its box; characters past index 3 are ignored.
                code0.text = ""
                code1.text = ""
                code2.text = ""
                code3.text = ""
                editable?.let {
                    for (i in 0 until it.length) {
                        when(i) {
                            0 -> {
                                code0.text = it[0].toString()
                            }
                            1 -> {
                                code1.text = it[1].toString()
                            }
                            2 -> {
                                code2.text = it[2].toString()
                            }
                            3 -> {
                                code3.text = it[3].toString()
                            }
                        }
                    }
                    // Runs on every change, including deletions, so the underline follows the
                    // length both ways.
                    openAnim()
                }
            }
        })
    }

    private fun openAnim() {
        // Guards against text changes delivered while the activity is finishing.
        if (!ActivityUtils.isActivityAlive(this)) return
        line.visible()
        editVerifyCode.text?.let {
            val textLength = it.length
            // The animation starts from the underline's current left margin, so rapid typing
            // continues from wherever the previous animation left it.
            var rightMargin = 0
            (line.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                rightMargin = it.leftMargin
            }
            //使用属性动画来移动
            var endMargin = eighth + getScreenWidth() / 4 * textLength
            // Restarts the blink if reaching four characters cancelled it and a character was then
            // deleted.
            resetAlphaAnim()
            // At four characters there is no next box, so the line is hidden, blinking stops and
            // the button takes the primary style.
            if (textLength > 3) {
                endMargin = getScreenWidth() - eighth
                cancelAlphaAnim()
                line.gone()
                enter.priButtonBackground()
            } else {
                enter.grayButtonBackground()
            }
            val distance = Math.abs(rightMargin - endMargin)
            // Animates the margin from the start value to the target over 300 ms.
            ValueAnimator.ofInt(rightMargin, endMargin).apply {
                addUpdateListener {
                    val marginLeft: Int = it?.animatedValue as Int
                    line.resetMarginLeft(marginLeft)
                }
                duration = 300
            }.start()
        }
    }

    /**
     * 输入框下面的底部线的透明渐变
     */
    private fun openAlphaAnim() {
        //line透明度渐变
        oa = ObjectAnimator.ofFloat(line, "alpha", 0F, 1F).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1000
        }
        oa?.start()
    }

    private fun cancelAlphaAnim() {
        oa?.cancel()
    }

    private fun resetAlphaAnim() {
        oa?.let {
            // A cancelled animator reports not started, so this restarts it; a running one is left
            // as is.
            if (!it.isStarted) {
                it.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending countdown tick so run is not called after destruction.
        handler.removeCallbacks(this)
        cancelAlphaAnim()
        oa = null
        // Any exception from unregistering is swallowed so that teardown finishes.
        try {
            SMSSDK.unregisterAllEventHandler()
        } catch (e: java.lang.Exception) {
        }
    }

    fun getChannel(): String = try {
        // Reads the UMENG_CHANNEL entry from the application meta-data; a missing entry returns an
        // empty string.
        val channel = this.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL")
        LogUtils.eTag("channel", "渠道名称:$channel")
        channel ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        // An unknown package name also yields an empty string, so the login map always receives a
        // non-null channel.
        LogUtils.eTag("channel exception", "NameNotFoundException:")
        ""
    }
}
