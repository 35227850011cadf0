/*
 * Forwards the shop endpoints to ApiService through safeApiCall: cart, order confirmation and
 * creation, goods detail and lists, categories, addresses and profile saving. Fetch methods send
 * the map as query parameters. Methods that post wrap the map with toReqBody first. No method
 * checks its map or keeps state, so required keys must come from the caller, and two calls never
 * affect each other here.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

/**
 * 商城：购物车、下单、地址、商品
 */
class GoodsRepository : BaseRepository() {
    suspend fun getCartList(map: Map<String, String>) = safeApiCall { apiService.getCartList(map) }

    /**
     * The cart delete goes out as a body, like every other post in this class, not as query
     * parameters.
     */
    suspend fun delGoodsCart(map: Map<String, String>) = safeApiCall { apiService.delGoodsCart(map.toReqBody()) }

    suspend fun addGoods2Cart(map: Map<String, String>) = safeApiCall { apiService.addGoods2Cart(map.toReqBody()) }

    /**
     * goodsPayEnterOrder and createGoodsOrder are separate requests; GoodsViewModel gives each its
     * own Model field.
     */
    suspend fun goodsPayEnterOrder(map: Map<String, String>) = safeApiCall { apiService.goodsPayEnterOrder(map.toReqBody()) }

    suspend fun createGoodsOrder(map: Map<String, String>) = safeApiCall { apiService.createGoodsOrder(map.toReqBody()) }

    suspend fun getStoreGoodsDetail(map: Map<String, String>) = safeApiCall { apiService.getStoreGoodsDetail(map) }

    suspend fun getMainCategoryList(map: Map<String, String>) = safeApiCall { apiService.getMainCategoryList(map) }

    suspend fun getStoreGoodsList(map: Map<String, String>) = safeApiCall { apiService.getStoreGoodsList(map) }

    suspend fun getAddressList(map: Map<String, String>) = safeApiCall { apiService.getAddressList(map) }

    suspend fun updateGoodsAddress(map: Map<String, String>) = safeApiCall { apiService.updateGoodsAddress(map.toReqBody()) }

    suspend fun addAddress(map: Map<String, String>) = safeApiCall { apiService.addAddress(map.toReqBody()) }

    suspend fun profileSave(map: Map<String, String>) = safeApiCall { apiService.profileSave(map.toReqBody()) }

    suspend fun z2fPost(map: Map<String, String>) = safeApiCall { apiService.z2fPost(map.toReqBody()) }
}
