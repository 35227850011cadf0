package com.lorraro.providence.entity

import java.io.Serializable

class SelectReceiverBean : Serializable {
    /**
     * isCheck starts false; the other fields start as empty strings.
     */
    var isCheck = false //是否选中
    var UID = ""
    var NickName = ""
    var PhotoURL = ""
    var CreateTime = ""
}
