package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * DataBean also implements Serializable so WinningUser entries can be written out with this bean.
 */
class PoolDetailBean : Serializable {

    var IsPlay: Boolean = false
    var IsWithdrawal: Boolean = false
    var UID: String? = null
    var WinningUser: List<DataBean>? = null

    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    var Money: String? = null
    @SerializedName("Content") var content: String? = null
    var WithdrawalNotice: String? = null
    var WithdrawalStatus: Boolean = false
    var CarouselImg: String? = null
    var NoWithdrawalReason: String = ""
    var BackgroundMusic: String = "" //背景音乐

    /**
     * Leaves out IsPlay, IsWithdrawal, CarouselImg, NoWithdrawalReason and BackgroundMusic.
     */
    override fun toString(): String {
        return "PoolDetailBean(WinningUser=$WinningUser, UID=$UID, PhotoURL=$photoURL, Money=$Money, Content=$content, WithdrawalNotice=$WithdrawalNotice, WithdrawalStatus=$WithdrawalStatus)"
    }


    class DataBean : Serializable {

        var UID: String? = null
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
    }
}
