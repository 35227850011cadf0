package com.lorraro.providence.epoxy.controller

/**
 * Action codes; each value must stay distinct within this set.
 */
const val ACCEPT_ANSWER = 0
const val REPLY_FLOOR = 1
const val MASTER = 2
const val REPLY_FLOOR2 = 3
const val PLAY_VOICE = 4
const val USER_DETAIL = 10
