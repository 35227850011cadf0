package com.lorraro.providence.entity

/**
 * Color is held as a String, not a parsed color value.
 */
data class StatusText (
    var Color: String,
    var Text: String
    )
