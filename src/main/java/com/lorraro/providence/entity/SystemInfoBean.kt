/*
 * Holds the system settings that Gson maps from JSON: payment switches, the service contact, share
 * texts, version and upgrade fields, banners, and activity and home advert data. Most switches are
 * strings, not booleans, and the inline comments give their values as 1 and 0. Properties with
 * @SerializedName read a capitalized JSON key but keep a lowerCamel Kotlin name; the others take
 * their key from the property name as spelled. Nested classes hold list entries and sub-objects.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class SystemInfoBean {
    @SerializedName("IsShowAliPay") var isShowAliPay: String? = null     // 是否开启支付宝支付
    @SerializedName("IsShowWxPay") var isShowWxPay: String? = null      // 是否开启微信支付
    @SerializedName("LoginReminder") var loginReminder: String? = null    // 1 显示提示文字  0 不显示提示文字
    @JvmField @SerializedName("Service") var service: String? = null          // 客服电话
    var ServiceGID: String? = null       // 群ID
    @SerializedName("ServiceWeCom") var serviceWeCom: String? = null
    @SerializedName("ShareTitle") var shareTitle: String? = null       //分享标题
    @SerializedName("ShareImage") var shareImage: String? = null       //分享图片
    @SerializedName("ShareDesc") var shareDesc: String? = null        //分享描述
    @SerializedName("ShareURL") var shareURL: String? = null         //分享链接
    var Alert: String? = null
    @SerializedName("OpenURL") var openURL: String? = null          //开启广告链接
    @SerializedName("OpenImage") var openImage: String? = null
    var Device: String? = null           //用户设备唯一id
    var TotalCredit: String? = null      //充值额度
    var AddCredit: String? = null
    @SerializedName("DownloadURL") var downloadURL //apk下载地址
            : String? = null
    /**
     * Null when the key is absent, so code that reads it has to handle a missing list.
     */
    @SerializedName("UserSelectQudao") var userSelectQudao: ArrayList<UserSelectQudaoBean>? =
        null //下载弹窗中可供用户选择的渠道
    var NeedRead // 1 需要点击阅读  0 不需要点击
            : String? = null
    var MinuteDuration // 考试服务的指定时间显示待审核界面
            : String? = null
    @SerializedName("IsOrder") var isOrder // 1 开启表示 有展业订单待开通
            : String? = null
    @SerializedName("IsOrderMsg") var isOrderMsg // 展业订单待开的显示消息
            : String? = null
    /**
     * Has no backing field, so Gson neither reads nor writes it. It only returns service, giving
     * Java callers getService().
     */
    val Service get() = service
    var Source: String? = null
    @JvmField @SerializedName("Version") var version // android版本号
            : String? = null
    /**
     * Has no backing field and returns version, so Java gets getVersion() while the JSON key stays
     * Version.
     */
    val Version get() = version
    var ForceUpdateAndroid // 安卓版本是否强制提示更新
            : String? = null
    var UpgradeMSG // 升级的消息提示
            : String? = null
    var Version_IOS // ios 版本号
            : String? = null
    var IsShowJdPay // 京东升级通道
            : String? = null
    var AllServiceGID // 全部群号
            : String? = null
    /**
     * The only Boolean switch here. The class has a no-arg constructor that runs this initializer,
     * so a missing key leaves it false.
     */
    var IsDownRedPacket // 选择扫码下载时，是否使用权益
            = false
    @SerializedName("IsShowPalPay") var isShowPalPay // 华人支付通道开关
            : String? = null
    @SerializedName("IsShowAdapayFastPay") var isShowAdapayFastPay // Adapay极速支付开关
            : String? = null
    @SerializedName("IsShowSumapayAliPay") var isShowSumapayAliPay // 云商付支付宝支付开关
            : String? = null
    @SerializedName("AdapayFastPaySubtitle") var adapayFastPaySubtitle // Adapay极速支付的副标题
            : String? = null
    @SerializedName("Banner") var banner: ArrayList<BannerBean>? = null
    var show_wechat // 显示去微信案例，1 不显示  2 显示
            : String? = null
    var androidOpen // 安卓分享是否需要到浏览器打开下载
            : String? = null
    var act: ActBean? = null
    @SerializedName("HomeAdvert") var homeAdvert: HomeAdvertBean? = null
    @SerializedName("WebviewPay") var webviewPay: String? = null

    /**
     * The id and ID aliases both return iD, so Java can call either getId() or getID() and gets
     * the same value.
     */
    class BannerBean {
        @JvmField @SerializedName("ID") var iD: String? = null
        val id get() = iD
        val ID get() = iD
        @SerializedName("Path") var path: String? = null
        @JvmField @SerializedName("Url") var url: String? = null
        val Url get() = url

        /**
         * Delegates to Any, so two banners with identical fields are still unequal. Equality and
         * hashing compare instances, not values.
         */
        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class UserSelectQudaoBean {
        var name: String? = null
        var value: String? = null
    }

    /**
     * Non-null defaults apply when a key is absent: type and is_show start at 0 and url starts
     * empty.
     */
    class ActBean {
        var type //  0 无,1 邀请活动  2 权益活动
                : Int = 0
        var is_show // 1显示福利活动入口， 0不显示
                : Int = 0
        var url // 活动链接
                : String = ""
    }

    class HomeAdvertBean {
        @SerializedName("Faceverify") var faceverify: Boolean? = null
        var ServiceGID: String? = null
        @SerializedName("Path") var path: String? = null
        @JvmField @SerializedName("Url") var url: String? = null
        val Url get() = url
    }
}
