/*
 * Gson model of a master search result: a balance string and a list of masters, each carrying a
 * list of project entries. Alias getters (uid/UID, dpid/DPID, dpName/DPName, muid) read the same
 * backing field instead of storing copies. The toString overrides nest, so printing the root
 * prints every item and project.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class SearchMasterBean {

    var balance: String? = null
    var list: List<SearchMasterItemBean>? = null

    class SearchMasterItemBean {
        @JvmField @SerializedName("UID") var uID: String? = null
        val uid get() = uID
        val UID get() = uID
        @JvmField @SerializedName("ByName") var byName: String? = null
        val ByName get() = byName
        @SerializedName("Data") var data: List<SearchMasterProjectBean>? = null

        override fun toString(): String {
            return "SearchMasterItemBean(UID=$UID, ByName=$byName, Data=$data)"
        }
    }

    class SearchMasterProjectBean {
        /**
         * Typed as a nullable Int here, not a String.
         */
        @JvmField @SerializedName("DPID") var dPID: Int? = null
        val dpid get() = dPID
        val DPID get() = dPID
        @JvmField @SerializedName("DPName") var dPName: String? = null
        val dpName get() = dPName
        val DPName get() = dPName
        var ARName: String? = null
        @JvmField @SerializedName("Resume") var resume: String? = null
        val Resume get() = resume
        @SerializedName("ImageURL") var imageURL: String? = null
        @SerializedName("Price") var price: String? = null
        var MUID: String? = null
        val muid get() = MUID
        var Scale: Int? = null

        override fun toString(): String {
            return "SearchMasterProjectBean(DPID=$dPID, DPName=$dPName, ARName=$ARName, Resume=$resume, ImageURL=$imageURL, Price=$price, MUID=$MUID, Scale=$Scale)"
        }
    }

    override fun toString(): String {
        return "SearchMasterBean(balance=$balance, list=$list)"
    }


}
