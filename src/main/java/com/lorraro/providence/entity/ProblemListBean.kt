/*
 * One page of posts whose rows reuse QaDetailBean.TieListBean; pages defaults to 0.
 */
package com.lorraro.providence.entity

class ProblemListBean {
    var pages: Int = 0
    var list: ArrayList<QaDetailBean.TieListBean>? = null
}
