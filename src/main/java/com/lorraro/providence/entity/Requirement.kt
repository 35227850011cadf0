package com.lorraro.providence.entity

data class Requirement (
    var ID: Int,
    var IsComplete: Int,
    var Title: String
) {
    /**
     * Unlike the generated toString, wraps Title in single quotes.
     */
    override fun toString(): String {
        return "Requirement(ID=$ID, IsComplete=$IsComplete, Title='$Title')"
    }
}
