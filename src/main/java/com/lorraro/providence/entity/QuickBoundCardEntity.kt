/*
 * Both lists keep their snake_case JSON names and stay null when absent; FastCardEntity holds
 * token_no, bank_name and card_id as strings.
 */
package com.lorraro.providence.entity

/**
 * 快捷支付：可一键绑定的银行(auto_card)与已绑定的卡(fast_cards)
 */
class QuickBoundCardEntity {
    var auto_card: ArrayList<AutoCardEntity>? = null
    var fast_cards: ArrayList<FastCardEntity>? = null

    class AutoCardEntity {
        var name: String? = null
    }

    class FastCardEntity {
        var token_no: String? = null
        var bank_name: String? = null
        var card_id: String? = null
    }
}
