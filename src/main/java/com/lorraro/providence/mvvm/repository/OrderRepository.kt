/*
 * Gives callers one suspend function per order, payment, review and after-sale request, each
 * delegating to the shared apiService inside the safeApiCall wrapper inherited from
 * BaseRepository. Data flows one way: the caller builds a string map, the method either converts
 * it with toReqBody or hands it to apiService unchanged, and the response comes back typed as a
 * nullable BaseBean that callers must null-check. No state is kept between calls, so the functions
 * have no required calling order among themselves.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.entity.CancelCauseBean
import com.lorraro.providence.entity.CoinBean
import com.lorraro.providence.entity.CommonReplyBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.DDCreateOrderBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.LookUserInfoBean
import com.lorraro.providence.entity.OrderDetailBean
import com.lorraro.providence.entity.OrderListBean
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.SearchMasterBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

import java.util.ArrayList

/**
 * Every method is a one-line delegation, so adding an endpoint means adding the matching
 * apiService call and choosing between the request-body form and the raw-map form.
 */
class OrderRepository : BaseRepository() {
    /**
     * The map is turned into a request body by toReqBody, so every field must be supplied as a
     * String because the map type allows no other values.
     */
    suspend fun postConfirmOrder(map: Map<String,String>): BaseBean<ConfirmOrderBean>? {
        return safeApiCall { apiService.postConfirmOrder(map.toReqBody()) }
    }

    suspend fun payOrder(map: Map<String,String>): BaseBean<DDCreateOrderBean>? {
        return safeApiCall { apiService.payOrder(map.toReqBody()) }
    }

    /**
     * No map is built here because the apiService call takes no caller-supplied arguments.
     */
    suspend fun equityCenter(): BaseBean<EquityCenterBean>? {
        return safeApiCall { apiService.equityCenter() }
    }

    suspend fun payBalance(map: Map<String,String>): BaseBean<Empty>? {
        return safeApiCall { apiService.payBalance(map.toReqBody()) }
    }

    /**
     * getPayMsg and getPayMsgNew send the same body format and return the same result type, but
     * they reach different apiService methods, so switching between them changes which request is
     * made.
     */
    suspend fun getPayMsg(map: Map<String,String>): BaseBean<PayResultDataVo>? {
        return safeApiCall { apiService.getPayMsg(map.toReqBody()) }
    }

    suspend fun getPayMsgNew(map: Map<String,String>): BaseBean<PayResultDataVo>? {
        return safeApiCall { apiService.getPayMsgNew(map.toReqBody()) }
    }

    suspend fun postFillOrderInfo(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postFillOrderInfo(map.toReqBody()) }
    }

    /**
     * Unlike the body-posting methods, this map goes to apiService unconverted, as it also does in
     * getOrderDetail, getOrderList, getTopUpDetail, getOrderAftersale, getAftersaleOrderList and
     * searchMaster.
     */
    suspend fun getBirthInfo(map: Map<String,String>): BaseBean<BirthInfoListBean>? {
        return safeApiCall { apiService.getBirthInfo(map) }
    }

    suspend fun getOrderDetail(map: Map<String,String>): BaseBean<OrderDetailBean>? {
        return safeApiCall { apiService.getOrderDetail(map) }
    }

    suspend fun postOrderReview(map: Map<String,String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postOrderReview(map.toReqBody()) }
    }

    suspend fun getCommonOrderReviewReplyDetail(map: Map<String,String>): BaseBean<CommonReplyBean>? {
        return safeApiCall { apiService.getCommonOrderReviewReplyDetail(map) }
    }

    suspend fun postMasterReplyUser(map: Map<String,String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postMasterReplyUser(map.toReqBody()) }
    }

    suspend fun getOrderList(map: Map<String,String>): BaseBean<OrderListBean>? {
        return safeApiCall { apiService.getOrderList(map) }
    }

    suspend fun deleteOrder(map: Map<String,String>): BaseBean<Empty>? {
        return safeApiCall { apiService.deleteOrder(map.toReqBody()) }
    }

    suspend fun shareOrderPublish(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.shareOrderPublish(map.toReqBody()) }
    }

    suspend fun getLastNewReviews(): BaseBean<LookUserInfoBean.OrderReportBean>? {
        return safeApiCall { apiService.getLastNewReviews() }
    }

    suspend fun postOrderReport(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postOrderReport(map.toReqBody()) }
    }

    /**
     * Calls the same apiService.postOrderAftersale as postOrderAftersale below, so both functions
     * send identical requests for an identical map, and changing that apiService method affects
     * both.
     */
    suspend fun cancelOrder(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postOrderAftersale(map.toReqBody()) }
    }

    suspend fun getTopUpDetail(map: Map<String, String>): BaseBean<CoinBean>? {
        return safeApiCall { apiService.getTopUpDetail(map) }
    }

    /**
     * The payload is a list of CancelCauseBean rather than a single bean.
     */
    suspend fun getOrderAftersale(map: Map<String, String>): BaseBean<ArrayList<CancelCauseBean>>? {
        return safeApiCall { apiService.getOrderAftersale(map) }
    }

    suspend fun postOrderAftersale(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postOrderAftersale(map.toReqBody()) }
    }

    suspend fun getAftersaleOrderList(map: Map<String, String>): BaseBean<OrderListBean>? {
        return safeApiCall { apiService.getAftersaleOrderList(map) }
    }

    suspend fun serviceNoticeOnline(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.serviceNoticeOnline(map.toReqBody()) }
    }

    /**
     * Returns a HideCommentOrderBean rather than Empty, so creating this order hands data back to
     * the caller.
     */
    suspend fun createOrderOfDeletePosts(map: Map<String, String>): BaseBean<HideCommentOrderBean>? {
        return safeApiCall { apiService.createOrderOfDeletePosts(map.toReqBody()) }
    }

    suspend fun searchMaster(map: Map<String, String>): BaseBean<SearchMasterBean>? {
        return safeApiCall { apiService.searchMaster(map) }
    }

    suspend fun giftOrder(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.giftOrder(map.toReqBody()) }
    }

    suspend fun createQuickPayOrder(map: Map<String, String>): BaseBean<FastPayOrderInfoBean>? {
        return safeApiCall { apiService.createQuickPayOrder(map.toReqBody()) }
    }

    /**
     * This is the only function here that takes a bare argument instead of a map, and the payment
     * id is passed to apiService unconverted.
     */
    suspend fun getQuickPayResult(paymentId: String): BaseBean<Empty>? {
        return safeApiCall { apiService.getQuickPayResult(paymentId) }
    }

    /**
     * The result type is Empty, so only the BaseBean wrapper itself carries information back.
     */
    suspend fun userAccountReplace(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.userAccountReplace(map.toReqBody()) }
    }

}
