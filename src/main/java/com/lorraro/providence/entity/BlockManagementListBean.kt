/*
 * One page of blocked users plus the total page count.
 */
package com.lorraro.providence.entity

class BlockManagementListBean {
    var pages: Int = 0
    var list: List<BlockManagementBean>? = null
}
