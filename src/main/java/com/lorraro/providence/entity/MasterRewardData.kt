package com.lorraro.providence.entity

class MasterRewardData {

    /**
     * PhotoURL : /Upload/PhotoURL/11.jpg?ver=20170622162000
     * list : [{"MUID":"11","DPID":"15","DPName":"梅花易数，左右你的流年运势","Price":1000}]
     * reward : [9,19,29]
     */

    var ByName: String? = null
    var PhotoURL: String? = null
    var MiniMinrewardAmount: Int = 0
    var list: List<ListBean>? = null
    var reward: List<Int>? = null

    class ListBean {
        /**
         * MUID : 11
         * DPID : 15
         * DPName : 梅花易数，左右你的流年运势
         * Price : 1000
         */

        var MUID: String? = null
        var DPID: String? = null
        var DPName: String? = null
        /**
         * String in Kotlin while the sample sends 1000 as a number; Gson reads a numeric token
         * into a string, giving "1000".
         */
        var Price: String? = null
    }
}
