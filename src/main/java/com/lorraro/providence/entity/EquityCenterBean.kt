/*
 * Maps a member-rights response into nested beans: the top level holds profile, grade, puzzle
 * progress and agreement fields, while nested classes hold grade images, pay options and bonuses.
 * SerializedName keys fix the JSON names, and unannotated fields use their own spelling as keys.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class EquityCenterBean {
    /**
     * JvmField exposes uID as a public Java field, and UID gives Kotlin the capitalised name;
     * NickName, PhotoURL, MemberType and UpgradeAgreement repeat this pairing.
     */
    @JvmField @SerializedName("UID") var uID = ""
    val UID get() = uID
    @JvmField @SerializedName("NickName") var nickName = ""
    val NickName get() = nickName
    @JvmField @SerializedName("PhotoURL") var photoURL = ""
    val PhotoURL get() = photoURL
    @JvmField @SerializedName("MemberType") var memberType = ""
    val MemberType get() = memberType
    @SerializedName("PuzzleGrade") var puzzleGrade = ""
    /**
     * Unannotated, so Gson reads it under the key PuzzleGradeStr; EnjoyImage and Sbid work the
     * same way.
     */
    var PuzzleGradeStr = ""
    /**
     * Both counters stay 0 when their keys are absent.
     */
    @SerializedName("PuzzleMaxValue") var puzzleMaxValue = 0
    @SerializedName("PuzzleValue") var puzzleValue = 0
    @JvmField @SerializedName("UpgradeAgreement") var upgradeAgreement = ""
    val UpgradeAgreement get() = upgradeAgreement
    @SerializedName("OpenAgreement") var openAgreement = ""
    var EnjoyImage = ""
    @SerializedName("EnjoyExpire") var enjoyExpire = ""
    @SerializedName("UserGradeImage") var userGradeImage: UserGradeImageBean? = null
    @SerializedName("EnjoyPay") var enjoyPay: ArrayList<EnjoyPayBean>? = null
    @SerializedName("BonusData") var bonusData: ArrayList<BonusDataBean>? = null

    class UserGradeImageBean {
        /**
         * These lists come from lowercase keys and stay null when missing.
         */
        var ordinary: ArrayList<OrdinaryBean>? = null
        var respect: ArrayList<OrdinaryBean>? = null

    }

    class OrdinaryBean {
        @SerializedName("AuthStatus") var authStatus = false
        var id = 0
        var name = ""
        var image = ""
        var title = ""
        var minGrade = ""
    }

    class EnjoyPayBean {
        var id = 0
        var amount = ""
        var title = ""
        var price = ""
        var isCheck = false
        var isFirst = false
        var name = ""

    }

    class BonusDataBean {
        var Sbid = ""
        @SerializedName("TypeName") var typeName = ""
        @SerializedName("TypeMoney") var typeMoney = ""
        @SerializedName("MinAmount") var minAmount = ""
        @SerializedName("Content") var content = ""

    }
}
