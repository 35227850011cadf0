/*
 * Services grouped under titles, each with an id, a name and a summary, plus a page prompt. The id
 * and name are exposed under several spellings for callers.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

/**
 * 找老师：按分类列出的服务项目，prompt 为页面备注
 */
class FindMasterBean {
    @SerializedName("Prompt") var prompt: String? = null
    var product: ArrayList<ProductBean>? = null

    class ProductBean {
        @SerializedName("Title") var title: String? = null
        @SerializedName("Data") var data: ArrayList<DataBean?>? = null

        class DataBean {
            @JvmField @SerializedName("DPID") var dPID: String? = null
            val DPID get() = dPID
            @JvmField @SerializedName("DPName") var dPName: String? = null
            val DPName get() = dPName
            @SerializedName("Summary") var summary: String? = null

            /**
             * Lower-case aliases compile to getDpid and getDpName, distinct from the upper-case
             * getters, and return the same values.
             */
            val dpid get() = DPID
            val dpName get() = DPName
        }
    }
}
