/*
 * getTitle returns memberGrade, so callers read one value under either name.
 */
package com.lorraro.providence.entity

/**
 * 会员升级通知，memberGrade 为升级后的等级名称
 */
class MemberUpGradeBean(var memberGrade: String? = null) {
    fun getTitle(): String? = memberGrade
}
