/*
 * Serializable list of birth records, each carrying a selection flag alongside the profile fields.
 */
package com.lorraro.providence.entity

import java.io.Serializable
import java.util.ArrayList

class BirthInfoListBean: Serializable {
    var list: ArrayList<BirthItemBean> ? = null

    class BirthItemBean: Serializable {

        /**
         * isCheck is a public Java field, and check reads and writes that same field, so both
         * names share one flag.
         */
        @JvmField
        var isCheck: Boolean = false
        var check
            get() = isCheck
            set(value) { isCheck = value }
        var id: String = ""
        var uid: String = ""
        var name: String = ""
        /**
         * Starts at 1, which stays in place when the source has no gender value.
         */
        var gender = 1
        var birthday: String = ""
        var birthday_lunar: String = ""
        var birth_type: String = ""
        var birth_addr: String = ""
        var update_time: String = ""
        var create_time: String = ""
    }
}
