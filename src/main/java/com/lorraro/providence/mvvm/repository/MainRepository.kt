/*
 * Most suspend functions here send one request through apiService, wrapped in safeApiCall, and
 * return whatever safeApiCall produces for it. They come in three shapes: some pass the parameter
 * map to apiService unchanged, some convert it with toReqBody() first, and userNumber and
 * nextRedPacket take no map at all. The class declares no fields of its own, so nothing here ties
 * the calls to an order.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.LoginBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

/**
 * Return types are inferred from safeApiCall, so changing that wrapper in BaseRepository changes
 * every signature below at once.
 */
class MainRepository : BaseRepository() {
    /**
     * The map goes to apiService unchanged, so callers must supply exactly the keys this endpoint
     * expects.
     */
    suspend fun getSystemInfo(map: Map<String, String>) = safeApiCall {
        apiService.getSystemInfo(map)
    }

    /**
     * The map becomes a request body via toReqBody() before the call, unlike getSystemInfo, which
     * passes it as it is.
     */
    suspend fun collegeStudy(map: Map<String, String>) = safeApiCall {
        apiService.collegeStudy(map.toReqBody())
    }

    /**
     * No caller-supplied parameters; the call takes nothing from the caller.
     */
    suspend fun userNumber() = safeApiCall {
        apiService.userNumber()
    }

    suspend fun getHomeData(map: Map<String, String>) = safeApiCall {
        apiService.getHomeData(map)
    }

    suspend fun postUserFeedback(map: Map<String, String>) = safeApiCall {
        apiService.postUserFeedback(map)
    }

    suspend fun describeFaceVerify(map: Map<String, String>) = safeApiCall {
        apiService.describeFaceVerify(map.toReqBody())
    }

    suspend fun initFaceVerify(map: Map<String, String>) = safeApiCall {
        apiService.initFaceVerify(map.toReqBody())
    }

    suspend fun login(map: Map<String, String>): BaseBean<LoginBean>? = null

    /**
     * getRankListData and getRankListDataTp take the same map shape but reach separate apiService
     * methods, so which one runs is decided at the call site.
     */
    suspend fun getRankListData(map: Map<String, String>) = safeApiCall {
        apiService.getRankListData(
            map
        )
    }

    suspend fun getRankListDataTp(map: Map<String, String>) = safeApiCall {
        apiService.getRankListDataTp(
            map
        )
    }

    suspend fun getQaDetail(map: Map<String, String>) = safeApiCall {
        apiService.getQaDetail(
            map
        )
    }

    suspend fun getTieListData(map: Map<String, String>) = safeApiCall {
        apiService.getTieListData(map)
    }

    suspend fun getTieListDataForMy(map: Map<String, String>) = safeApiCall {
        apiService.getTieListDataForMy(map)
    }

    suspend fun getTieDetailData(map: Map<String, String>) = safeApiCall {
        apiService.getTieDetailData(
            map
        )
    }

    /**
     * replyTie, acceptTie and publishTie all convert the map with toReqBody(), while
     * getTieListData and getTieDetailData pass it unchanged; a new call must match its apiService
     * method's parameter type.
     */
    suspend fun replyTie(map: Map<String, String>) = safeApiCall {
        apiService.replyTie(map.toReqBody())
    }

    suspend fun acceptTie(map: Map<String, String>) = safeApiCall {
        apiService.acceptTie(map.toReqBody())
    }

    suspend fun publishTie(map: Map<String, String>) = safeApiCall {
        apiService.publishTie(map.toReqBody())
    }

    suspend fun getSimilarMasterList(map: Map<String, String>) = safeApiCall {
        apiService.getSimilarMasterList(map)
    }

    suspend fun searchData(map: Map<String, String>) = safeApiCall {
        apiService.searchData(map)
    }

    suspend fun searchDataList(map: Map<String, String>) = safeApiCall {
        apiService.searchDataList(map)
    }

    suspend fun getSurplusTaijiPoint(map: Map<String, String>) = safeApiCall {
        apiService.getSurplusTaijiPoint(map)
    }

    suspend fun deleteMyQa(map: Map<String, String>) = safeApiCall {
        apiService.deleteMyQa(map.toReqBody())
    }

    suspend fun surpriseBox(map: Map<String, String>) = safeApiCall {
        apiService.surpriseBox(map.toReqBody())
    }

    suspend fun assistanceCount(map: Map<String, String>) = safeApiCall {
        apiService.assistanceCount(map.toReqBody())
    }

    suspend fun getTieRenew(map: Map<String, String>) = safeApiCall {
        apiService.getTieRenew(
            map
        )
    }

    suspend fun postTieRenew(map: Map<String, String>) = safeApiCall {
        apiService.postTieRenew(map.toReqBody())
    }

    suspend fun masterAlipayAuthorize(map: Map<String, String>) = safeApiCall {
        apiService.masterAlipayAuthorize(map.toReqBody())
    }

    /**
     * Like userNumber, this wraps a parameterless apiService call.
     */
    suspend fun nextRedPacket() = safeApiCall {
        apiService.nextRedPacket()
    }

    suspend fun getUserBirthdayGift(map: Map<String, String>) = safeApiCall {
        apiService.getUserBirthdayGift(map.toReqBody())
    }

    /**
     * Converted with toReqBody() before sending, matching the other calls whose apiService method
     * takes a body.
     */
    suspend fun postDuration(map: Map<String, String>) = safeApiCall {
        apiService.postDuration(
            map
                .toReqBody()
        )
    }

}
