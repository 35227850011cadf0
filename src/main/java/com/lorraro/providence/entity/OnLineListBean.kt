/*
 * One page of courses whose rows reuse EClassRoomDetailBean.VideoDataBean; pages defaults to 0,
 * and list stays null when absent.
 */
package com.lorraro.providence.entity

/**
 * 课程列表
 */
class OnLineListBean {
    var pages: Int = 0
    var list: ArrayList<EClassRoomDetailBean.VideoDataBean>? = null
}
