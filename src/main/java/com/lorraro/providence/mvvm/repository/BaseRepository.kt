/*
 * Base repository whose safeApiCall runs a suspend request and hands failures back as return
 * values instead of throwing them.
 */
package com.lorraro.providence.mvvm.repository

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.entity.BaseBean
import retrofit2.HttpException

open class BaseRepository {

    private val TAG = "BaseRepository"

    //统一处理异常
    suspend fun <V> safeApiCall(block: suspend () -> BaseBean<V>): BaseBean<V>? {
        try {
             return block.invoke()
        }catch (e: HttpException){
            LogUtils.e(TAG,e)
             // For an HTTP error, the error body JSON is parsed as a raw BaseBean so callers still
             // get the server's reply; if parsing fails, the result is null.
             return try {
                 val res = e.response()
                 val errorBody = res?.errorBody()
                 val json = errorBody?.string()
                 return GsonUtils.fromJson(json, BaseBean::class.java) as BaseBean<V>?
             }catch (ex: Exception){
                 null
             }
        }catch (e:Exception){
            LogUtils.e(TAG,e)
            return null
        }
    }
}
