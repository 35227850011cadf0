/*
 * Wraps each remote call the master screens need in safeApiCall, inherited from BaseRepository, so
 * every method is a suspend call that returns a BaseBean or null. Read calls hand their parameter
 * map to apiService as is. Write calls, such as order creation, payment, following and publishing,
 * first turn the map into a request body with toReqBody. The repository keeps no state, so its
 * methods can be called in any order. Only getMasterListData chooses between two endpoints.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.AllOrderReviewBean
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.CoverImageBean
import com.lorraro.providence.entity.CreateOrderVo
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.FindMasterBean
import com.lorraro.providence.entity.MasterAppreciatedBean
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.MasterRewardData
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.ProductInfoBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

class MasterRepository : BaseRepository() {


    /**
     * 获取大师数据
     */
    suspend fun getMasterInfo(map: Map<String, String>): BaseBean<MasterInfoBean>? = safeApiCall {
        // The map goes to apiService unchanged, so the caller must supply every key the endpoint
        // expects.
        apiService.getMasterData(map)
    }

    //获取打赏详情
    suspend fun getAppreciatesDetail(map: Map<String, String>): BaseBean<MasterAppreciatedBean>? =
        safeApiCall {
            apiService.getAppreciatesDetail(map)
        }

    //获取打赏数据
    suspend fun getReplacementOrderData(map: Map<String, String>): BaseBean<MasterRewardData>? =
        safeApiCall {
            apiService.getReplacementOrderData(map)
        }

    //创建打赏订单
    suspend fun postAppreciatesCreateOrder(map: Map<String, String>): BaseBean<CreateOrderVo>? =
        safeApiCall {
            // The order map is sent as a request body, as in the other write calls below.
            apiService.postAppreciatesCreateOrder(map.toReqBody())
        }

    //获取支付结果
    suspend fun getPayMsg(map: Map<String, String>): BaseBean<PayResultDataVo>? =
        safeApiCall { apiService.getPayMsg(map.toReqBody()) }

    //获取支付结果
    suspend fun getPayMsgNew(map: Map<String, String>): BaseBean<PayResultDataVo>? =
        safeApiCall { apiService.getPayMsgNew(map.toReqBody()) }

    //余额支付
    suspend fun payBalance(map: Map<String, String>): BaseBean<Empty>? =
        safeApiCall { apiService.payBalance(map.toReqBody()) }

    /**
     * The result is typed with Empty, so callers read only the BaseBean wrapper around it.
     */
    suspend fun reviewsChoice(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.reviewsChoice(map.toReqBody())
    }

    /**
     * 排行榜
     */
    suspend fun getRankListData(map: Map<String, String>): BaseBean<List<MasterListBean.ListBean>>? =
        safeApiCall {
            // Returns a bare list of ListBean items, while getRankListDataTp returns the whole
            // MasterListBean.
            apiService.getRankListData(map)
        }

    /**
     * TP排行榜
     */
    suspend fun getRankListDataTp(map: Map<String, String>): BaseBean<MasterListBean>? =
        safeApiCall {
            apiService.getRankListDataTp(map)
        }

    /**
     * 获取产品信息
     */
    suspend fun getProductInfo(map: Map<String, String>): BaseBean<ProductInfoBean>? = safeApiCall {
        apiService.getProductInfo(map)
    }

    /**
     * 获取大师列表，有 dpid 时走带 dpid 的接口
     */
    suspend fun getMasterListData(map: Map<String, String>): BaseBean<MasterListBean>? = safeApiCall {
        // A missing or empty "dpid" goes to the plain endpoint. For example, "dpid" to "12" goes
        // to getMasterListDataWithDpid. The same map, dpid key included, is passed either way.
        if (map["dpid"].isNullOrEmpty()) {
            apiService.getMasterListData(map)
        } else
            apiService.getMasterListDataWithDpid(map)
    }

    /**
     * 获取相似大师列表
     */
    suspend fun getSimilarMasterList(map: Map<String, String>): BaseBean<List<MasterListBean.ListBean>>? =
        safeApiCall {
            apiService.getSimilarMasterList(map)
        }

    /**
     * 关注取关大师
     */
    suspend fun postFans(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        apiService.postFans(map.toReqBody())
    }

    /**
     * 获取产品列表
     */
    suspend fun getProductList(): BaseBean<FindMasterBean>? = safeApiCall {
        // Takes no parameters, so the product list request is always the same.
        apiService.getProductList()
    }

    /**
     * 大师封面图片
     */
    suspend fun getCoverImage(map: Map<String, String>): BaseBean<CoverImageBean>? = safeApiCall {
        apiService.getCoverImage(map)
    }

    /**
     * 所有服务评价
     */
    suspend fun getAllOrderReview(map: Map<String, String>): BaseBean<AllOrderReviewBean>? =
        safeApiCall {
            apiService.getAllOrderReview(map)
        }

    /**
     * 大师设置在线
     */
    suspend fun setMasterOnline(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        // Sends the online setting as a request body.
        apiService.setMasterOnline(map.toReqBody())
    }

    /**
     * 发布大师说
     */
    suspend fun publishMasterSay(map: Map<String, String>): BaseBean<Empty>? = safeApiCall {
        // Sends the post as a request body and returns no typed data.
        apiService.publishMasterSay(map.toReqBody())
    }
}
