/*
 * Carries an unread message count, 0 when constructed without one.
 */
package com.lorraro.providence.entity

class TotalNotReadMsgCountBean(var notReadCount: Int = 0)
