/*
 * Holds one page of a list: pages defaults to 0 and list stays null until it is filled.
 */
package com.lorraro.providence.entity

class PoolListBean {

    var pages: Int = 0

    var list: List<WelfareBagBean>? = null
}
