/*
 * Mutable holder for one log record parsed by Gson. Annotated fields take capitalised keys, and
 * the rest keep their own names, such as FID, Payid or createdAt. cid/CID and uid/UID are getters
 * without fields over the @JvmField identifiers, so Gson ignores them.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class LogBean {
    @SerializedName("Amount") var amount: String? = null
    var CFunction: String? = null
    @JvmField @SerializedName("CID") var cID: String? = null
    val cid get() = cID
    val CID get() = cID
    @SerializedName("CreateTime") var createTime: String? = null
    @SerializedName("Credit") var credit: String? = null
    var Ctype: String? = null
    @SerializedName("Description") var description: String? = null
    var FID: String? = null
    @SerializedName("Flag") var flag: String? = null
    var Ftype: String? = null
    @SerializedName("Month") var month: String? = null
    var Payid: String? = null
    @SerializedName("Status") var status: String? = null
    @JvmField @SerializedName("UID") var uID: String? = null
    val uid get() = uID
    val UID get() = uID
    var UpdateTime: String? = null
    @SerializedName("Year") var year: String? = null
    var content: String? = null
    var createdAt: String? = null
    var id: String? = null
    var type: String? = null

    /**
     * Gson builds the object with its no-argument constructor, so this "2" stays when MyType is
     * missing.
     */
    @SerializedName("MyType") var myType = "2"
}
