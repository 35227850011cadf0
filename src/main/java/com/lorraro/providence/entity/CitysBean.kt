/*
 * A two-level place tree: each named entry holds cities, and each city lists its areas as strings.
 */
package com.lorraro.providence.entity

class CitysBean {
    var name: String? = null
    var city: ArrayList<CityBean>? = null

    class CityBean {
        var name: String? = null
        var area: ArrayList<String>? = null
    }
}
