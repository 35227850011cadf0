/*
 * User search hit; SerializedName maps the capitalized JSON keys, while uid keeps its own name.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class AdminSearchUserBean {
    var uid: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
}
