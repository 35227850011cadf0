/*
 * Top-level helpers shared across the app's screens: dp and URL conversion, money, phone and time
 * formatting, login and navigation checks, loading dialogs, and permission, upgrade and
 * notification prompts. It also holds the post-login sequence. Most helpers are extensions on Any?
 * so they can be called from any class, and the @JvmName twins give Java callers a plain static
 * form. Several share process-wide state such as the G_ fields and the MyConstants flags, and the
 * configuration read by getSystemInfoData feeds updateAppVersion. quickLoginOrRegist depends on
 * loginEM from the chat helpers and runs it before setUserInfo and the jump to the next screen.
 */
package com.lorraro.providence.ext

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.luck.picture.lib.entity.LocalMedia
import com.lorraro.providence.KEYS
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.dialog.AlipayAuthDialog
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.DownloadDialog
import com.lorraro.providence.entity.CommonBusBean
import com.lorraro.providence.entity.LoginBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.manager.ApiService
import com.lorraro.providence.manager.RetrofitManager
import com.lorraro.providence.ui.activity.LoginIIRegistActivity
import com.lorraro.providence.ui.activity.MainActivity
import com.lorraro.providence.ui.activity.Register2
import com.lorraro.providence.util.findHxUserFirstData
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** 接口 */
val apiService: ApiService get() = RetrofitManager.getInstance().apiService!!

val appContext: Context get() = Utils.getApp()

/** map 或对象转成 json 请求体 */
fun Any.toReqBody(): RequestBody = GsonUtils.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())

/* dp 与屏幕尺寸 */
val Number.dp: Int get() = SizeUtils.dp2px(toFloat())
/**
 * The dp property above already compiles to a static getDp(Number), so this function gets a
 * different JVM name to avoid a signature clash. Kotlin callers still see getDp().
 */
@JvmName("getDpOf") fun Number.getDp(): Int = dp
val Number.getDp: Int get() = dp
fun Any?.getDp(v: Number): Int = v.dp
val Any?.dp1 get() = 1.dp
val Any?.dp3 get() = 3.dp
val Any?.dp4 get() = 4.dp
val Any?.dp6 get() = 6.dp
val Any?.dp7 get() = 7.dp
val Any?.dp10 get() = 10.dp
val Any?.dp15 get() = 15.dp
val Any?.dp18 get() = 18.dp
/**
 * These get different JVM names for the same reason, because the dp1 and dp15 properties already
 * compile to getDp1 and getDp15. Each returns pixels for a fixed dp count through SizeUtils.
 */
@JvmName("dp1Of") fun Any?.getDp1() = dp1
@JvmName("dp8Of") fun Any?.getDp8() = 8.dp
@JvmName("dp15Of") fun Any?.getDp15() = dp15
val Any?.screenWidth: Int get() = ScreenUtils.getScreenWidth()
fun Any?.getScreenWidth(o: Any? = null): Int = ScreenUtils.getScreenWidth()
fun Any?.getScreenHeight(o: Any? = null): Int = ScreenUtils.getScreenHeight()

/* 服务器上的图片、文章地址: 相对路径接在服务器地址后 */
fun String.fullImageUrl(): String =
    if (isEmpty() || startsWith("http")) this else RetrofitManager.BASE_URL.trimEnd('/') + "/" + trimStart('/')

/**
 * The nid is appended as is after the server address and the newsShow query, so "12" gives a URL
 * ending in nid=12.
 */
fun String.fullArticleUrl(): String =
    RetrofitManager.BASE_URL.trimEnd('/') + "/index.php?m=ZTM&c=Index&a=newsShow&nid=" + this

@JvmName("fullArticleUrlOf") fun Any?.fullArticleUrl(nid: String) = nid.fullArticleUrl()

/* 数字、时间格式 */
/** 金额保留两位小数: "5" -> "5.00" */
fun Any?.addZero(): String = String.format(Locale.CHINA, "%.2f", toString().toDoubleOrNull() ?: 0.0)

/** 时分秒补零: "5" -> "05" */
fun String.timeFormatAddZero(): String = padStart(2, '0')

/** 晒单时间: 今年的只显示月日时分, 否则显示年月日 */
fun String.shareTimeFormat(): String {
    // Values below 10,000,000,000 are taken as seconds and scaled to milliseconds, so "1700000000"
    // becomes 1700000000000 while a 13-digit value is used unchanged. A non-numeric string is
    // returned as given.
    val ms = toLongOrNull()?.let { if (it < 10_000_000_000L) it * 1000 else it } ?: return this
    // Comparing the formatted year of the timestamp with that of the current time picks the
    // pattern; both use the device's default time zone.
    val sameYear = SimpleDateFormat("yyyy", Locale.CHINA).run { format(ms) == format(System.currentTimeMillis()) }
    return SimpleDateFormat(if (sameYear) "MM-dd HH:mm" else "yyyy-MM-dd", Locale.CHINA).format(ms)
}

/** 手机号中间四位打码 */
fun Any?.phoneEncrypt(phone: String = G_USER_PHONE): String =
    if (phone.length >= 11) phone.replaceRange(3, 7, "****") else phone

fun String.toast() = ToastUtils.showShort(this)

/* 加载框 */
private fun Any?.loadingHost(): BaseActivity? = when (this) {
    is BaseActivity -> this
    is Fragment -> activity as? BaseActivity
    is View -> getActivity() as? BaseActivity
    else -> ActivityUtils.getTopActivity() as? BaseActivity
}

/**
 * When o is given it replaces the receiver for finding the host. Showing is skipped when no
 * BaseActivity can be resolved or the activity is no longer alive, whereas hideLoading2 skips the
 * alive check.
 */
fun Any?.showLoading2(o: Any? = null) {
    (o ?: this).loadingHost()?.takeIf { ActivityUtils.isActivityAlive(it) }?.mLoadingView2?.showDialog()
}

fun Any?.hideLoading2(o: Any? = null) {
    (o ?: this).loadingHost()?.mLoadingView2?.hideDialog()
}

/* 登录检查: 未登录时返回 true 并去登录页 */
fun Any?.needLoginIISuccessCallbackWithoutDefaultJump(): Boolean = !isLogin()

fun Any?.needLoginII(): Boolean = needLoginIISuccessCallback()

/**
 * When logged in, runs successCallback and returns false. Otherwise starts the login screen and
 * returns true, so callers can write "if (needLoginII()) return". The WithoutDefaultJump variant
 * above only negates isLogin and opens nothing.
 */
fun Any?.needLoginIISuccessCallback(successCallback: (() -> Unit)? = null): Boolean {
    if (isLogin()) {
        successCallback?.invoke()
        return false
    }
    ActivityUtils.startActivity(LoginIIRegistActivity::class.java)
    return true
}

@JvmName("needLoginIISuccessCallbackOf")
fun needLoginIISuccessCallback(o: Any?, successCallback: () -> Unit) = o.needLoginIISuccessCallback(successCallback)

@JvmName("needAuditOf") fun needAudit(o: Any?) = (o ?: appContext).needAudit()

/** 关闭 MainActivity 之上的页面, MainActivity 不在时打开它 */
fun Any?.finish2MainActivity(o: Any? = null) {
    // finishToActivity with false finishes every activity above MainActivity but keeps
    // MainActivity itself open.
    if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java))
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
    else ActivityUtils.startActivity(MainActivity::class.java)
}

/** 回首页并切到第 index 个标签 */
internal fun Any?.switchMainTab(index: Int) {
    finish2MainActivity()
    // Posting lets the finishing or starting done by finish2MainActivity go first. If no
    // MainActivity is in the list when the post runs, nothing happens. index must be 0 to 4, one
    // for each of the five tab buttons, or the array access throws.
    Handler(Looper.getMainLooper()).post {
        val main = ActivityUtils.getActivityList().firstOrNull { it is MainActivity } ?: return@post
        val ids = intArrayOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4)
        main.findViewById<View>(ids[index])?.performClick()
    }
}

/** 让别的应用暂停播放(申请音频焦点) */
fun Any?.pauseOtherMp3(o: Any? = null) {
    val am = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
}

/** 一键登录预取号 */
fun Any?.preUserPhoneNum() {
    if (!JVerificationInterface.isInitSuccess()) return
    // Waits up to 3000 ms. The flag becomes true only for code 7000, and any other result resets
    // it to false, so it always reflects the latest attempt.
    JVerificationInterface.preLogin(appContext, 3000) { code, _, _ -> MyConstants.preLoginSuccess = code == 7000 }
}

/* 系统配置: 首页拉到后以 uid "systeminfobean" 存在本地 */
fun Any?.getSystemInfoData(): SystemInfoBean? = try {
    // The configuration JSON is kept in the name field of that stored record. A missing record
    // gives null, and a parse failure is caught and also gives null.
    appContext.findHxUserFirstData("systeminfobean")?.name?.let { GsonUtils.fromJson(it, SystemInfoBean::class.java) }
} catch (e: Exception) {
    null
}

fun Any?.getSystemInfoData(block: (SystemInfoBean) -> Unit) {
    // With a cached copy, block runs at once on the caller's thread. Otherwise the server is asked
    // on the main scope, with open set to "0" while needAudit holds and "1" otherwise. Because
    // errors are swallowed, block runs only if the request and the conversion both succeed.
    getSystemInfoData()?.let { return block(it) }
    MainScope().launch {
        try {
            val map = hashMapOf("open" to if (appContext.needAudit()) "0" else "1")
            apiService.getSystemInfo(map).convertBean(false)?.let(block)
        } catch (e: Exception) {
        }
    }
}

/** 专属客服 */
fun Any?.refreshExclusiveService(service: String?) {
    // Null or empty input keeps the previous service id in both G_SERVICE and MyConstants.ADMIN.
    if (service.isNullOrEmpty()) return
    G_SERVICE = service
    MyConstants.ADMIN = service
}

/** 通知订单列表刷新 */
fun Any?.refreshOrderList() {
    EventBus.getDefault().post(CommonBusBean("ORDER_LIST_REFRESH"))
}

/** 网页 */
fun Any?.navigationTo(url: String) = startWebViewActivity(appContext, url)

/** 压缩图片, 回调 state: 1 开始, 2 完成, 3 失败 */
@JvmName("compressImageOf")
fun Any?.compressImage(context: Context?, list: List<LocalMedia>?, callback: (Int, ArrayList<File?>?) -> Unit) {
    // State 1 is reported synchronously on the calling thread before the worker starts. State 2 or
    // 3 comes later on the main thread.
    callback(1, null)
    val dir = (context ?: appContext).cacheDir
    Thread {
        val files = try {
            // Each media item maps to exactly one entry, so the result keeps the input's order and
            // size. An undecodable path or a failed save leaves null in that slot, and a null list
            // gives an empty result with state 2.
            ArrayList(list.orEmpty().map { m ->
                val path = m.compressPath ?: m.realPath ?: m.androidQToPath ?: m.path
                // Decodes the first non-null of the compressed, real, Android Q and plain paths.
                // Naming each output by System.nanoTime in the cache directory keeps the names
                // distinct across items.
                val bmp = BitmapFactory.decodeFile(path) ?: return@map null
                File(dir, "c_${System.nanoTime()}.jpg").takeIf { ImageUtils.save(bmp, it, Bitmap.CompressFormat.JPEG) }
            })
        } catch (e: Exception) {
            null
        }
        // Only an exception thrown while mapping the list makes files null and reports state 3.
        Handler(Looper.getMainLooper()).post { callback(if (files == null) 3 else 2, files) }
    }.start()
}

fun compressImage(o: Any?, context: Context?, list: List<LocalMedia>?, callback: (Int, ArrayList<File?>?) -> Unit) =
    o.compressImage(context, list, callback)

/** 把 view 存到相册 */
fun Any?.saveView2File(o: Any?, view: View) {
    val file = ImageUtils.save2Album(ImageUtils.view2Bitmap(view), Bitmap.CompressFormat.JPEG)
    ToastUtils.showShort(if (file != null) "已保存到相册" else "保存失败")
}

/** 新消息通知 */
fun Context.showNotification(message: EMMessage) {
    val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Channels are required from API 26. Creating the channel again with the same id does not add
    // a second channel.
    if (Build.VERSION.SDK_INT >= 26) nm.createNotificationChannel(NotificationChannel("msg", "消息", NotificationManager.IMPORTANCE_HIGH))
    // Non-text messages show a fixed placeholder. The title falls back to the app name when the
    // message has no nickname attribute.
    val text = (message.body as? EMTextMessageBody)?.message ?: "[新消息]"
    val intent = Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val pi = android.app.PendingIntent.getActivity(this, 0, intent, android.app.PendingIntent.FLAG_IMMUTABLE)
    val n = NotificationCompat.Builder(this, "msg").setSmallIcon(android.R.drawable.stat_notify_chat)
        .setContentTitle(message.getStringAttribute("nickname", AppUtils.getAppName()))
        .setContentText(text).setAutoCancel(true).setContentIntent(pi).build()
    // The notification id comes from the sender, so a new message from the same sender replaces
    // that sender's previous notification instead of stacking.
    nm.notify(message.from.hashCode(), n)
}

@JvmName("showNotificationOf") fun showNotification(context: Context, message: EMMessage) = context.showNotification(message)

/** 请求权限, 全部同意走 granted, 否则走 denied */
fun Any?.showRequestPermissionTipDialog(tip: String, denied: () -> Unit, granted: () -> Unit, vararg permissions: String) {
    // If every permission is already granted, granted runs at once with no tip and no request.
    // Otherwise a non-empty tip is toasted, and denied runs if any permission is refused.
    if (PermissionUtils.isGranted(*permissions)) return granted()
    if (tip.isNotEmpty()) ToastUtils.showShort(tip)
    PermissionUtils.permission(*permissions).callback(object : PermissionUtils.SimpleCallback {
        override fun onGranted() = granted()
        override fun onDenied() = denied()
    }).request()
}

/** 支付宝账户授权提示框, 点确定走 block */
fun Any?.showAlipayAuthAccountDialog(activity: Activity, block: () -> Unit): AlipayAuthDialog =
    AlipayAuthDialog().apply {
        showInActivity(activity)
        // dismiss runs before block, so block can open other UI without this dialog still showing.
        // The dialog is returned so the caller can keep it.
        getEnterBtn()?.setOnClickListener {
            dismiss()
            block()
        }
    }

/** 大师有待开通的展业订单时提示一次 */
fun Any?.showMasterAppointmentTime(activity: Activity?) {
    // The flag is set before showing, so the prompt appears at most once while
    // MASTER_ONLY_ONCE_SHOW keeps its value. It also requires IS_MASTER and G_IS_ORDER equal to
    // "1".
    if (activity == null || !IS_MASTER || G_IS_ORDER != "1" || MyConstants.MASTER_ONLY_ONCE_SHOW) return
    MyConstants.MASTER_ONLY_ONCE_SHOW = true
    CommonDialog.getInstance().apply {
        showInActivity(activity)
        title(MyConstants.MASTER_ONLY_ONCE_SHOW_CONTENT).cancleGone()
    }
}

/** 服务器版本比本地新时提示升级, 否则直接走 block */
fun Any?.updateAppVersion(activity: Activity?, block: () -> Unit) {
    getSystemInfoData { sys ->
        val remote = sys.Version ?: ""
        // block also runs directly when the activity is gone or the remote version is not newer. A
        // missing remote version becomes "", which compares as 0, so "" against "1.2.0" gives a
        // negative result and skips the prompt.
        if (activity == null || !ActivityUtils.isActivityAlive(activity) || compareVersion(remote, AppUtils.getAppVersionName()) <= 0) return@getSystemInfoData block()
        CommonDialog.getInstance().apply {
            showInActivity(activity)
            title(sys.UpgradeMSG ?: "发现新版本 $remote").enterText("立即升级")
            // ForceUpdateAndroid "1" hides the cancel button, leaving upgrading as the only
            // choice.
            if (sys.ForceUpdateAndroid == "1") cancleGone()
            setOnClick {
                // Click 0 opens the download dialog for this configuration, and click 1 skips the
                // upgrade and runs block.
                if (it == 0) DownloadDialog().apply { showInActivity(activity); download(sys) } else if (it == 1) block()
            }
        }
    }
}

/**
 * Compares dot-separated numeric parts from left to right, treating missing and non-numeric parts
 * as 0. For example, "1.10" against "1.9" gives 1, and "1.2" against "1.2.0" gives 0. Callers use
 * only the sign of the result.
 */
private fun compareVersion(a: String, b: String): Int {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
        if (d != 0) return d
    }
    return 0
}

/** 拉起小程序(订阅消息通知) */
fun Any?.openMiniProgram(context: Context?, o: Any? = null) {
    val api = WXAPIFactory.createWXAPI(context ?: appContext, KEYS.WECHAT_APPID)
    api.sendReq(WXLaunchMiniProgram.Req().apply {
        userName = "YOUR_MINI_PROGRAM_ID"
        path = "pages/index/index?uid=$G_UID&token=$G_TOKEN"
        miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    })
}

/** 全部未读消息数 */
fun Any?.getNotReadAllMsg(block: (Int) -> Unit) {
    block(EMClient.getInstance().chatManager().unreadMessageCount)
}

/** 从服务器拉取已加入的群 */
fun Any?.loadAllGroupsFormServer() {
    EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(object : EMValueCallBack<List<EMGroup>> {
        override fun onSuccess(value: List<EMGroup>?) {}
        override fun onError(error: Int, errorMsg: String?) {}
    })
}

/** 一键登录或验证码登录(未注册的号由服务器注册)的结果: 登录环信, 保存用户信息, 进首页(新注册的先完善信息) */
fun Any?.quickLoginOrRegist(bean: LoginBean) {
    // loginEM's callback is not guaranteed to arrive on the main thread, hence the switch to the
    // UI thread. Nothing here runs unless loginEM reports success or an already-logged-in error.
    loginEM(bean.UID) {
        ThreadUtils.runOnUiThread {
            hideLoading2()
            setUserInfo(null, bean)
            ToastUtils.showShort("登录成功")
            // IsRegister "1" sends a newly registered user to Register2 to complete the profile;
            // everyone else goes to MainActivity.
            ActivityUtils.startActivity(if (bean.IsRegister == "1") Register2::class.java else MainActivity::class.java)
        }
    }
}

@JvmName("quickLoginOrRegistOf") fun quickLoginOrRegist(o: Any?, bean: LoginBean) = o.quickLoginOrRegist(bean)
