/*
 * Holds verify_detail from a one-tap bank card binding reply, or null when the key is absent.
 */
package com.lorraro.providence.entity

class OneKeyBindBankCardResultEntity {
    var verify_detail: String? = null
}
