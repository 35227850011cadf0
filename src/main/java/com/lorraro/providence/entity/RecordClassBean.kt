package com.lorraro.providence.entity

import java.io.Serializable

/**
 * 老师录制的课程
 */
class RecordClassBean {
    var title: String? = null
    var byName: String? = null
    var photoUrl: String? = null
    var category: String? = null
    var aVTime: String? = null
    var list: ArrayList<CourseRecordBean>? = null

    class CourseRecordBean : Serializable
}
