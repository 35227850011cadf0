/*
 * Wraps the recommended masters, reusing MasterListBean.ListBean for each entry.
 */
package com.lorraro.providence.entity

/**
 * 聊天列表中推荐的老师
 */
class ChatRecommendMasterBean {
    var list: ArrayList<MasterListBean.ListBean>? = null
}
