/*
 * Carries per-user counters and a membership type parsed by Gson. The Int fields start at 0 and
 * the text field starts empty, and these defaults remain whenever the JSON omits a key.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class UserNumberBean {

    /**
     * OrderDelayedNumber : int
     * BbsNumber : int
     * OrderVoiceNumber : int
     * MemberType : int
     * UserGrade : int
     */
    @SerializedName("OrderDelayedNumber") var orderDelayedNumber: Int = 0
    @SerializedName("BbsNumber") var bbsNumber: Int = 0
    @SerializedName("UserGrade") var userGrade: Int = 0
    @SerializedName("OrderVoiceNumber") var orderVoiceNumber: Int = 0
    @JvmField @SerializedName("MemberType") var memberType: Int = 0
    val MemberType get() = memberType
    @SerializedName("OrderVoiceContent") var orderVoiceContent : String = ""

}
