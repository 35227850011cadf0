package com.lorraro.providence.entity

/**
 * Page count, share items and share prompt strings, which default to "".
 */
class AllShareBean {
    var pages = 0
    var list: List<MainBean.ShareBean>? = null
    var ShareOrderSuccess= ""
    var ShareOrderSuccessTwo= ""
    var ShareOrderRefuse= ""
    var ShareOrderChange= ""
    var ShareOrderChangeTwo= ""
}
