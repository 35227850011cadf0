package com.lorraro.providence.entity

class UserInfoBean {
    /**
     * UserRank is an Int while Rank is text; they are separate fields.
     */
    var UserRank: Int? = null
    var UID: String? = null
    var Utype // 1 老师  2 老生
            : String? = null
    var NickName: String? = null
    var Rank //1= 铜牌,  2= 银牌, 3= 金牌, 4= 钻石, 5= 皇冠
            : String? = null
    var PhotoURL: String? = null
    var RemarkName: String? = null
}
