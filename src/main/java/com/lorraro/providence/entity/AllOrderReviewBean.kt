package com.lorraro.providence.entity

import java.util.ArrayList

/**
 * Paged reviews plus a rating summary. String fields default to "", while list and minfo stay null
 * when absent.
 */
class AllOrderReviewBean {
    var list: ArrayList<MasterInfoBean.ReviewsBean>? = null
    var minfo: MinfoBean? = null
    var pages = 0
    var ShareOrderSuccess= ""
    var ShareOrderRefuse= ""
    var Title= ""

    class MinfoBean {
        var Accuracy: String? = null
        var ByName: String? = null
        var Manner: String? = null
        var Respond: String? = null
    }
}
