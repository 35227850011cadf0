/*
 * Declares no members and carries nothing but its type.
 */
package com.lorraro.providence.entity

class QuickPayConfirmEntity
