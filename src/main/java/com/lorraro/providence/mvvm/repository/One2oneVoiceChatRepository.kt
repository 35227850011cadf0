/*
 * Three payment calls for one-to-one voice chat, each sending its map as a body built by toReqBody
 * and returning whatever safeApiCall yields.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

class One2oneVoiceChatRepository : BaseRepository() {
    suspend fun createVoiceChatOrderRenewals(map: Map<String, String>) = safeApiCall {
        apiService.createVoiceChatOrderRenewals(map.toReqBody())
    }

    suspend fun getPayMsg(map: Map<String, String>) = safeApiCall {
        apiService.getPayMsg(map.toReqBody())
    }

    suspend fun payBalance(map: Map<String, String>) = safeApiCall {
        apiService.payBalance(map.toReqBody())
    }
}
