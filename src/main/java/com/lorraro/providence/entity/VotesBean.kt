/*
 * Holds a vote count that stays null, rather than 0, when none was supplied.
 */
package com.lorraro.providence.entity

class VotesBean {
    var votes: Int? = null
}
