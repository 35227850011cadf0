// Stand-in for Alipay's face identity check (com.alipay.face.api; not the vendor's code). No face
// check can run here: verify answers the callback at once with CODE_NOT_VERIFIED, so nobody is
// ever verified by it.
package com.alipay.face.api

import android.content.Context

class ZIMFacade internal constructor() {
    fun verify(certifyId: String?, useMsgBox: Boolean, params: HashMap<String, String>?, callback: ZIMCallback) {
        callback.response(ZIMResponse(CODE_NOT_VERIFIED, "face check is not available"))
    }

    companion object {
        const val CODE_NOT_VERIFIED = -1

        /**
         * Does nothing here; the library readies its face check.
         */
        @JvmStatic
        fun install(context: Context) {}

        /** The device facts a verification starts from; there are none here. */
        @JvmStatic
        fun getMetaInfos(context: Context) = "{}"
    }
}

object ZIMFacadeBuilder {
    @JvmStatic
    fun create(context: Context) = ZIMFacade()
}

fun interface ZIMCallback {
    fun response(response: ZIMResponse): Boolean
}

data class ZIMResponse(val code: Int, val reason: String)
