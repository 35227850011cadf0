/*
 * Holds a gift id and two string flags telling whether today is a birthday or an anniversary.
 */
package com.lorraro.providence.entity

class UserBirthdayGiftsBean {
    var sid: String? = null //生日礼物ID，生日礼物和周年礼物都是他
    /*
    0不是今天生日，1是今天生日
    0不是周年，1是周年
     */
    var isBirthday // (1,0)
            : String? = null
    var isAnniversary //是否周年礼
            : String? = null
}
