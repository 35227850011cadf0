/*
 * Holds a recorded course list under the key Data. Each ListBean row holds course and teacher
 * strings matched by field name, and data stays null when Data is absent.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class VideoClassRecordDetailBean {
    @SerializedName("Data") var data: DataBean? = null

    class DataBean {
        var list: ArrayList<ListBean>? = null

        class ListBean {
            var courseId: String? = null
            var courseCover: String? = null
            var courseSTitle: String? = null
            var courseTNick: String? = null
            var courseTHead: String? = null
            var courseTIntro: String? = null
            var courseTTitle: String? = null
        }
    }
}
