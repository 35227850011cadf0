package com.lorraro.providence.entity

class SearchMasterBean {

    var balance: String? = null
    var list: List<SearchMasterItemBean>? = null

    class SearchMasterItemBean {
        var UID: String? = null
        var ByName: String? = null
        var Data: List<SearchMasterProjectBean>? = null

        override fun toString(): String {
            return "SearchMasterItemBean(UID=$UID, ByName=$ByName, Data=$Data)"
        }
    }

    class SearchMasterProjectBean {
        /**
         * DPID and Scale are nullable Ints while Price stays a String, so numbers arrive in mixed
         * forms.
         */
        var DPID: Int? = null
        var DPName: String? = null
        var ARName: String? = null
        var Resume: String? = null
        var ImageURL: String? = null
        var Price: String? = null
        var MUID: String? = null
        var Scale: Int? = null

        override fun toString(): String {
            return "SearchMasterProjectBean(DPID=$DPID, DPName=$DPName, ARName=$ARName, Resume=$Resume, ImageURL=$ImageURL, Price=$Price, MUID=$MUID, Scale=$Scale)"
        }
    }

    /**
     * Prints each list item through its own toString, which in turn prints every project in Data.
     */
    override fun toString(): String {
        return "SearchMasterBean(balance=$balance, list=$list)"
    }


}
