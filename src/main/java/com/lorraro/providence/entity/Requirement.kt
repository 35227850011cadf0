/*
 * Gson-mapped data class; equals, hashCode and copy cover its three constructor properties.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

data class Requirement (
    @SerializedName("ID") var iD: Int,
    @SerializedName("IsComplete") var isComplete: Int,
    @SerializedName("Title") var title: String
) {
    /**
     * JvmName avoids a clash with iD's getter, also named getID.
     */
    @get:JvmName("idValue") val ID get() = iD
    override fun toString(): String {
        return "Requirement(ID=$iD, IsComplete=$isComplete, Title='$title')"
    }
}
