/*
 * UID and uid both return uID, and DPID returns dPID; Gson fills those fields from the keys UID
 * and DPID.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 可更换的老师
 */
class UpdateMasterBean {
    @SerializedName("ByName") var byName: String? = null
    @JvmField @SerializedName("UID") var uID: String? = null
    val UID get() = uID
    val uid get() = uID
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("Resume") var resume: String? = null
    @JvmField @SerializedName("DPID") var dPID: String? = null
    val DPID get() = dPID
}
