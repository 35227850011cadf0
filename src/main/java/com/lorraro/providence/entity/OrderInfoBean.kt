/*
 * Declares no members, so an instance carries nothing but its type.
 */
package com.lorraro.providence.entity

class OrderInfoBean
