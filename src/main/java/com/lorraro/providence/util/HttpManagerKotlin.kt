/*
 * Downloads a file over HTTP with one shared OkHttp client and reports the outcome through
 * optional callbacks. downLoadFile skips the request when the destination path already exists.
 * Otherwise it enqueues the call and streams the response body to that path on OkHttp's background
 * thread, so the callbacks also run there. downLoadFileNeedCallBack wraps it and passes the
 * destination path to the callback's onSuccess.
 */
package com.lorraro.providence.util

import android.content.Context

import com.blankj.utilcode.util.LogUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The constructor is private, so instances come only from getInstance.
 */
class HttpManagerKotlin private constructor(context: Context?) {
    companion object {
        val TAG = HttpManagerKotlin::class.java.simpleName
        private var instance: HttpManagerKotlin? = null
        /**
         * Creates the instance on the first call and returns the same instance after that.
         */
        fun getInstance(context: Context): HttpManagerKotlin {
            if (instance == null) {
                instance = HttpManagerKotlin(context)
            }

            return instance!!
        }

    }

    /**
     * Every download shares this single client.
     */
    private val client = OkHttpClient()


    fun downLoadFile(fileName: String?, fileUrl: String?, destFileDir: String?, success: (() -> Unit)? = null, failure: ((String?) -> Unit)? = null) {
        // The destination comes from destFileDir and is used as the output file itself; fileName
        // is not read.
        val file = File(destFileDir)
        // An existing destination counts as already downloaded, so success is called and no
        // request is made.
        if (file.exists()) {
            success?.invoke()
            return
        }
        // With a null fileUrl, no request is made and neither callback runs.
        fileUrl?.let {
            val requeat = Request.Builder().url(it).build()
            client.newCall(requeat).enqueue(object : Callback {
                // A network failure is logged and passed to failure; success is not called.
                override fun onFailure(call: Call, e: IOException) {
                    LogUtils.e(TAG, e.toString())
                    failure?.invoke(e.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    var `is`: InputStream? = null
                    val buf = ByteArray(2048)
                    var len = 0
                    var fos: FileOutputStream? = null


                    try {
                        // OkHttp reports -1 here when the length is unknown; the value is only
                        // logged.
                        val total = response.body?.contentLength()
                        LogUtils.e(TAG, "total------>$total")
                        var sum: Long = 0
                        // A non-2xx status closes the response and reports "HTTP <code>", for
                        // example "HTTP 404", without writing a file.
                        if (!response.isSuccessful) {
                            LogUtils.e(TAG, "HTTP ${response.code}")
                            response.close()
                            failure?.invoke("HTTP ${response.code}")
                            return
                        }
                        `is` = response.body?.byteStream() ?: return
                        fos = FileOutputStream(file)

                        // Copies the body in 2048-byte chunks until read returns -1, keeping a
                        // running byte total for the log.
                        while (`is`!!.read(buf).also { len = it } != -1) {
                            sum += len.toLong()
                            fos!!.write(buf, 0, len)
                            LogUtils.e(TAG, "current------>$sum")
                        }

                        fos!!.flush()
                        success?.invoke()
                    } catch (e: IOException) {
                        LogUtils.e(TAG, e.toString())
                        // A failed read or write removes the partial file before failure is
                        // reported.
                        file.delete()
                        failure?.invoke(e.toString())
                    } finally {
                        // Both streams are closed whether the copy finished or failed, and an
                        // error while closing is only logged.
                        try {
                            `is`?.close()
                            fos?.close()
                        } catch (e: IOException) {
                            LogUtils.e(TAG, e.toString())
                        }

                    }
                }
            })

            file.delete()

        }

    }

    /**
     * 下载文件，成功时回调保存的路径，失败时回调错误信息
     */
    fun downLoadFileNeedCallBack(fileName: String?, fileUrl: String?, destFileDir: String?, callback: HttpManagerCallback) =
        downLoadFile(fileName, fileUrl, destFileDir, { callback.onSuccess(destFileDir) }, { callback.onFailure(it) })

}
