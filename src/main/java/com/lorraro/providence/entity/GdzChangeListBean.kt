package com.lorraro.providence.entity

class GdzChangeListBean {
    var pages = 0
    /**
     * Null, not empty, when absent. pages stays 0 if unset.
     */
    var list: List<changeBean>? = null

    class changeBean {
        var id = ""
        var GoodThumb = ""
        var GoodTitle = ""
        var RealAmount = ""
    }
}
