package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * Counts default to 0, so a count that is never set reads as zero.
 */
class UserNumberBean {

    /**
     * OrderDelayedNumber : int
     * BbsNumber : int
     * OrderVoiceNumber : int
     * MemberType : int
     * UserGrade : int
     */
    var OrderDelayedNumber: Int = 0
    @SerializedName("BbsNumber") var bbsNumber: Int = 0
    var UserGrade: Int = 0
    var OrderVoiceNumber: Int = 0
    var MemberType: Int = 0
    /**
     * Defaults to an empty string, never null.
     */
    var OrderVoiceContent : String = ""

}
