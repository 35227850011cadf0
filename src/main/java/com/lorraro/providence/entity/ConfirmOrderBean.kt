/*
 * Maps an order-confirmation response through Gson: order amounts, balance, reduction data and a
 * list of coupons, each with the users it applies to. Every class here is Serializable, so the
 * whole graph, including couponList, can pass through Java serialization. The equals and hashCode
 * overrides in all three classes only call the Any versions, so comparison stays by instance.
 */
package com.lorraro.providence.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ConfirmOrderBean : Serializable {
    class CouponBean : Serializable {
        class UseMuid : Serializable {
            @JvmField @SerializedName("UID") var uID: String? = null
            val uid get() = uID
            val UID get() = uID
            @JvmField @SerializedName("ByName") var byName: String? = null
            val ByName get() = byName
            @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
            val PhotoURL get() = photoURL

            override fun equals(any: Any?): Boolean {
                return super.equals(any)
            }

            override fun hashCode(): Int {
                return super.hashCode();
            }
        }

        @SerializedName("UseMuidsName") var useMuidsName: String? = null
        @SerializedName("UseMuids") var useMuids: String? = null

        /**
         * There is no annotation, so the JSON key is use_muid; UseMuids above is a separate string
         * field.
         */
        var use_muid:List<UseMuid>? = null
        var type_money: String? = null
        constructor() {
            type = 0
        }
        /**
         * Builds a coupon by hand, and the fields not passed, such as status or use_end_date, stay
         * null.
         */
        constructor(type_money:String?,sale:Float?,sbmid:String) {
            this.type = 0
            this.type_money = type_money
            this.sale = sale
            this.sbmid = sbmid
        }

        override fun equals(any: Any?): Boolean {
            return super.equals(any)
        }

        override fun hashCode(): Int {
            return super.hashCode();
        }

        /**
         * This is declared after the constructors, but its null initializer runs before either
         * constructor body. Every constructed coupon therefore ends with type 0, and Gson
         * overwrites that only when the JSON has a type key.
         */
        var type: Int? = null
        var sale: Float? = null
        var min_goods_amount: String? = null
        var use_end_date: String? = null
        var use_last_date: String? = null
        var sbmid: String? = null
        var status: String? = null
    }

    @SerializedName("CouponList") var couponList: ArrayList<CouponBean>? = null
    @SerializedName("CreateTime") var createTime: String? = null
    /**
     * These default to 0 and false when the keys are missing.
     */
    @SerializedName("ReductionAmount") var reductionAmount: Int = 0
    @SerializedName("ReductionStatus") var reductionStatus = false
    @SerializedName("Amount") var amount: String? = null
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
    val PhotoURL get() = photoURL
    @JvmField @SerializedName("ByName") var byName: String? = null
    val ByName get() = byName
    @SerializedName("OrderAmount") var orderAmount: String? = null
    @SerializedName("PlanAmount") var planAmount: String? = null
    /**
     * There is no annotation, so the key is MUID, and muid only returns it.
     */
    var MUID: String? = null
    val muid get() = MUID
    @JvmField @SerializedName("DOID") var dOID: String? = null
    val doid get() = dOID
    val DOID get() = dOID
    @SerializedName("Balance") var balance: String? = null
    @JvmField @SerializedName("DPName") var dPName: String? = null
    val dpName get() = dPName
    val DPName get() = dPName
    override fun equals(any: Any?): Boolean {
        return super.equals(any)
    }

    override fun hashCode(): Int {
        return super.hashCode();
    }
}
