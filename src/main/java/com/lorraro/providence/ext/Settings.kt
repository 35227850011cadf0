/*
 * Keeps the app's per-install settings and the logged-in user's data in Hawk through top-level
 * extension properties on Any?, so any code can read or write them, whether or not it has an
 * object at hand. Each property delegates to a Stored instance bound to one fixed Hawk key.
 * Several upper- and lower-case properties share a key, so both spellings always see the same
 * value. setUserInfo writes the whole user record after login, clearUserInfo removes only the user
 * keys, and clearAllSp wipes everything except the channel. Derived values, such as the user-type
 * checks and the balance as a float, are recomputed from the stored strings on every read.
 */
package com.lorraro.providence.ext

import com.blankj.utilcode.util.AppUtils
import com.lorraro.providence.entity.MainBean.DeleteReviewInfo
import com.lorraro.providence.entity.LoginBean
import com.orhanobut.hawk.Hawk
import kotlin.reflect.KProperty

/**
 * 本地保存的设置: 每个值只存一份(Hawk), 大小写不同的写法(G_UID / g_UID / getG_UID)读写同一个键
 */
class Stored<T>(private val key: String, private val def: T) {
    /**
     * The receiver and the property are not read, and the result depends only on key. Every
     * property built with the same key therefore shares one stored entry, and a key that has never
     * been written gives def.
     */
    operator fun getValue(r: Any?, p: KProperty<*>): T = Hawk.get(key, def) ?: def
    operator fun setValue(r: Any?, p: KProperty<*>, v: T) {
        // Every assignment writes straight through to Hawk, with no in-memory copy kept here, so a
        // read right after a write goes back to Hawk.
        Hawk.put(key, v)
    }
}

var Any?.G_UID: String by Stored("G_UID", "")
/**
 * The lower-case twin uses the same key as G_UID. JvmName is needed because both properties would
 * otherwise compile to the same getG_UID/setG_UID pair and clash.
 */
@get:JvmName("getLowerG_UID") @set:JvmName("setLowerG_UID")
var Any?.g_UID: String by Stored("G_UID", "")
var Any?.G_TOKEN: String by Stored("G_TOKEN", "")
@get:JvmName("getLowerG_TOKEN") @set:JvmName("setLowerG_TOKEN")
var Any?.g_TOKEN: String by Stored("G_TOKEN", "")
var Any?.G_AVATAR: String by Stored("G_AVATAR", "")
var Any?.G_NICKNAME: String by Stored("G_NICKNAME", "")
var Any?.G_UTYPE: String by Stored("G_UTYPE", "")
@get:JvmName("getLowerG_UTYPE") @set:JvmName("setLowerG_UTYPE")
var Any?.g_UTYPE: String by Stored("G_UTYPE", "")
/**
 * Balance is stored as text and defaults to "0" rather than empty, so an install with nothing
 * stored still parses as a number.
 */
var Any?.G_BALANCE: String by Stored("G_BALANCE", "0")
@get:JvmName("getLowerG_BALANCE") @set:JvmName("setLowerG_BALANCE")
var Any?.g_BALANCE: String by Stored("G_BALANCE", "0")
/**
 * Parses the stored text on each read: "12.5" gives 12.5f, and "" or any non-numeric text gives
 * 0f.
 */
val Any?.g_BALANCE_FLOAT: Float get() = G_BALANCE.toFloatOrNull() ?: 0f
var Any?.G_CHANNEL: String by Stored("G_CHANNEL", "")
var Any?.G_SERVICE: String by Stored("G_SERVICE", "")
@get:JvmName("getLowerG_SERVICE") @set:JvmName("setLowerG_SERVICE")
var Any?.g_SERVICE: String by Stored("G_SERVICE", "")
var Any?.G_SOURCE_NAME: String by Stored("G_SOURCE_NAME", "")
@get:JvmName("getLowerG_SOURCE_NAME") @set:JvmName("setLowerG_SOURCE_NAME")
var Any?.g_SOURCE_NAME: String by Stored("G_SOURCE_NAME", "")
var Any?.G_USER_PHONE: String by Stored("G_USER_PHONE", "")
var Any?.G_USER_EMAIL: String by Stored("G_USER_EMAIL", "")
var Any?.G_USER_RANK: String by Stored("G_USER_RANK", "")
@get:JvmName("getLowerG_USER_RANK") @set:JvmName("setLowerG_USER_RANK")
var Any?.g_USER_RANK: String by Stored("G_USER_RANK", "")
var Any?.g_COUNTRY: String by Stored("G_COUNTRY", "")
var Any?.g_OPEN_ID: String by Stored("G_OPEN_ID", "")
var Any?.G_ANIMAL: String by Stored("G_ANIMAL", "")
var Any?.G_WEBVIEW_PAY_URL: String by Stored("G_WEBVIEW_PAY_URL", "")
@get:JvmName("getLowerG_WEBVIEW_PAY_URL") @set:JvmName("setLowerG_WEBVIEW_PAY_URL")
var Any?.g_WEBVIEW_PAY_URL: String by Stored("G_WEBVIEW_PAY_URL", "")
var Any?.OPEN_ALI_SAMA_PAY_STATUS: String by Stored("OPEN_ALI_SAMA_PAY_STATUS", "0")
/**
 * Both flags read true until some code has written a value for them.
 */
var Any?.G_ANDROID_IS_AUDIT: Boolean by Stored("G_ANDROID_IS_AUDIT", true)
var Any?.G_ANDROID_IS_AUDIT_SYSTEM: Boolean by Stored("G_ANDROID_IS_AUDIT_SYSTEM", true)
var Any?.ANDROID_OPEN_VALUE: String by Stored("ANDROID_OPEN_VALUE", "")
/**
 * This is the only nullable setting, and its default is null, so readers must handle null until a
 * DeleteReviewInfo has been stored.
 */
var Any?.G_DELETE_REVIEW_INFO: DeleteReviewInfo? by Stored("G_DELETE_REVIEW_INFO", null)
var Any?.G_H5_URL: String by Stored("G_H5_URL", "")
var Any?.G_IS_ORDER: String by Stored("G_IS_ORDER", "")
var Any?.G_NOTIFICATION_DIALOG_TIME: String by Stored("G_NOTIFICATION_DIALOG_TIME", "")
var Any?.IS_FIRST_OPEN: Boolean by Stored("IS_FIRST_OPEN", true)
var Any?.CHAT_VOICE_LAST_TIME: Long by Stored("CHAT_VOICE_LAST_TIME", 0L)
var Any?.LSAT_SEND_ADMIN_Q_A_TIME: Long by Stored("LSAT_SEND_ADMIN_Q_A_TIME", 0L)
var Any?.MP3_PLAY_MODE: String by Stored("MP3_PLAY_MODE", "0")
var Any?.MP3_PLAY_SPEED: Float by Stored("MP3_PLAY_SPEED", 1.0f)
var Any?.OLD_ROOM_ID: String by Stored("OLD_ROOM_ID", "")
var Any?.ONLY_ID: String by Stored("ONLY_ID", "")
/**
 * The list is written back as a whole by setSEARCH_HISTORY; a change only persists once a list is
 * assigned to this property.
 */
var Any?.SEARCH_HISTORY: ArrayList<String> by Stored("SEARCH_HISTORY", arrayListOf())
/**
 * These two values are not stored; AppUtils and DeviceUtils are asked again on every read.
 */
val Any?.g_APP_NAME: String get() = AppUtils.getAppName()
val Any?.deviceMode: String get() = com.blankj.utilcode.util.DeviceUtils.getModel()

// 用户类型 G_UTYPE: "1" 用户, "2" 大师, "3" 管理员(客服)
val Any?.IS_MASTER: Boolean get() = G_UTYPE == "2"
/**
 * Type "3" counts as a user here but is excluded by IS_USER_NOT_INCLUDE_ADMIN. After
 * clearUserInfo, G_UTYPE reads "", so all of these checks are false.
 */
val Any?.IS_USER: Boolean get() = G_UTYPE == "1" || G_UTYPE == "3"
val Any?.IS_USER_NOT_INCLUDE_ADMIN: Boolean get() = G_UTYPE == "1"
val Any?.IS_NOT_USER: Boolean get() = G_UTYPE == "2" || G_UTYPE == "3"
fun Any?.IS_ADMIN(o: Any? = null): Boolean = G_UTYPE == "3"

// Java 形式的读写(getG_UID(this) / setG_BALANCE(this, v))
fun Any?.getG_UID(o: Any? = null) = G_UID
fun Any?.getG_TOKEN(o: Any? = null) = G_TOKEN
fun Any?.getG_AVATAR(o: Any? = null) = G_AVATAR
fun Any?.getG_NICKNAME(o: Any? = null) = G_NICKNAME
fun Any?.getG_UTYPE(o: Any? = null) = G_UTYPE
fun Any?.getG_BALANCE(o: Any? = null) = G_BALANCE
fun Any?.getG_CHANNEL(o: Any? = null) = G_CHANNEL
fun Any?.getG_USER_PHONE(o: Any? = null) = G_USER_PHONE
fun Any?.getG_WEBVIEW_PAY_URL(o: Any? = null) = G_WEBVIEW_PAY_URL
fun Any?.getIS_FIRST_OPEN(o: Any? = null) = IS_FIRST_OPEN
fun Any?.getIS_MASTER(o: Any? = null) = IS_MASTER
fun Any?.getIS_USER(o: Any? = null) = IS_USER
fun Any?.getMP3_PLAY_SPEED(o: Any? = null) = MP3_PLAY_SPEED
fun Any?.getDeviceMode(o: Any? = null) = deviceMode
/**
 * Without JvmName, this one-argument setter would compile to the same JVM signature as the
 * G_BALANCE property setter. The same holds for setG_IS_ORDER and setOLD_ROOM_ID below.
 */
@JvmName("setGBalance") fun Any?.setG_BALANCE(v: String) { G_BALANCE = v }
fun Any?.setG_BALANCE(o: Any?, v: String) { G_BALANCE = v }
fun Any?.setG_CHANNEL(o: Any?, v: String) { G_CHANNEL = v }
@JvmName("setGIsOrder") fun Any?.setG_IS_ORDER(v: String) { G_IS_ORDER = v }
@JvmName("setOldRoomId") fun Any?.setOLD_ROOM_ID(v: String) { OLD_ROOM_ID = v }
fun Any?.setONLY_ID(o: Any?, v: String) { ONLY_ID = v }

/** 搜索历史: 新词放最前, 去重, 最多10条 */
fun Any?.setSEARCH_HISTORY(o: Any?, v: String?) {
    // Null, empty or whitespace-only input returns early and leaves the stored history unchanged.
    if (v.isNullOrBlank()) return
    // The new word goes first, any earlier copy is removed (case-sensitive), and the list is cut
    // to 10. For example, [a, b, c] plus "b" gives [b, a, c], and an 11th distinct word drops the
    // oldest.
    SEARCH_HISTORY = ArrayList((listOf(v) + SEARCH_HISTORY.filter { it != v }).take(10))
}

fun Any?.getSearchList(o: Any? = null): List<String> = SEARCH_HISTORY

/**
 * Both the uid and the token must be non-empty; a stored uid without a token counts as logged out.
 */
fun Any?.isLogin(): Boolean = G_UID.isNotEmpty() && G_TOKEN.isNotEmpty()

/**
 * The comparison ignores case. A null or empty uid gives false even when no G_UID is stored, so ""
 * never matches a logged-out state.
 */
fun Any?.thisUidIsMe(uid: String?): Boolean = !uid.isNullOrEmpty() && uid.equals(G_UID, true)

fun Any?.isBindWxMiniProgram(): Boolean = g_OPEN_ID.isNotEmpty()

/** 登录成功后保存用户信息 */
fun Any?.setUserInfo(o: Any?, bean: LoginBean) {
    // Every field is overwritten, and a field missing from the bean becomes "" (balance becomes
    // "0"), so no value from an earlier account survives a new login.
    G_UID = bean.UID ?: ""
    G_TOKEN = bean.TokenInfo?.token ?: ""
    G_NICKNAME = bean.NickName ?: ""
    G_AVATAR = bean.photoURL?.fullImageUrl() ?: ""
    G_UTYPE = bean.utype ?: ""
    G_BALANCE = bean.balance ?: "0"
    G_SERVICE = bean.Service ?: ""
    G_ANIMAL = bean.Animal ?: ""
    G_SOURCE_NAME = bean.Source ?: ""
    G_USER_EMAIL = bean.Email ?: ""
    G_USER_PHONE = bean.cellPhone ?: ""
    G_USER_RANK = bean.userRank ?: ""
    g_OPEN_ID = bean.openid ?: ""
}

/** 退出登录: 清除用户相关的值, 保留设备和应用设置 */
fun Any?.clearUserInfo() {
    // The keys are deleted directly, so later reads fall back to each property's default;
    // G_BALANCE, for example, then reads "0". Unlisted keys such as G_CHANNEL, IS_FIRST_OPEN, the
    // MP3 settings and SEARCH_HISTORY stay as they are.
    listOf(
        "G_UID", "G_TOKEN", "G_NICKNAME", "G_AVATAR", "G_UTYPE", "G_BALANCE", "G_SERVICE", "G_ANIMAL",
        "G_SOURCE_NAME", "G_USER_EMAIL", "G_USER_RANK", "G_OPEN_ID", "G_COUNTRY", "OLD_ROOM_ID"
    ).forEach { Hawk.delete(it) }
}

/** 清除全部本地保存的值(渠道是安装包的, 保留) */
fun Any?.clearAllSp() {
    // The channel is read before the wipe and written back after it; in any other order the value
    // would be lost.
    val channel = G_CHANNEL
    Hawk.deleteAll()
    // SPStaticUtils keeps its own SharedPreferences store apart from Hawk, so that store is
    // emptied here too.
    com.blankj.utilcode.util.SPStaticUtils.clear()
    G_CHANNEL = channel
}
