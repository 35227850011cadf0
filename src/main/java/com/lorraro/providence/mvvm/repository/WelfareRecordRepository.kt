/*
 * Wraps three apiService calls for guaranteed bonus records in the inherited safeApiCall, and each
 * returns its nullable BaseBean as is. The list query takes no arguments. Cancelling and the
 * lottery eligibility request each turn their string map into a request body with toReqBody inside
 * the wrapper.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.WelfareRecordBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

class WelfareRecordRepository : BaseRepository() {

    //获取保底记录
    suspend fun getmasterBonusList(): BaseBean<WelfareRecordBean>? {
        return safeApiCall { apiService.getmasterBonusList() }
    }
    //取消保底
    suspend fun cancelMasterBonus(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            val body = map.toReqBody()
            apiService.cancelMasterBonus(body)
        }
    }

    //申请确认保底可抽奖
    suspend fun masterBonusRequirement(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            val body = map.toReqBody()
            apiService.masterBonusRequirement(body)
        }
    }


}
