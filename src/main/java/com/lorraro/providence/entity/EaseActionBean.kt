package com.lorraro.providence.entity

import java.io.Serializable

/**
 * Serializable. Every field is a nullable String, which Java serialization handles.
 */
class EaseActionBean:Serializable{
    var id: String? = null
    var titles: String? = null
    var images: String? = null
    var introduction: String? = null
    var JumpAddressUrl: String? = null
    var PageType: String? = null
}
