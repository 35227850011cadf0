/*
 * Holds a recorded course header plus its lessons, which reuse
 * VideoClassRecordDetailBean.DataBean.ListBean. The outer class is not Serializable; only the
 * nested CourseRecordBean is.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 老师录制的课程
 */
class RecordClassBean {
    @SerializedName("Title") var title: String? = null
    @SerializedName("ByName") var byName: String? = null
    @SerializedName("PhotoUrl") var photoUrl: String? = null
    @SerializedName("Category") var category: String? = null
    var aVTime: String? = null
    var list: ArrayList<VideoClassRecordDetailBean.DataBean.ListBean>? = null

    class CourseRecordBean : Serializable {
        @SerializedName("Title") var title: String? = null
    }
}
