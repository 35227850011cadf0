package com.lorraro.providence.entity

class RecordClassBean {
    class CourseRecordBean
}
//SKELETON
