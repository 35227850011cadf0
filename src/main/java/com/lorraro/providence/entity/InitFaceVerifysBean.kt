/*
 * Gson target for three nullable string keys: RequestId, CertifyId and OuterOrderNo.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

class InitFaceVerifysBean {
    var RequestId: String? = null
    @SerializedName("CertifyId") var certifyId: String? = null
    var OuterOrderNo: String? = null
}
