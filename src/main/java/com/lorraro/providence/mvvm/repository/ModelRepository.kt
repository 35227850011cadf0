/*
 * Gets and posts order data through apiService, with each call wrapped in safeApiCall.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

class ModelRepository : BaseRepository() {
    /**
     * The map is passed as it is, unlike postOrderDataInfo, which sends it through toReqBody.
     */
    suspend fun getOrderDataInfo(map: Map<String, String>) = safeApiCall {
           apiService.getOrderDataInfo(map)
    }
    suspend fun postOrderDataInfo(map: Map<String, String>) = safeApiCall {
        apiService.postOrderDataInfo(map.toReqBody())
    }
}
