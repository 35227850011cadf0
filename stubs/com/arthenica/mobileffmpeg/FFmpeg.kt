// Stand-in for mobile-ffmpeg's audio converter (com.arthenica.mobileffmpeg; not the vendor's
// code). There is no ffmpeg here: each run ends, on the main thread, with RETURN_CODE_FAILED and
// writes no output file.
package com.arthenica.mobileffmpeg

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicLong

object FFmpeg {
    const val RETURN_CODE_FAILED = 1
    private val ids = AtomicLong()

    @JvmStatic
    fun executeAsync(command: String, callback: ExecuteCallback): Long {
        val id = ids.incrementAndGet()
        Handler(Looper.getMainLooper()).post { callback.apply(id, RETURN_CODE_FAILED) }
        return id
    }
}

fun interface ExecuteCallback {
    fun apply(executionId: Long, returnCode: Int)
}
