/*
 * Groups the network calls for the guaranteed bonus and reward pool features behind suspend
 * functions, which a caller awaits from a coroutine. Every method wraps one apiService call in the
 * inherited safeApiCall and returns its nullable BaseBean result unchanged. Methods that take a
 * string map turn it into a request body with toReqBody inside that wrapper, except getpondList,
 * which hands the map to apiService as it is. The remaining methods pass a single id or nothing.
 * The repository holds no state of its own, so the calls need no particular order.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.PoolDetailBean
import com.lorraro.providence.entity.PoolListBean
import com.lorraro.providence.entity.TaskListBean
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.entity.event.ReceiveMasterBonusBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

/**
 * 描述 : 跟保底有关的网络请求处理仓库
 */
class WelfareBagRepository : BaseRepository() {


    //获取保底（一键领取）
    suspend fun getmasterBonus(id:String): BaseBean<WelfareBagBean>? {
        return safeApiCall { apiService.getmasterBonus(id) }
    }

    //获取奖励池信息
    suspend fun getpondInfo(): BaseBean<PoolDetailBean>? {
        return safeApiCall { apiService.getpondInfo() }
    }

    //发起已提取状态
    suspend fun pondWithdrawal(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            // Building the body inside the lambda keeps the conversion within what safeApiCall
            // wraps, rather than running it before the wrapper.
            val body = map.toReqBody()
            apiService.pondWithdrawal(body)
        }
    }

    //调用转发功能
    suspend fun taskAdd(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            val body = map.toReqBody()
            apiService.taskAdd(body)
        }
    }

    //调用支持次数功能
    suspend fun chance(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            val body = map.toReqBody()
            apiService.chance(body)
        }
    }

    //获取集体抽奖列表
    suspend fun getpondList(map: Map<String, String>): BaseBean<PoolListBean>? {
        // The map goes to apiService unconverted, so its keys and values reach the call exactly as
        // given.
        return safeApiCall { apiService.getpondList(map) }
    }

    //获取分享任务列表
    suspend fun gettask(): BaseBean<TaskListBean>? {
        return safeApiCall { apiService.gettask() }
    }


    //获取保底与奖励池icon显示与总投资额
    suspend fun getpartakeMasterBonus(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            val body = map.toReqBody()
            apiService.getpartakeMasterBonus(body)
        }
    }

    //查询是否达成保底
    suspend fun getreceiveMasterBonus(map: Map<String, String>): BaseBean<ReceiveMasterBonusBean>? {
        return safeApiCall {
            val body = map.toReqBody()
            apiService.getreceiveMasterBonus(body)
        }
    }

    suspend fun getreceiveMasterBonusShatr(payment_id: String): BaseBean<Empty>? {
        return safeApiCall { apiService.getreceiveMasterBonusShare(payment_id) }
    }

}
