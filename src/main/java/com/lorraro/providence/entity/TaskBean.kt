/*
 * Holds one task read from JSON. Each @JvmField id has computed aliases, so Java gets getId() and
 * getID(), or getTID() and getTid(), returning the same value.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class TaskBean {
    @JvmField @SerializedName("ID") var iD: String? = null
    val id get() = iD
    val ID get() = iD
    @JvmField @SerializedName("TID") var tID: String? = null
    val TID get() = tID
    val tid get() = tID
    @SerializedName("Title") var title: String? = null
    @SerializedName("Status") var status: String? = null
    @SerializedName("Credit") var credit: String? = null
}
