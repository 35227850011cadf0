package com.lorraro.providence.entity

import java.io.Serializable

class ConfirmOrderBean : Serializable {
    class CouponBean : Serializable {
        class UseMuid {
            var UID: String? = null
            var ByName: String? = null
            var PhotoURL: String? = null

            override fun equals(any: Any?): Boolean {
                return super.equals(any)
            }

            override fun hashCode(): Int {
                return super.hashCode();
            }
        }

        var UseMuidsName: String? = null
        var UseMuids: String? = null

        var use_muid:List<UseMuid>? = null
        var type_money: String? = null
        constructor() {
            type = 0
        }
        /**
         * sale and sbmid are declared further down, but their null initializers still run before
         * this body, so these assignments are kept.
         */
        constructor(type_money:String?,sale:Float?,sbmid:String) {
            this.type = 0
            this.type_money = type_money
            this.sale = sale
            this.sbmid = sbmid
        }

        /**
         * Delegates to Object, so equality is by identity: two coupons with equal fields are still
         * unequal.
         */
        override fun equals(any: Any?): Boolean {
            return super.equals(any)
        }

        override fun hashCode(): Int {
            return super.hashCode();
        }

        /**
         * Property initializers run before either constructor body, so this null is overwritten
         * and every constructed coupon starts with type 0.
         */
        var type: Int? = null
        var sale: Float? = null
        var min_goods_amount: String? = null
        var use_end_date: String? = null
        var use_last_date: String? = null
        var sbmid: String? = null
        var status: String? = null
    }

    var CouponList: ArrayList<CouponBean>? = null
    var CreateTime: String? = null
    var ReductionAmount: Int = 0
    var ReductionStatus = false
    var Amount: String? = null
    var PhotoURL: String? = null
    var ByName: String? = null
    var OrderAmount: String? = null
    var PlanAmount: String? = null
    var MUID: String? = null
    var DOID: String? = null
    var Balance: String? = null
    var DPName: String? = null
    override fun equals(any: Any?): Boolean {
        return super.equals(any)
    }

    override fun hashCode(): Int {
        return super.hashCode();
    }
}
