/*
 * Forwards each screen's request parameters, given as a string map, to one matching apiService
 * call for chat, orders, teachers, activities, blacklists, after-sale and admin lookups, wrapping
 * every call in safeApiCall inherited from BaseRepository. Methods use one of two shapes: the map
 * is turned into a request body with toReqBody, or handed to apiService unchanged. The repository
 * holds no state of its own, so calls are independent and need no ordering. Every method is a
 * suspend function returning a nullable BaseBean, so callers run it in a coroutine and handle a
 * null result.
 */
package com.lorraro.providence.mvvm.repository

import com.lorraro.providence.entity.AdminSearchUserBean
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.BlockManagementListBean
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.ChatListHistoryBean
import com.lorraro.providence.entity.ChatRecommendMasterBean
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.LookUserInfoBean
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.entity.SpecialOfferBean
import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.entity.SubscribeAskListBean
import com.lorraro.providence.entity.UpdateListBean
import com.lorraro.providence.entity.UpdateMasterBean
import com.lorraro.providence.entity.UserInfoBean
import com.lorraro.providence.entity.VirtualTelephoneBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.toReqBody

/**
 * Has no constructor parameters or fields, so one instance can be shared and each method depends
 * only on the map it is given and on the apiService extension.
 */
class MessageRepository : BaseRepository() {

    //粉丝设置
    suspend fun postFans(map: Map<String, String>): BaseBean<Empty>? {
        // Body-style call: the map is converted by toReqBody before reaching apiService, and the
        // payload type Empty means only the BaseBean wrapper carries useful data.
        return safeApiCall { apiService.postFans(map.toReqBody()) }
    }
    //查看私聊用户信息
    suspend fun getUserInfos(map: Map<String, String>): BaseBean<List<UserInfoBean>>? {
        // The payload is a List of UserInfoBean, so one request can return several users' details.
        return safeApiCall { apiService.getUserInfos(map.toReqBody()) }
    }

    //发奖金
    suspend fun AddMasterBonus(map: Map<String, String>): BaseBean<MasterBonuBean>? {
        return safeApiCall { apiService.AddMasterBonus(map.toReqBody()) }
    }

    //聊天信息
    suspend fun checkOrderChat(map: Map<String, String>): BaseBean<CheckChatBean>? {
        // Unlike the body-style methods, the map reaches apiService unchanged, so adding toReqBody
        // here would change the argument type passed to apiService.checkOrderChat.
        return safeApiCall { apiService.checkOrderChat(map) }
    }

    //催办
    suspend fun postUrgeReply(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postUrgeReply(map.toReqBody()) }
    }

    //加入黑名单
    suspend fun blackStore(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.blackStore(map.toReqBody()) }
    }

    //下单
    suspend fun createOrder(map: Map<String, String>): BaseBean<BmOrderBean>? {
        // The created order is returned as a BmOrderBean inside the BaseBean wrapper.
        return safeApiCall { apiService.createOrder(map.toReqBody()) }
    }

    //获取黑名单列表
    suspend fun blackList(map: Map<String, String>): BaseBean<BlockManagementListBean>? {
        return safeApiCall { apiService.blackList(map.toReqBody()) }
    }

    //获取分类列表
    suspend fun getCategoryList(): BaseBean<StoreHomeBean>? {
        return safeApiCall {
            val map = HashMap<String, String>()
            // A fresh empty HashMap is built on every call, so this request never carries
            // parameters. The labeled return@safeApiCall leaves only the lambda, handing the
            // apiService result back to safeApiCall rather than returning from getCategoryList
            // directly.
            return@safeApiCall apiService.getCategoryList(map)
        }
    }

    //获取商品列表
    suspend fun getEaseGoodsList(map: Map<String, String>): BaseBean<BaseListBean<EaseGoodsBean>>? {
        // Paged-style result: the goods arrive wrapped in BaseListBean rather than as a bare List.
        return safeApiCall { apiService.getEaseGoodsList(map) }
    }

    //获取改造老师列表
    suspend fun getUpdateMasterList(map: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>>? {
        return safeApiCall { apiService.getUpdateMasterList(map) }
    }

    //提交改造老师
    suspend fun postUpdateMaster(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postUpdateMaster(map.toReqBody()) }
    }

    //搜索改造老师列表
    suspend fun getSearchMasterList(map: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>>? {
        return safeApiCall { apiService.getSearchMasterList(map) }
    }

    //获取活动列表
    suspend fun getActivityList(map: Map<String, String>): BaseBean<BaseListBean<SpecialOfferBean>>? {
        return safeApiCall { apiService.getActivityList(map) }
    }

    //老师活动列表
    suspend fun masterActivity(map: Map<String, String>): BaseBean<List<SpecialOfferBean>>? {
        // Unlike getActivityList, this returns a plain List of SpecialOfferBean, not a
        // BaseListBean wrapper.
        return safeApiCall { apiService.masterActivity(map) }
    }

    //选择接收用户
    suspend fun couponUser(map: Map<String, String>): BaseBean<List<SelectReceiverBean>>? {
        return safeApiCall { apiService.couponUser(map) }
    }

    //创建活动点击
    suspend fun getCreateActivityClick(map: Map<String, String?>): BaseBean<Empty>? {
        // Accepts a map with nullable values, so toReqBody here must handle entries whose value is
        // null; postCollegeReview and postSaleLog take the same nullable-value map.
        return safeApiCall { apiService.getCreateActivityClick(map.toReqBody()) }
    }

    suspend fun getAppointmentDateList(map: Map<String, String>): BaseBean<SubscribeAskListBean>? {
        // Map is passed through unchanged and the appointment dates come back as a
        // SubscribeAskListBean.
        return safeApiCall { apiService.getAppointmentDateList(map) }
    }

    suspend fun setMasterOnline(map: Map<String, String>): BaseBean<Empty>? {
        // Body-style call; userSetMasterOnLine below reaches a separate apiService method with the
        // same map shape.
        return safeApiCall { apiService.setMasterOnline(map.toReqBody()) }
    }

    suspend fun userSetMasterOnLine(map: Map<String, String>): BaseBean<Empty>? {
        // Separate endpoint from setMasterOnline even though both send the map as a request body
        // and return Empty.
        return safeApiCall { apiService.userSetMasterOnLine(map.toReqBody()) }
    }

    /*app端订单售后接口 */
    suspend fun orderAftersale(map: Map<String, String>): BaseBean<Empty>? {
        // Calls the same apiService.postOrderAftersale with the same converted body as
        // postOrderAftersale below, so both wrappers behave identically.
        return safeApiCall { apiService.postOrderAftersale(map.toReqBody()) }
    }

    /*老师查看用户信息 */
    suspend fun masterLookUserInfo(map: Map<String, String>): BaseBean<LookUserInfoBean>? {
        return safeApiCall { apiService.masterLookUserInfo(map) }
    }

    //老师新建快捷回复
    suspend fun masterFastreply(map: Map<String, String>): BaseBean<CheckChatBean.ReplyBean>? {
        // The new reply comes back typed as the nested ReplyBean of CheckChatBean.
        return safeApiCall { apiService.masterFastreply(map.toReqBody()) }
    }

    //老师处理违规消息
    suspend fun updateIllegalMsg(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.updateIllegalMsg(map.toReqBody()) }
    }

    //聊天记录页面
    suspend fun orderChatHistory(map: Map<String, String>): BaseBean<ChatListHistoryBean>? {
        return safeApiCall { apiService.orderChatHistory(map) }
    }

    //查看和其他人私聊的内容
    suspend fun targetChatAll(map: Map<String, String>): BaseBean<ChatListHistoryBean>? {
        return safeApiCall { apiService.targetChatAll(map) }
    }

    //管理员查找用户
    suspend fun adminSearchUser(map: Map<String, String>): BaseBean<BaseListBean<AdminSearchUserBean>>? {
        return safeApiCall { apiService.adminSearchUser(map) }
    }

    //聊天推荐老师
    suspend fun getChatRecommendMaster(map: Map<String, String>): BaseBean<ChatRecommendMasterBean>? {
        return safeApiCall { apiService.getChatRecommendMaster(map) }
    }

    //获取学院图片信息
    suspend fun getCollegeImageInfo(map: Map<String, String>): BaseBean<ChatListHistoryBean>? {
        // The result is typed as ChatListHistoryBean, the same payload type used by
        // orderChatHistory and targetChatAll.
        return safeApiCall { apiService.getCollegeImageInfo(map) }
    }

    /*订单售后接口 */
    suspend fun postOrderAftersale(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.postOrderAftersale(map.toReqBody()) }
    }

    //提交留评
    suspend fun postCollegeReview(map: Map<String, String?>): BaseBean<Empty>? {
        return safeApiCall { apiService.postCollegeReview(map.toReqBody()) }
    }

    /*提交销售日志 */
    suspend fun postSaleLog(map: Map<String, String?>): BaseBean<Empty>? {
        return safeApiCall { apiService.postSaleLog(map.toReqBody()) }
    }

    /*回复拖动排序 */
    suspend fun dragSortReply(map: Map<String, String>): BaseBean<Any>? {
        // Payload is typed Any, so callers must cast or ignore the data field themselves.
        return safeApiCall { apiService.dragSortReply(map.toReqBody()) }
    }

    /* 常规问题回复 */
    suspend fun commonProblem(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.commonProblem(map.toReqBody()) }
    }

    /* 确认续单 */
    suspend fun confirmContinueOrder(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.confirmContinueOrder(map.toReqBody()) }
    }

    /* 催促上线 */
    suspend fun rushOnLine(map: Map<String, String>): BaseBean<Empty>? {
        // The map goes to apiService directly as the query, without toReqBody.
        return safeApiCall { apiService.rushOnLine(map) }
    }

    /* 常见问题 */
    suspend fun frequentlyQuestion(map: Map<String, String>): BaseBean<Empty>? {
        // Map is passed through without toReqBody, and the result carries no typed payload.
        return safeApiCall { apiService.frequentlyQuestion(map) }
    }

    /* 用户评价客服 */
    suspend fun userEvaluateKf(map: Map<String, String>): BaseBean<Empty>? {
        return safeApiCall { apiService.userEvaluateKf(map.toReqBody()) }
    }

    /**虚拟号码接口 */
    suspend fun virtualTelephone(map: Map<String,String>):BaseBean<VirtualTelephoneBean>? {
       // Body-style call whose payload is a VirtualTelephoneBean.
       return safeApiCall{apiService.virtualTelephone(map.toReqBody())}
    }

}
