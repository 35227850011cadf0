/*
 * Immutable menu entry with a label and two ints, compared field by field.
 */
package com.lorraro.providence.entity

data class MainMenuBean(val text: String, val src: Int, val type: Int)
