/*
 * The three integer scores default to 0 and content is non-null, so none of them can be null.
 */
package com.lorraro.providence.entity

import com.hyphenate.chat.EMMessage

/**
 * 用户对客服的评价（评价卡片上的点击）
 */
class MessageUserEvaluateKFClickBean {
    var message: EMMessage? = null
    var quality: Int = 0
    var manner: Int = 0
    var respond: Int = 0
    var content: String = ""
}
