/*
 * Wraps the academy, master-say, online-course, recorded-course and news endpoints of ApiService
 * as suspend calls. Read calls pass the map straight through as query parameters. Calls that post
 * (like, reply, top, delete, reply delete, recorded-course update) first turn the map into a
 * request body with toReqBody. Every method except voice2text runs inside safeApiCall from
 * BaseRepository, so the view models only see its result. voice2text builds an application/json
 * body from the JsonObject and calls the given url directly, so any exception reaches the caller;
 * EClassViewModel catches it there.
 */
package com.lorraro.providence.mvvm.repository

import com.google.gson.JsonObject
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 学院：课程、老师说、录制课程
 */
class EClassRepository : BaseRepository() {
    /**
     * The map is sent unchanged as query parameters, so any key the endpoint needs must already be
     * in it.
     */
    suspend fun getEClassRoomDetail(map: Map<String, String>) = safeApiCall { apiService.getEClassRoomDetail(map) }

    suspend fun getMasterSayListData(map: Map<String, String>) = safeApiCall { apiService.getMasterSayListData(map) }

    suspend fun UsertalkList(map: Map<String, String>) = safeApiCall { apiService.UsertalkList(map) }

    suspend fun getMasterSayDetail(map: Map<String, String>) = safeApiCall { apiService.getMasterSayDetail(map) }

    suspend fun getMasterSayReplyList(map: Map<String, String>) = safeApiCall { apiService.getMasterSayReplyList(map) }

    /**
     * A like on a reply and a like on the post share this call; only the map contents differ, and
     * EClassViewModel tells them apart by rid.
     */
    suspend fun postMasterSayLike(map: Map<String, String>) = safeApiCall { apiService.postMasterSayLike(map.toReqBody()) }

    suspend fun postTalkReply(map: Map<String, String>) = safeApiCall { apiService.postTalkReply(map.toReqBody()) }

    suspend fun talkTop(map: Map<String, String>) = safeApiCall { apiService.talkTop(map.toReqBody()) }

    suspend fun talkDelete(map: Map<String, String>) = safeApiCall { apiService.talkDelete(map.toReqBody()) }

    suspend fun talkReplyDelete(map: Map<String, String>) = safeApiCall { apiService.talkReplyDelete(map.toReqBody()) }

    /**
     * getOnLineList and getOnLineListForMy hit different endpoints, but EClassViewModel decodes
     * both into the same OnLineListBean.
     */
    suspend fun getOnLineList(map: Map<String, String>) = safeApiCall { apiService.getOnLineList(map) }

    suspend fun getOnLineListForMy(map: Map<String, String>) = safeApiCall { apiService.getOnLineListForMy(map) }

    suspend fun getOnLineDetail(map: Map<String, String>) = safeApiCall { apiService.getOnLineDetail(map) }

    suspend fun getMasterRecordCourse(map: Map<String, String>) = safeApiCall { apiService.getMasterRecordCourse(map) }

    suspend fun postMasterRecordCourse(map: Map<String, String>) = safeApiCall { apiService.postMasterRecordCourse(map.toReqBody()) }

    suspend fun getNewsList(map: Map<String, String>) = safeApiCall { apiService.getNewsList(map) }

    /**
     * 百度语音识别，返回不经 BaseBean 包装
     */
    suspend fun voice2text(url: String, json: JsonObject) =
        apiService.voice2text(url, json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
}
