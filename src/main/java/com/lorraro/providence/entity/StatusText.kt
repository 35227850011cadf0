/*
 * Data class pairing a Color and a Text string, compared by value.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

data class StatusText (
    @SerializedName("Color") var color: String,
    @SerializedName("Text") var text: String
    )
