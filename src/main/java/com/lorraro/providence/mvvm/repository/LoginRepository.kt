/*
 * Sends the user-module requests for login, registration, verification codes, block lists, orders
 * and face verification, and returns each server reply typed as a BaseBean. Every method runs its
 * apiService call inside safeApiCall, inherited from BaseRepository, so the methods share one
 * wrapping path. Most methods turn the parameter map into a request body with toReqBody, while
 * appVerificationCode, smsVerifyCode and userAccountIsVerify pass the map unchanged. The class
 * holds no state, so calls need no set order, and the nullable return type means callers must
 * handle a null result.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.AreaListBean
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BlockManagementListBean
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.DescribeFaceVerifyBeans
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.InitFaceVerifysBean
import com.lorraro.providence.entity.IsVerifyBean
import com.lorraro.providence.entity.LoginBean
import com.lorraro.providence.entity.Register2Bean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

/**
 * 用户模块网络仓库
 */
class LoginRepository : BaseRepository() {

    /**
     * 登录
     */
    suspend fun login(map: Map<String, String>): BaseBean<LoginBean>? {
        return safeApiCall {
            // toReqBody is called inside the safeApiCall block, so the conversion runs within
            // whatever safeApiCall wraps around the request, not before it. Every Map
            // method in this class follows the same pattern.
            apiService.login(map.toReqBody())
        }
    }
    /**
     * 上报追踪数据
     */
    suspend fun track(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            apiService.track(map.toReqBody())
        }
    }
    /**
     *使用ii注册链接的方法
     */
    suspend fun autoLoginIIRegister(map: Map<String, String>): BaseBean<LoginBean>? {
        // Returns the same LoginBean type as login and quickLogin, so a caller can treat all three
        // replies alike.
        return safeApiCall {
            apiService.autoLoginIIRegister(map.toReqBody())
        }
    }
    /**
     * 获取地区数据
     */
    suspend fun getAreaData(): BaseBean<List<AreaListBean>>? {
        // Takes no parameters, so no request body is built; the payload is a list of AreaListBean
        // inside the BaseBean.
        return safeApiCall {
            apiService.getAreaData()
        }
    }


    /**
     * 重置密码
     */
    suspend fun resetPassword(map: Map<String, String>): BaseBean<Empty>? {
        // Replies of type BaseBean<Empty>, as resetPassword, updateUserInfo and others here do,
        // carry no typed payload, so the BaseBean fields alone hold the outcome.
        return safeApiCall {
            apiService.resetPassword(map.toReqBody())
        }
    }

    /**
     * 注册
     */
    suspend fun completeRegister(map: Map<String, String>): BaseBean<Register2Bean>? {
        return safeApiCall {
            apiService.completeRegister(map.toReqBody())
        }
    }

    /**
     * 更新用户信息
     */
    suspend fun updateUserInfo(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            apiService.updateUserInfo(map.toReqBody())
        }
    }

    /**
     * 用户账户操作
     */
    suspend fun userAccountOperation(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            apiService.userAccountOperation(map.toReqBody())
        }
    }

    /**
     * 快捷登录
     */
    suspend fun quickLogin(map: Map<String, String>): BaseBean<LoginBean>? {
        return safeApiCall {
            apiService.quickLogin(map.toReqBody())
        }
    }

    /**
     * APP 验证码
     */
    suspend fun appVerificationCode(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            // Unlike the other methods, this passes the map straight to apiService without
            // toReqBody, so a read-only Map is enough here.
            apiService.appVerificationCode(map)
        }
    }

    /**
     * APP 短信验证码
     */
    suspend fun smsVerifyCode(map: Map<String, String>): BaseBean<Empty>? {
        // Like appVerificationCode, the map goes to apiService as is, without toReqBody.
        return safeApiCall {
            apiService.smsVerifyCode(map)
        }
    }

    /**
     * 黑名单列表
     */
    suspend fun blackList(map: Map<String, String>): BaseBean<BlockManagementListBean>? {
        // blackList reads entries and blackStore writes one; the two share no state here, so any
        // list the caller holds stays as it was until blackList is called again.
        return safeApiCall {
            apiService.blackList(map.toReqBody())
        }
    }

    /**
     * 黑名单存储
     */
    suspend fun blackStore(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            apiService.blackStore(map.toReqBody())
        }
    }

    /**
     * 创建订单
     */
    suspend fun createOrder(map: Map<String, String>): BaseBean<BmOrderBean>? {
        return safeApiCall {
            apiService.createOrder(map.toReqBody())
        }
    }
    /**
     * 判断当前用户是否已实名
     */
    suspend fun userAccountIsVerify(map: Map<String, String>): BaseBean<IsVerifyBean>? {
        // The third method that skips toReqBody; its payload is an IsVerifyBean.
        return safeApiCall {
            apiService.userAccountIsVerify(map)
        }
    }

    /**
     * 解绑 openid
     */
    suspend fun unbindOpenid(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall {
            apiService.unbindOpenid(map.toReqBody())
        }
    }

    /**
     * 获取实名认证结果
     */
    suspend fun describeFaceVerify(map: Map<String, String>): BaseBean<DescribeFaceVerifyBeans>? {
        // Nothing in this class passes values from the initFaceVerify reply to this call, so the
        // caller must put them into the map itself.
        return safeApiCall {
            apiService.describeFaceVerify(map.toReqBody())
        }
    }

    /**
     *获取实名认证参数
     */
    suspend fun initFaceVerify(map: Map<String, String>): BaseBean<InitFaceVerifysBean>? {
        return safeApiCall {
            apiService.initFaceVerify(map.toReqBody())
        }
    }

}
