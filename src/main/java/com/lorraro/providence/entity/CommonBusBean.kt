/*
 * An event that carries only a type string, which defaults to null.
 */
package com.lorraro.providence.entity

class CommonBusBean(var type: String? = null)
