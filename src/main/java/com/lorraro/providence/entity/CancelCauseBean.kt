/*
 * One cancellation reason; Title maps to title, while ID keeps its JSON name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class CancelCauseBean {
    @SerializedName("Title") var title: String? = null
    var ID: String? = null
}
