/*
 * Callback pair for a request: either a result string or an error string.
 */
package com.lorraro.providence.util

interface HttpManagerCallback {
    fun onSuccess(result: String?)

    fun onFailure(error: String?)
}
