/*
 * Plain holder filled from a speech recognition response, plus the local message id.
 */
package com.lorraro.providence.easeui.model

/** 百度语音识别接口的返回；msgId 为被识别的语音消息 */
class BaiduVoice2TextBean {
    var err_no: Int = 0
    var err_msg: String? = null
    var result: List<String>? = null
    var msgId: String? = null
}
