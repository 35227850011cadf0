/*
 * Holds a course's detail and its lesson directory as Gson parses them, and can be written into an
 * Intent as one Serializable object. That only works while every nested type, DirectoryBean
 * included, stays Serializable; otherwise writing it throws NotSerializableException. Fields with
 * @SerializedName read capitalized JSON keys, while the rest, such as CID, oid and collegeDesc,
 * must match their key exactly by field name. The getters and val aliases hold no state and return
 * the same fields under other spellings.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 课程详情与目录（可作为 Intent 参数传递）；status 为 "200" 时已购买
 */
class OnLineVideoBean : Serializable {
    @JvmField
    var CID: String? = null
    @JvmField
    var oid: String? = null
    var cOID: String? = null
    var MUID: String? = null
    @SerializedName("Title") var title: String? = null
    @SerializedName("Type") var type: String? = null
    @SerializedName("Status") var status: String? = null
    @SerializedName("Price") var price: String? = null
    @SerializedName("Balance") var balance: String? = null
    var collegeDesc: String? = null
    var shortDesc: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("Resume") var resume: String? = null
    var imagesUrl: ArrayList<String>? = null
    var directory: ArrayList<DirectoryBean>? = null
    @JvmField
    var thumbnail: String? = null
    @JvmField
    @SerializedName("ByName") var byName: String? = null

    /**
     * cid, getCID and getOid only read CID and oid; muid reads MUID, so changing a field changes
     * every alias.
     */
    val cid get() = CID
    val muid get() = MUID
    fun getCID() = CID
    fun getOid() = oid
    fun getThumbnail() = thumbnail
    fun getByName() = byName

    /**
     * 课时：isFree 为 "1" 时可免费播放
     */
    class DirectoryBean : Serializable {
        var KID: String? = null
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        var DOFID: String? = null
        @SerializedName("Title") var title: String? = null
        @SerializedName("Type") var type: String? = null
        var msg_type: String? = null
        var isFree: String? = null
        var aVUrl: String? = null
        @JvmField
        var aVTime: String? = null
        /**
         * reallyAVTime and aVTime are separate strings, and nothing here derives one from the
         * other.
         */
        var reallyAVTime: String? = null
        @SerializedName("ImagesURL") var imagesURL: ArrayList<String>? = null

        /**
         * kid, avUrl and AVTime just return KID, aVUrl and aVTime, and store nothing.
         */
        val kid get() = KID
        val avUrl get() = aVUrl
        val AVTime get() = aVTime
    }
}
