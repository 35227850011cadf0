package com.lorraro.providence.entity

class CitysBean {
    var name: String? = null
    var city: List<CityBean>? = null

    class CityBean {
        var name: String? = null
        var area: List<String>? = null
    }
}
