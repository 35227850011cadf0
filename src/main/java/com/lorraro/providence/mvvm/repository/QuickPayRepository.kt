/*
 * Wraps the master vote queries and the quick-pay bank card endpoints in safeApiCall. The two vote
 * queries and the bound-card list send their map as query parameters. Binding, unbinding and
 * confirming a quick payment send the map as a body built by toReqBody.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

class QuickPayRepository : BaseRepository() {
    suspend fun getMasterVoteData(map: Map<String, String>) = safeApiCall {
        apiService.getMasterVoteData(map)
    }

    suspend fun getMasterVoteTeacherData(map: Map<String, String>) = safeApiCall {
        apiService.getMasterVoteTeacherData(map)
    }

    suspend fun getBoundQuickCardList(map: Map<String, String>) = safeApiCall {
        apiService.getBoundQuickCardList(map)
    }

    suspend fun createOneKeyBindBankCard(map: Map<String, String>) = safeApiCall {
        apiService.createOneKeyBindBankCard(map.toReqBody())
    }

    suspend fun unBindBankCard(map: Map<String, String>) = safeApiCall {
        apiService.unBindBankCard(map.toReqBody())
    }

    suspend fun confirmQuickPay(map: Map<String, String>) = safeApiCall {
        apiService.confirmQuickPay(map.toReqBody())
    }
}
