/*
 * Holds a title and url pair, both required by the only constructor.
 */
package com.lorraro.providence.entity

class SaHuaBean {
    var title = ""
    var url = ""

    constructor(title: String, url: String) {
        this.title = title
        this.url = url
    }
}
