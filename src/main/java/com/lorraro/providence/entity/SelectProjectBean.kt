/*
 * A selectable topic: a display name and its id as a string.
 */
package com.lorraro.providence.entity

data class SelectProjectBean(var name: String? = null, var dpId: String? = null) {
    /**
     * Ids are 1-based list positions, so the first name gets "1" and the twelfth gets "12".
     */
    companion object {
        /** 大师说的话题, 与发布大师说页的话题同序同 id */
        fun arrayListSelectProjects(): List<SelectProjectBean?> = listOf("风水堪舆", "四柱八字", "手相面相", "五行能量", "紫微斗数", "梅花易数",
                "奇门遁甲", "六爻", "六壬", "起名改名", "择日择吉", "塔罗占星").mapIndexed { i, n -> SelectProjectBean(n, "${i + 1}") }
    }
}
