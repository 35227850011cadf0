/*
 * A profile bundle passed as a Parcelable. @Parcelize generates writing and reading for every
 * primary-constructor property, so a field must stay in the constructor to be parcelled. The
 * orders property in the body is computed from orderNum and is not written. Defaults keep
 * userName, innerUrl and masterIsLegal non-null, with masterIsLegal starting as "0".
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 我的：用户资料、余额与菜单（可作为 Intent 参数传递）
 */
@Parcelize
class MineBean(
    var UID: String? = null,
    @SerializedName("NickName") var nickName: String? = null,
    @SerializedName("PhotoURL") var photoURL: String? = null,
    var img: String? = null,
    @SerializedName("Sex") var sex: String? = null,
    @SerializedName("Birthday") var birthday: String? = null,
    @SerializedName("LunarBirthday") var lunarBirthday: String? = null,
    var birth_type: String? = null,
    @SerializedName("Area") var area: String? = null,
    @SerializedName("City") var city: String? = null,
    @SerializedName("County") var county: String? = null,
    @SerializedName("Utype") var utype: String? = null,
    var country: String? = null,
    var openid: String? = null,
    @SerializedName("UserRank") var userRank: String? = null,
    @SerializedName("RankName") var rankName: String? = null,
    var userName: String = "",
    var remindUrl: String? = null,
    var hasLiveShow: String? = null,
    var innerUrl: String = "",
    var master: Master? = null,
    var masterIsLegal: String = "0",
    @SerializedName("Balance") var balance: String? = null,
    @SerializedName("Credit") var credit: String? = null,
    var collectNum: String? = null,
    var meritValue: String? = null,
    var resellerBalance: String? = null,
    var shopBonusNum: String? = null,
    var bonusNum: String? = null,
    var orderNum: String? = null,
    @SerializedName("Service") var service: String? = null,
    var payName: String? = null,
    var payAccount: String? = null,
    @SerializedName("AlipayAuthorize") var alipayAuthorize: String? = null,
    var ReRankPrice: String? = null,
    var androidMemberStatus: Boolean? = null,
    var menuList: MenuList? = null,
    var shareData: ShareData? = null,
    var memberRemind: MemberRemind? = null,
    var resellerCaseList: ArrayList<ResellerCaseBean>? = null
) : Parcelable {
    /** 订单角标数（我的页面两处读它，一处名为 orders） */
    val orders: String? get() = orderNum

    // Every nested type is itself Parcelable, because @Parcelize can only write properties whose
    // types it knows how to parcel.
    @Parcelize
    class Master(var fansCount: String? = null) : Parcelable

    // Holds one menu entry, menu1, which is null when absent.
    @Parcelize
    class MenuList(var menu1: Menu? = null) : Parcelable

    // A menu entry as a name and url pair.
    @Parcelize
    class Menu(var name: String? = null, var url: String? = null) : Parcelable

    // Share data as id, banner and url strings.
    @Parcelize
    class ShareData(var id: String? = null, var banner: String? = null, var url: String? = null) : Parcelable

    // A reminder shown as a title with a url.
    @Parcelize
    class MemberRemind(var title: String? = null, var url: String? = null) : Parcelable

    // One entry in resellerCaseList, with a nickname and an amount string.
    @Parcelize
    class ResellerCaseBean(var nickName: String? = null, var amount: String? = null) : Parcelable
}
