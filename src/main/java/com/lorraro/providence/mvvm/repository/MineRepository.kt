/*
 * Gives view models a suspend-function layer over the shared apiService, with one method per
 * backend call for the user's own area. Every method runs its request inside safeApiCall,
 * inherited from BaseRepository, and returns that call's result as a nullable BaseBean wrapping
 * the response entity. Arguments arrive as string maps. Some methods pass the map straight to
 * apiService, and others first turn it into a request body with toReqBody. Only getMasterListData
 * chooses between two endpoints, and the class declares no fields of its own.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.AuthResultSuccess
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.CollectionAccountSetBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.CouponListBean
import com.lorraro.providence.entity.CreditBean
import com.lorraro.providence.entity.DecorationsGoodsItemBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.entity.GdzChangeListBean
import com.lorraro.providence.entity.LiveApplyDetailBean
import com.lorraro.providence.entity.LogBean
import com.lorraro.providence.entity.MasterComeInBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.MasterSetBean
import com.lorraro.providence.entity.MastersProductItemBean
import com.lorraro.providence.entity.MeritListBean
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.entity.OnLineReminderListBean
import com.lorraro.providence.entity.RobOrderBean
import com.lorraro.providence.entity.RobOrderSuccessBean
import com.lorraro.providence.entity.TaskBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

/**
 * Every method is a suspend function, so callers must invoke them from a coroutine.
 */
class MineRepository : BaseRepository() {

    /**
     * The return type is nullable, so callers must handle a missing BaseBean as well as its
     * contents.
     */
    suspend fun getMineData(): BaseBean<MineBean>? = safeApiCall {
        apiService.getMineData()
    }

    /**
     * The map is passed to apiService unchanged, unlike calls such as track that wrap it with
     * toReqBody.
     */
    suspend fun getUserCoupon(map: Map<String, String>): BaseBean<CouponListBean>? = safeApiCall {
        apiService.getUserCoupon(map)
    }

    /**
     * The map is converted with toReqBody before sending, so its entries travel as a single body
     * rather than as a map argument.
     */
    suspend fun track(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.track(map.toReqBody())
    }

    suspend fun getUserGoodsCoupon(map: Map<String, String>): BaseBean<CouponListBean>? = safeApiCall {
        apiService.getUserGoodsCoupon(map)
    }

    suspend fun masterMeritShop(map: Map<String, String>): BaseBean<GdzChangeListBean>? = safeApiCall {
        apiService.masterMeritShop(map)
    }

    suspend fun masterMerit(): BaseBean<MeritListBean>? = safeApiCall {
        apiService.masterMerit()
    }

    suspend fun equityCenter(): BaseBean<EquityCenterBean>? = safeApiCall {
        apiService.equityCenter()
    }

    /**
     * Chooses the endpoint by the dpid entry alone and forwards the whole map either way.
     */
    suspend fun getMasterListData(map: Map<String, String>): BaseBean<MasterListBean>? = safeApiCall {
        // isNullOrEmpty treats a missing key and an empty value alike. Both {"page" to "1"} and
        // {"dpid" to ""} take getMasterListData, while {"dpid" to "7"} takes
        // getMasterListDataWithDpid with dpid still in the map.
        if (map["dpid"].isNullOrEmpty()) {
            apiService.getMasterListData(map)
        } else {
            apiService.getMasterListDataWithDpid(map)
        }
    }

    suspend fun masterAvoidance(map: Map<String, String>): BaseBean<MasterListBean>? = safeApiCall {
        apiService.masterAvoidance(map)
    }

    /**
     * The result type is the nested CouponBean of ConfirmOrderBean, a single coupon rather than a
     * CouponListBean.
     */
    suspend fun exchangeCoupon(map: Map<String, String>): BaseBean<ConfirmOrderBean.CouponBean>? = safeApiCall {
        apiService.exchangeCoupon(map.toReqBody())
    }

    suspend fun exchangeCode(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.exchangeCode(map.toReqBody())
    }

    suspend fun masterMeritExchange(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.masterMeritExchange(map.toReqBody())
    }


    suspend fun getMasterComeInData(map: Map<String, String>): BaseBean<MasterComeInBean>? = safeApiCall {
        apiService.getMasterComeInData(map)
    }

    suspend fun applyMasterComeIn(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.applyMasterComeIn(map.toReqBody())
    }

    /**
     * This method, getUserCreditLog and masterMeritInfo all return
     * BaseBean<BaseListBean<LogBean>>, so callers can read finance, credit and merit history with
     * the same list type.
     */
    suspend fun getUserFinanceLog(map: Map<String, String>): BaseBean<BaseListBean<LogBean>>? = safeApiCall {
        apiService.getUserFinanceLog(map)
    }

    suspend fun getUserCreditLog(map: Map<String, String>): BaseBean<BaseListBean<LogBean>>? = safeApiCall {
        apiService.getUserCreditLog(map)
    }

    suspend fun masterMeritInfo(map: Map<String, String>): BaseBean<BaseListBean<LogBean>>? = safeApiCall {
        apiService.masterMeritInfo(map)
    }

    suspend fun postMasterSet(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.postMasterSet(map.toReqBody())
    }

    suspend fun getMasterSet(map: Map<String, String>): BaseBean<MasterSetBean>? = safeApiCall {
        apiService.getMasterSet(map)
    }

    suspend fun postFeedback(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.postFeedback(map.toReqBody())
    }

    /**
     * This method and getRecommendShopOrderList share the DecorationsGoodsItemBean list result and
     * differ only in the apiService member they call.
     */
    suspend fun getShopOrderList(map: Map<String, String>): BaseBean<BaseListBean<DecorationsGoodsItemBean>>? = safeApiCall {
        apiService.getShopOrderList(map)
    }

    suspend fun getRecommendShopOrderList(map: Map<String, String>): BaseBean<BaseListBean<DecorationsGoodsItemBean>>? = safeApiCall {
        apiService.getRecommendShopOrderList(map)
    }

    suspend fun getUserCollectMasterList(map: Map<String, String>): BaseBean<MasterListBean>? = safeApiCall {
        apiService.getUserCollectMasterList(map)
    }

    /**
     * The repository method name differs from the apiService member it calls, which is
     * liveApplyDetail.
     */
    suspend fun getLiveApplyDetail(map: Map<String, String>): BaseBean<LiveApplyDetailBean>? = safeApiCall {
        apiService.liveApplyDetail(map)
    }


    /**
     * Listing passes the map as is, while postRobOrder below sends its map as a body and gets a
     * RobOrderSuccessBean back.
     */
    suspend fun getRobOrderList(map: Map<String, String>): BaseBean<BaseListBean<RobOrderBean>>? = safeApiCall {
        apiService.getRobOrderList(map)
    }

    suspend fun postRobOrder(map: Map<String, String>): BaseBean<RobOrderSuccessBean>? = safeApiCall {
        apiService.postRobOrder(map.toReqBody())
    }

    suspend fun deleteOrderInfo(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.deleteOrderInfo(map.toReqBody())
    }

    suspend fun masterAlipayAuthorize(map: Map<String, String>): BaseBean<AuthResultSuccess>? = safeApiCall {
        apiService.masterAlipayAuthorize(map.toReqBody())
    }

    suspend fun qingfuAuthenticationGuide(): BaseBean<CollectionAccountSetBean>? = safeApiCall {
        apiService.qingfuAuthenticationGuide()
    }

    suspend fun getRemindOnLineList(): BaseBean<OnLineReminderListBean>? = safeApiCall {
        apiService.getRemindOnLineList()
    }

    /**
     * apiService.getMastersProduct takes a map, so an empty one is passed and callers cannot add
     * parameters through this method.
     */
    suspend fun getMastersProduct(): BaseBean<ArrayList<MastersProductItemBean>>? = safeApiCall {
        apiService.getMastersProduct(emptyMap())
    }

    suspend fun postMastersProduct(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.postMastersProduct(map.toReqBody())
    }

    /**
     * Like postMastersProduct, the order data travels as a toReqBody body, and only Empty comes
     * back.
     */
    suspend fun sortMastersProduct(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.sortMastersProduct(map.toReqBody())
    }

    /**
     * Follows the same pattern as getMastersProduct, with emptyMap filling the parameter of
     * apiService.getCreditTask.
     */
    suspend fun getCreditTask(): BaseBean<ArrayList<TaskBean>>? = safeApiCall {
        apiService.getCreditTask(emptyMap())
    }

    /**
     * Sends the task map as a body and returns a CreditBean rather than Empty.
     */
    suspend fun postCreditTask(map: Map<String, String>): BaseBean<CreditBean>? = safeApiCall {
        apiService.postCreditTask(map.toReqBody())
    }
}
