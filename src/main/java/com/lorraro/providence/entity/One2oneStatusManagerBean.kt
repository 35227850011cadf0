/*
 * Carries one integer status, which is 0 when constructed without an argument.
 */
package com.lorraro.providence.entity

class One2oneStatusManagerBean(var status: Int = 0)
