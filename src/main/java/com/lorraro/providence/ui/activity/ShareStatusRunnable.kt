/*
 * Wraps a nullable status and checks it when run; a null status skips the check entirely.
 */
package com.lorraro.providence.ui.activity

class ShareStatusRunnable(private val status: Int?) : Runnable {
    override fun run() {
        status?.let {
            when {
                it != 0 -> {
                }
            }
        }
    }
}
