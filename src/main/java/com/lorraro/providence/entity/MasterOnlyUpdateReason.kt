/*
 * Carries one reason string, null by default.
 */
package com.lorraro.providence.entity

class MasterOnlyUpdateReason(var reason: String? = null)
