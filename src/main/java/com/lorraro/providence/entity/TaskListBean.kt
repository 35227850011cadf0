package com.lorraro.providence.entity

class TaskListBean {

    /**
     * SubscribeWx -> 公众号
     * RedPocketNum -> 红包个数
     * ServiceWeCom -> 企业微信
     */
    var SubscribeWx: String=""
    var RedPocketNum = 0
    var RegisterShare: String=""
    var ShareTitle: String=""
    var ShareDesc: String=""
    var ServiceWeCom: String=""
    var ShareIMG: String=""
    /**
     * Unlike the other fields this one is nullable, so an absent list is null, not empty.
     */
    var list: ArrayList<TaskInfo>? = null

    class TaskInfo {
        var content: String = ""
        var title: String = ""
        var id = 0
        var maxNumber: String = ""
        var TaskStatus: Boolean=false
    }
}
