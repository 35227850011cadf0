package com.lorraro.providence.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 我的：用户资料、余额与菜单（可作为 Intent 参数传递）
 */
@Parcelize
class MineBean(
    var UID: String? = null,
    var nickName: String? = null,
    var photoURL: String? = null,
    var img: String? = null,
    var sex: String? = null,
    var birthday: String? = null,
    var lunarBirthday: String? = null,
    var birth_type: String? = null,
    var area: String? = null,
    var city: String? = null,
    var county: String? = null,
    var utype: String? = null,
    var country: String? = null,
    var openid: String? = null,
    var userRank: String? = null,
    var rankName: String? = null,
    var master: String? = null,
    var masterIsLegal: String? = null,
    var balance: String? = null,
    var credit: String? = null,
    var collectNum: String? = null,
    var meritValue: String? = null,
    var resellerBalance: String? = null,
    var shopBonusNum: String? = null,
    var bonusNum: String? = null,
    var orderNum: String? = null,
    var service: String? = null,
    var payName: String? = null,
    var payAccount: String? = null,
    var alipayAuthorize: String? = null,
    var ReRankPrice: String? = null,
    var androidMemberStatus: Boolean? = null,
    var menuList: MenuList? = null,
    var shareData: ShareData? = null,
    var memberRemind: MemberRemind? = null,
    var resellerCaseList: ArrayList<ResellerCaseBean>? = null
) : Parcelable {
    @Parcelize
    class MenuList(var menu1: Menu? = null) : Parcelable

    @Parcelize
    class Menu(var name: String? = null, var url: String? = null) : Parcelable

    @Parcelize
    class ShareData(var id: String? = null, var banner: String? = null) : Parcelable

    @Parcelize
    class MemberRemind(var title: String? = null, var url: String? = null) : Parcelable

    @Parcelize
    class ResellerCaseBean(var nickName: String? = null, var amount: String? = null) : Parcelable
}
