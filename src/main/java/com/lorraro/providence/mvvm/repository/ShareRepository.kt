/*
 * Sends the share list and share order queries with the map as query parameters, and masterBask
 * and reviewsChoice with the map as a request body, each through safeApiCall.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

class ShareRepository : BaseRepository() {
    suspend fun getShareListData(map: Map<String, String>) = safeApiCall {
        apiService.getShareListData(map)
    }

    suspend fun getShareOrderData(map: Map<String, String>) = safeApiCall {
        apiService.getShareOrderData(map)
    }

    suspend fun masterBask(map: Map<String, String>) = safeApiCall {
        apiService.masterBask(map.toReqBody())
    }

    suspend fun reviewsChoice(map: Map<String, String>) = safeApiCall {
        apiService.reviewsChoice(map.toReqBody())
    }
}
