/*
 * Holds one nullable credit string that stays null until it is set.
 */
package com.lorraro.providence.entity

class CreditBean{
    var credit:String?=null
}
