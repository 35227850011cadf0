/*
 * Fetches luck data with query parameters, and the master ranking with none, through safeApiCall.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService

/**
 * 开运、大师排行
 */
class OpenLuckRepository : BaseRepository() {
    suspend fun getOpenLuckData(map: Map<String, String>) = safeApiCall { apiService.getOpenLuckData(map) }

    suspend fun getRankMaster() = safeApiCall { apiService.getRankMaster() }
}
