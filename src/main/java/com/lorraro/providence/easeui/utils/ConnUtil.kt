/*
 * Reads a stream to its end into one byte array and leaves the stream open.
 */
package com.lorraro.providence.easeui.utils

import java.io.InputStream

object ConnUtil {
    /** 读完整个流 */
    @JvmStatic
    fun getInputStreamContent(input: InputStream): ByteArray = input.readBytes()
}
