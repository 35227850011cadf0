/*
 * Wraps three apiService requests in safeApiCall, so callers get null or an error BaseBean instead
 * of exceptions.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

class CouponRepository : BaseRepository() {
    suspend fun masterBonus() = safeApiCall {
           apiService.masterBonus()
    }
    /**
     * The map is converted with toReqBody and sent as a request body.
     */
    suspend fun AddMasterBonus(map: Map<String, String>) = safeApiCall {
        apiService.AddMasterBonus(map.toReqBody())
    }

    suspend fun payOrder(map: Map<String, String>) = safeApiCall {
        apiService.payOrder(map.toReqBody())
    }
}
