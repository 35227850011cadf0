/*
 * Event object carrying a single doid string, empty by default.
 */
package com.lorraro.providence.entity

class BoxEventBean(val doid: String = "")
