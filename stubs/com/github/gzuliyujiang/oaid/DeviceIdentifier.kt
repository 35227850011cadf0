// Stand-in for the OAID device identifier library (com.github.gzuliyujiang.oaid; not the vendor's
// code). No vendor identifier service is present here: OAID is not supported and reads as empty.
package com.github.gzuliyujiang.oaid

import android.app.Application
import android.content.Context

object DeviceIdentifier {
    @JvmStatic
    fun register(application: Application) {}

    @JvmStatic
    fun getOAID(context: Context) = ""
}

object DeviceID {
    @JvmStatic
    fun supportedOAID(context: Context) = false
}
