/*
 * Declares no members, so it holds no data.
 */
package com.lorraro.providence.entity

class MiniAlipayBean
