/*
 * A go-live reminder: Gson fills the field iD from the key ID, and the read-only ID property only
 * returns it, while photoURL and byName come from capitalized keys.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 上线提醒
 */
class OnLineReminderBean {
    @JvmField @SerializedName("ID") var iD: String? = null
    val ID get() = iD
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("ByName") var byName: String? = null
}
