/*
 * Result object carrying a single type string, empty by default.
 */
package com.lorraro.providence.entity

class BoxResultBean( val type: String = "")
