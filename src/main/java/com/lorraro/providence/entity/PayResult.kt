/*
 * Copies resultStatus, result and memo from the raw map once, at construction; a null map, or a
 * missing key, leaves that field null.
 */
package com.lorraro.providence.entity

/**
 * 支付宝支付结果，resultStatus 为 "9000" 时成功
 */
class PayResult(rawResult: Map<String?, String?>?) {
    var resultStatus: String? = rawResult?.get("resultStatus")
    var result: String? = rawResult?.get("result")
    var memo: String? = rawResult?.get("memo")
}
