/*
 * Gson-mapped, Serializable model of a pool detail response, with a nested list of winning users.
 * Capitalised JSON keys map to camelCase fields through @SerializedName. Read-only getters such as
 * UID and PhotoURL return the same backing field, so either spelling sees one value.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PoolDetailBean : Serializable {

    @SerializedName("IsPlay") var isPlay: Boolean = false
    @SerializedName("IsWithdrawal") var isWithdrawal: Boolean = false
    @JvmField @SerializedName("UID") var uID: String? = null
    val uid get() = uID
    val UID get() = uID
    @SerializedName("WinningUser") var winningUser: List<DataBean>? = null

    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    @SerializedName("Money") var money: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("WithdrawalNotice") var withdrawalNotice: String? = null
    @SerializedName("WithdrawalStatus") var withdrawalStatus: Boolean = false
    @SerializedName("CarouselImg") var carouselImg: String? = null
    @SerializedName("NoWithdrawalReason") var noWithdrawalReason: String = ""
    var BackgroundMusic: String = "" //背景音乐

    /**
     * Leaves out isPlay, isWithdrawal, carouselImg, noWithdrawalReason and BackgroundMusic.
     */
    override fun toString(): String {
        return "PoolDetailBean(WinningUser=$winningUser, UID=$UID, PhotoURL=$photoURL, Money=$money, Content=$content, WithdrawalNotice=$withdrawalNotice, WithdrawalStatus=$withdrawalStatus)"
    }


    class DataBean : Serializable {

        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
    }
}
