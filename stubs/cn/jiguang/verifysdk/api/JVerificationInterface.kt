// Stand-in for JiGuang's one-tap carrier sign-in (cn.jiguang.verifysdk.api; not the vendor's
// code). Carrier sign-in can't be reached here: set-up reports failure, checkVerifyEnable is false,
// and every token or login request answers NOT_AVAILABLE, so the app offers its other logins.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.view.View
import org.json.JSONObject

object JVerificationInterface {
    const val NOT_AVAILABLE = -1
    private const val MESSAGE = "one-tap sign-in is not available"

    /**
     * Does nothing here; the library turns on its debug logging.
     */
    @JvmStatic
    fun setDebugMode(debug: Boolean) {}

    @JvmStatic
    fun init(context: Context, callback: RequestCallback<String>) = callback.onResult(NOT_AVAILABLE, MESSAGE)

    @JvmStatic
    fun isInitSuccess() = false

    @JvmStatic
    fun checkVerifyEnable(context: Context?) = false

    @JvmStatic
    fun getToken(context: Context, listener: VerifyListener) = listener.onResult(NOT_AVAILABLE, MESSAGE, null, null)

    @JvmStatic
    fun preLogin(context: Context?, timeout: Int, listener: PreLoginListener) = listener.onResult(NOT_AVAILABLE, MESSAGE, null)

    @JvmStatic
    fun loginAuth(context: Context?, autoFinish: Boolean, listener: VerifyListener, eventListener: AuthPageEventListener?) =
        listener.onResult(NOT_AVAILABLE, MESSAGE, null, null)

    /**
     * Keeps nothing here; in the library it sets the look of the sign-in page it opens.
     */
    @JvmStatic
    fun setCustomUIWithConfig(config: JVerifyUIConfig) {}

    /**
     * The callback is never called here, unlike the library, which reports the closing of the page
     * through it.
     */
    @JvmStatic
    fun dismissLoginAuthActivity(needCloseAnim: Boolean, callback: RequestCallback<String>?) {}
}

fun interface VerifyListener {
    fun onResult(code: Int, content: String?, operator: String?, operatorReturn: JSONObject?)
}

/** The three-value form of VerifyListener. */
fun VerifyListener(block: (Int, String?, String?) -> Unit) = VerifyListener { code, content, operator, _ -> block(code, content, operator) }

fun interface PreLoginListener {
    fun onResult(code: Int, content: String?, operatorReturn: JSONObject?)
}

fun interface RequestCallback<T> {
    fun onResult(code: Int, msg: T)
}

abstract class AuthPageEventListener {
    abstract fun onEvent(cmd: Int, msg: String?)
}

fun interface JVerifyUIClickCallback {
    fun onClicked(context: Context?, view: View?)
}

class PrivacyBean(val name: String?, val url: String?, val separator: String?)

/** The look of the sign-in page; there is no page, so the settings are only taken. */
@Suppress("UNUSED_PARAMETER")
class JVerifyUIConfig private constructor() {
    class Builder {
        fun setAuthBGImgPath(path: String?) = this
        fun setNavColor(color: Int) = this
        fun setNavText(text: String?) = this
        fun setNavTextColor(color: Int) = this
        fun setNavReturnImgPath(path: String?) = this
        fun setNavReturnBtnWidth(width: Int) = this
        fun setNavReturnBtnHeight(height: Int) = this
        fun setNavReturnBtnOffsetX(x: Int) = this
        fun setNavTransparent(transparent: Boolean) = this
        fun setPrivacyNameAndUrlBeanList(list: List<PrivacyBean>?) = this
        fun setLogoWidth(width: Int) = this
        fun setLogoHeight(height: Int) = this
        fun setLogoHidden(hidden: Boolean) = this
        fun setLogoOffsetY(y: Int) = this
        fun setLogoImgPath(path: String?) = this
        fun setNumberColor(color: Int) = this
        fun setNumberTextBold(bold: Boolean) = this
        fun setNumberSize(size: Int) = this
        fun setNumFieldOffsetY(y: Int) = this
        fun setLogBtnText(text: String?) = this
        fun setLogBtnTextColor(color: Int) = this
        fun setLogBtnImgPath(path: String?) = this
        fun setLogBtnOffsetY(y: Int) = this
        fun setAppPrivacyOne(name: String?, url: String?) = this
        fun setAppPrivacyTwo(name: String?, url: String?) = this
        fun setAppPrivacyColor(baseColor: Int, protocolColor: Int) = this
        fun setUncheckedImgPath(path: String?) = this
        fun setCheckedImgPath(path: String?) = this
        fun setSloganTextColor(color: Int) = this
        fun setSloganOffsetY(y: Int) = this
        fun setPrivacyMarginL(margin: Int) = this
        fun setPrivacyOffsetY(y: Int) = this
        fun setPrivacyState(checked: Boolean) = this
        fun enableHintToast(enable: Boolean, toast: android.widget.Toast?) = this
        fun setPrivacyStatusBarDarkMode(dark: Boolean) = this
        fun setPrivacyStatusBarTransparent(transparent: Boolean) = this
        fun setStatusBarTransparent(transparent: Boolean) = this
        fun setStatusBarDarkMode(dark: Boolean) = this
        fun addCustomView(view: View?, finishFlag: Boolean, callback: JVerifyUIClickCallback?) = this
        fun setPrivacyNavColor(color: Int) = this
        fun setPrivacyNavTitleTextSize(size: Int) = this
        fun setPrivacyNavTitleTextColor(color: Int) = this
        fun setPrivacyNavReturnBtn(view: View?) = this
        fun build() = JVerifyUIConfig()
    }
}
