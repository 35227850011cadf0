/*
 * Gson reads the reward screen into these classes: the person's name and photo, the minimum reward
 * as an Int and the preset rewards as Ints. It also holds a list of the person's products with
 * their prices.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class MasterRewardData {

    /**
     * PhotoURL : /Upload/PhotoURL/11.jpg?ver=20170622162000
     * list : [{"MUID":"11","DPID":"15","DPName":"梅花易数，左右你的流年运势","Price":1000}]
     * reward : [9,19,29]
     */

    @JvmField @SerializedName("ByName") var byName: String? = null
    val ByName get() = byName
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    /**
     * Gson's Int adapter reads a JSON number and also a numeric string; 0 stays when the key is
     * absent.
     */
    @SerializedName("MiniMinrewardAmount") var miniMinrewardAmount: Int = 0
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
        val muid get() = MUID
        @JvmField @SerializedName("DPID") var dPID: String? = null
        val dpid get() = dPID
        val DPID get() = dPID
        @JvmField @SerializedName("DPName") var dPName: String? = null
        val dpName get() = dPName
        val DPName get() = dPName
        /**
         * Typed String even though the sample price is the number 1000; Gson's string adapter
         * returns a JSON number as its text, so this reads "1000".
         */
        @SerializedName("Price") var price: String? = null
    }
}
