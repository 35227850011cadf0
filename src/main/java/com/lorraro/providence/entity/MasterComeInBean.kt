package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 老师入驻资料（在入驻各步骤间传递）
 */
@Parcelize
class MasterComeInBean(
    @SerializedName("Status") var status: String? = null,
    var skillTag: ArrayList<String>? = null,
    var qrcode: String? = null,
    var completeTitle: String? = null,
    var completePrompt: String? = null,
    var examUrl: String? = null
) : Parcelable
