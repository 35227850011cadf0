/*
 * Holds five strings copied from the constructor arguments in init; each starts empty, is
 * overwritten at once and stays mutable.
 */
package com.lorraro.providence.entity

class CollegeStudyBean(oid: String,cid: String,kid: String,study_time: String,is_finish: String) {
    var oid: String = ""
    var cid: String = ""
    var kid: String = ""
    var study_time: String = ""
    var is_finish: String = ""
    init {
        this.oid = oid
        this.cid = cid
        this.kid = kid
        this.study_time = study_time
        this.is_finish = is_finish
    }

}
