/*
 * One article in which every field, even ReadCount, is a nullable string; being Serializable, it
 * can be put whole into an Intent or Bundle extra.
 */
package com.lorraro.providence.entity

import java.io.Serializable

/**
 * 免费学习的文章
 */
class NewsItemBean : Serializable {
    var NID: String? = null
    var Title: String? = null
    var Summary: String? = null
    var ImageURL: String? = null
    var ReadCount: String? = null
}
