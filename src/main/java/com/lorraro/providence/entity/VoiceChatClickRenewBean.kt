/*
 * Declares no members; only its type carries meaning.
 */
package com.lorraro.providence.entity

class VoiceChatClickRenewBean
