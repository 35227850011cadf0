/*
 * Carries a countdown time as a string, empty by default.
 */
package com.lorraro.providence.entity

class VoiceChatCountDownGetBean(var time: String = "")
