/*
 * Two mic and speaker flags, both null by default.
 */
package com.lorraro.providence.entity

class LiveRoomMicSpeakerStatusBean(var isOpenMic: Boolean? = null, var isOpenSpeaker: Boolean? = null)
