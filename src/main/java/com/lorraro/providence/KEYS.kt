package com.lorraro.providence

/**
 * 第三方平台的应用标识。这里是占位值，发布时换成在各平台申请的值。
 */
object KEYS {
    const val WECHAT_APPID = "wx0000000000000000"
    /** 支付宝授权 H5 页面 */
    const val alipay_authorizeH5 = "https://h5.example/alipay/authorize"
}
