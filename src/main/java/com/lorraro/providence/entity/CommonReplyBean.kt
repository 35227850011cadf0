/*
 * Maps the Content and ReplyContent JSON keys onto camel-case properties.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class CommonReplyBean {
    @SerializedName("Content") var content: String? = null
    @SerializedName("ReplyContent") var replyContent: String? = null
}
