/*
 * Gson model for a box entry: page count, id, status and two amounts.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class BoxBean {

    var pages = 0
    var sbid= ""
    var status = false
    @SerializedName("FaceValue") var faceValue= ""
    @SerializedName("MinAmount") var minAmount= ""
}
