/*
 * Holds one image path, read from the JSON key Path.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 分享封面图
 */
class CoverImageBean {
    @SerializedName("Path") var path: String? = null
}
