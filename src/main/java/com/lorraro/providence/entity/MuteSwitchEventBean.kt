/*
 * Carries two nullable flags for mic and speaker, both null by default.
 */
package com.lorraro.providence.entity

class MuteSwitchEventBean(var isOpenMic: Boolean? = null, var isOpenSpeaker: Boolean? = null)
