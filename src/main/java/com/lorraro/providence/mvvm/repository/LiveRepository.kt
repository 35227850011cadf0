/*
 * Exposes live-room endpoints through safeApiCall. The list, room info and order lookups send the
 * map as query parameters. Applying, status changes, placing an order and updating an order's
 * status send it as a body via toReqBody. getLiveOrder serves both the single-order and the paged
 * list requests in LiveViewModel.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

/**
 * 直播间
 */
class LiveRepository : BaseRepository() {
    suspend fun getLiveList(map: Map<String, String>) = safeApiCall { apiService.getLiveList(map) }

    suspend fun getLiveInfo(map: Map<String, String>) = safeApiCall { apiService.getLiveInfo(map) }

    suspend fun liveApply(map: Map<String, String>) = safeApiCall { apiService.liveApply(map.toReqBody()) }

    suspend fun setLiveStatus(map: Map<String, String>) = safeApiCall { apiService.setLiveStatus(map.toReqBody()) }

    suspend fun getLiveOrder(map: Map<String, String>) = safeApiCall { apiService.getLiveOrder(map) }

    suspend fun postLiveOrder(map: Map<String, String>) = safeApiCall { apiService.postLiveOrder(map.toReqBody()) }

    suspend fun postLiveOrderStatus(map: Map<String, String>) = safeApiCall { apiService.postLiveOrderStatus(map.toReqBody()) }
}
