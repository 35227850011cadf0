package com.lorraro.providence.entity

/**
 * 找老师：按分类列出的服务项目，prompt 为页面备注
 */
class FindMasterBean {
    var prompt: String? = null
    var product: ArrayList<ProductBean>? = null

    class ProductBean {
        var title: String? = null
        var data: ArrayList<DataBean?>? = null

        class DataBean {
            var DPID: String? = null
            var DPName: String? = null
            var summary: String? = null

            val dpid get() = DPID
            val dpName get() = DPName
        }
    }
}
