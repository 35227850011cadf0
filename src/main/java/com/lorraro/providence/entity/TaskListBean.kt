/*
 * Holds a task list response: share texts, a red pocket count and TaskInfo entries. Its non-null
 * defaults remain when Gson finds no matching key.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class TaskListBean {

    /**
     * SubscribeWx -> 公众号
     * RedPocketNum -> 红包个数
     * ServiceWeCom -> 企业微信
     */
    var SubscribeWx: String=""
    @SerializedName("RedPocketNum") var redPocketNum = 0
    @SerializedName("RegisterShare") var registerShare: String=""
    @SerializedName("ShareTitle") var shareTitle: String=""
    @SerializedName("ShareDesc") var shareDesc: String=""
    @SerializedName("ServiceWeCom") var serviceWeCom: String=""
    @SerializedName("ShareIMG") var shareIMG: String=""
    /**
     * Stays null when the JSON has no list key, unlike the non-null string fields above it.
     */
    var list: ArrayList<TaskInfo>? = null

    class TaskInfo {
        var content: String = ""
        var title: String = ""
        var id = 0
        var maxNumber: String = ""
        @SerializedName("TaskStatus") var taskStatus: Boolean=false
    }
}
