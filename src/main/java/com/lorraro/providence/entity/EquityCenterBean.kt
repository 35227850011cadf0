package com.lorraro.providence.entity

/**
 * Scalar fields default to empty strings or zero, so a missing key leaves a usable non-null value.
 * The nested beans and lists stay null instead.
 */
class EquityCenterBean {
    var UID = ""
    var NickName = ""
    var PhotoURL = ""
    var MemberType = ""
    var PuzzleGrade = ""
    var PuzzleGradeStr = ""
    var PuzzleMaxValue = 0
    var PuzzleValue = 0
    var UpgradeAgreement = ""
    var OpenAgreement = ""
    var EnjoyImage = ""
    var EnjoyExpire = ""
    /**
     * Null when absent. Both the ordinary and respect lists hold OrdinaryBean entries.
     */
    var UserGradeImage: UserGradeImageBean? = null
    var EnjoyPay: ArrayList<EnjoyPayBean>? = null
    var BonusData: ArrayList<BonusDataBean>? = null

    class UserGradeImageBean {
        var ordinary: ArrayList<OrdinaryBean>? = null
        var respect: ArrayList<OrdinaryBean>? = null

    }

    class OrdinaryBean {
        var AuthStatus = false
        var id = 0
        var name = ""
        var image = ""
        var title = ""
        var minGrade = ""
    }

    class EnjoyPayBean {
        var id = 0
        var amount = ""
        var title = ""
        var price = ""
        /**
         * Plain mutable flags. Nothing in this class keeps only one entry checked.
         */
        var isCheck = false
        var isFirst = false
        var name = ""

    }

    class BonusDataBean {
        var Sbid = ""
        var TypeName = ""
        var TypeMoney = ""
        var MinAmount = ""
        var Content = ""

    }
}
