/*
 * Turns order, payment, review, after-sale and account requests into LiveData events for the UI.
 * Each public method starts a coroutine through the `launch` extension, calls OrderRepository,
 * reduces the response with convertBean or code200, and publishes a fresh Model on the shared
 * liveData. Most methods fill one field of the Model, while cancelOrder and
 * postOrderAftersaleWithListBean fill two. Observers therefore tell results apart by which field
 * is non-null. getPayMsg also arms a ten-second timeout runnable on the main handler, shared
 * through MyConstants, and removes it in each branch once a response has been posted.
 */
package com.lorraro.providence.mvvm.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ThreadUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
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
import com.lorraro.providence.entity.RefreshUserNumberBean
import com.lorraro.providence.entity.SearchMasterBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.OrderRepository
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class OrderViewModel : BaseAppViewModel() {
    /**
     * Created lazily on first use and shared by every request method, so all calls go through one
     * OrderRepository instance.
     */
    val repository by lazy { OrderRepository() }
    /**
     * One stream carries every kind of result, and each emission replaces the previous Model. A
     * late observer sees only the newest result, and a null field can mean either that another
     * call produced this Model or that the response was null. Values are assigned with `value =`,
     * which LiveData only allows on the main thread, so the launched blocks must run there.
     */
    val liveData by lazy { MutableLiveData<Model>() }

    //订单确认页
    fun postConfirmOrder(map: Map<String, String>) {
        launch {
            val result = repository.postConfirmOrder(map).convertBean<ConfirmOrderBean>()
            Model().apply {
                confirmOrderBean = result
            }.also { liveData.value = it }
        }
    }

    fun serviceNoticeOnline(map: Map<String, String>) {
        launch(1) {
            val response = repository.serviceNoticeOnline(map)
            // The converted value is discarded, and the Model stores the raw BaseBean response
            // instead.
            response.convertBean<Empty>()
            Model().apply {
                serviceNoticeOnLineBean = response
            }.also { liveData.value = it }
        }
    }

    /**
     * 创建支付订单
     */
    fun payOrder(map: Map<String, String>) {
        launch(2) {
            val result = repository.payOrder(map).convertBean<DDCreateOrderBean>()
            Model().apply {
                ddCreateOrderBean = result
            }.also { liveData.value = it }
        }
    }

    /**
     * 权益中心
     */
    fun equityCenter() {
        launch(2) {
            val result = repository.equityCenter().convertBean<EquityCenterBean>()
            Model().apply {
                equityCenterBean = result
            }.also { liveData.value = it }
        }
    }

    /**
     * 余额支付
     */
    fun payBalance(map: Map<String, String>) {
        launch {
            val result = repository.payBalance(map)
            Model().apply {
                // With the safe call, a null response yields null rather than false, so observers
                // can get three states: true, false or null.
                payBalanceSuccess = result?.code200()
            }.also { liveData.value = it }
        }
    }

    /**
     * 获取支付结果，按支付渠道请求不同接口，并处理支付超时
     */
    fun getPayMsg(map: Map<String, String>) {
        // The status is reset to 0 before each attempt, so a timeout handler that reads it sees
        // the state of the current request.
        MyConstants.payTimeOutStatus = 0
        // Any pending timeout is removed before a new one is posted, so repeated calls leave at
        // most one timeout pending, due 10000 ms after the latest call.
        ThreadUtils.getMainHandler().removeCallbacks(MyConstants.runnablePayTimeOut)
        ThreadUtils.getMainHandler().postDelayed(MyConstants.runnablePayTimeOut, 10000L)
        launch(2) {
            // The channel values are exact string matches. Any other value, including a missing
            // "channel" key, falls through to repository.getPayMsg.
            if (map["channel"] == "fast_pay") {
                val response = repository.createQuickPayOrder(map)
                Model().apply {
                    fastPayResultDataVo = response?.convertBean<FastPayOrderInfoBean>()
                }.also { liveData.value = it }
                // The status is set to 1 only after the Model is posted, and the timeout is then
                // cancelled. A response that arrives after ten seconds still gets posted, but the
                // runnable will already have run.
                MyConstants.payTimeOutStatus = 1
                ThreadUtils.getMainHandler().removeCallbacks(MyConstants.runnablePayTimeOut)
            } else if (map["channel"] == "ada_wx_lite") {
                val response = repository.getPayMsgNew(map)
                Model().apply {
                    payResultDataVoNew = response?.convertBean<PayResultDataVo>()
                }.also { liveData.value = it }
                // This branch cancels the timeout but leaves payTimeOutStatus at 0.
                ThreadUtils.getMainHandler().removeCallbacks(MyConstants.runnablePayTimeOut)
            } else {
                val response = repository.getPayMsg(map)
                Model().apply {
                    payResultDataVo = response?.convertBean<PayResultDataVo>()
                }.also { liveData.value = it }
                MyConstants.payTimeOutStatus = 1
                ThreadUtils.getMainHandler().removeCallbacks(MyConstants.runnablePayTimeOut)
            }
        }
    }

    /**
     * 延迟两秒后请求快捷支付结果
     */
    fun getQuickPayResult(paymentId: String) {
        launch(1) {
            // The coroutine suspends for two seconds before polling, without blocking the thread.
            // If the coroutine is cancelled during the delay, no request is sent.
            delay(2000L)
            val response = repository.getQuickPayResult(paymentId)
            Model().apply {
                quickPayResult = response?.code200()
            }.also { liveData.value = it }
        }
    }

    /**
     * 提交补充的订单信息
     */
    fun postFillOrderInfo(map: Map<String, String>) {
        launch(1) {
            val response = repository.postFillOrderInfo(map)
            Model().apply {
                fillOrderInfoStatus = response?.code200()
            }.also { liveData.value = it }
        }
    }

    //获取出生地列表
    fun getBirthInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            map["p"] to "1"
            val result = repository.getBirthInfo(map).convertBean<BirthInfoListBean>()
            Model().apply {
                birthInfoListBean = result
            }.also { liveData.value = it }
        }
    }

    //获取订单详情
    fun getOrderDetail(map: Map<String, String>) {
        // This is the only method in the file that passes 0 to launch.
        launch(0) {
            val result = repository.getOrderDetail(map).convertBean<OrderDetailBean>()
            Model().apply {
                orderDetailBean = result
            }.also { liveData.value = it }
        }
    }

    //评论订单
    fun postOrderReview(map: Map<String, String>) {
        launch(1) {
            val success = repository.postOrderReview(map)
            Model().apply {
                orderReviewStatus = success?.code200()
            }.also { liveData.value = it }
        }
    }

    //获取用户评论回复详情
    fun getCommonOrderReviewReplyDetail(map: Map<String, String>) {
        launch(2) {
            val response = repository.getCommonOrderReviewReplyDetail(map)
            // Equivalent to a safe call: the Model gets null when the repository returns null.
            val result = if (response != null) {
                response.convertBean<CommonReplyBean>()
            } else null

            Model().apply {
                commonReplyBean = result
            }.also { liveData.value = it }
        }
    }

    //回复点评订单的用户
    fun postMasterReplyUser(map: Map<String, String>) {
        launch(1) {
            val response = repository.postMasterReplyUser(map)
            Model().apply {
                postMasterReplyUserStatus = response?.code200()
            }.also { liveData.value = it }
        }
    }

    //获取订单列表
    fun getOrderList(map: Map<String, String>) {
        launch(2) {
            val result = repository.getOrderList(map).convertBean<OrderListBean>()

            Model().apply {
                orderListBean = result
            }.also { liveData.value = it }
        }
    }

    //删除订单
    fun deleteOrder(doid: String, map: Map<String, String>) {
        launch(1) {
            val success = repository.deleteOrder(map)
            // The order id is paired with the outcome, so the observer knows which list entry the
            // result refers to, even when success is null.
            val result = DeleteBean(doid, success?.code200())

            Model().apply {
                deleteBean = result
            }.also { liveData.value = it }
        }
    }

    fun getLastNewReviews() {
        launch(1) {
            val response = repository.getLastNewReviews()
            val success = if (response != null) {
                response.code200()
            } else null
            val result = if (response != null) {
                response.convertBean<LookUserInfoBean.OrderReportBean>()
            } else null

            Model().apply {
                lastReviews = result
            }.also { liveData.value = it }
        }
    }

    /**
     * 分享订单发布成功之后调用的接口
     */
    fun shareOrderPublish(map: Map<String, String>) {
        launch(2) {
            val response = repository.shareOrderPublish(map)
            Model().apply {
                shareOrderPublishSuccess = response?.code200()
            }.also { liveData.value = it }
        }
    }

    fun postOrderReport(map: Map<String, String>) {
        launch(1) {
            val response = repository.postOrderReport(map)
            Model().apply {
                orderReportSuccess = response?.code200()
            }.also { liveData.value = it }
        }
    }

    //取消订单
    fun cancelOrder(map: HashMap<String, String>, msgId: String? = null) {
        // The caller's map is modified in place, with "act" overwritten to "1" before the request
        // starts. This is why the parameter is a mutable HashMap, and the caller sees the added
        // entry afterwards.
        map["act"] = "1"
        launch(1) {
            val response = repository.cancelOrder(map)
            Model().apply {
                orderCancelSuccess = response?.code200()
                // msgId is copied only when it is neither null nor empty. Otherwise the Model's
                // msgId stays null.
                if (!TextUtils.isEmpty(msgId)) {
                    this.msgId = msgId
                }
            }.also { liveData.value = it }
        }
    }

    /**
     * 获取充值金额
     */
    fun getTopUpDetail(map: Map<String, String>) {
        launch(2) {
            val result = repository.getTopUpDetail(map).convertBean<CoinBean>()
            Model().apply {
                coinBean = result
            }.also { liveData.value = it }
        }
    }

    //获取售后类型
    fun getOrderAftersale(map: Map<String, String>) {
        launch(2) {
            val result =
                repository.getOrderAftersale(map).convertBean<ArrayList<CancelCauseBean>>()
            Model().apply {
                cancelCauseList = result
            }.also { liveData.value = it }
        }
    }

    //申请退款
    fun postOrderAftersale(map: Map<String, String>, showLoading: Boolean = true) {
        // showLoading only chooses the argument for launch: true passes 1 and false passes 2.
        launch(if (showLoading) 1 else 2) {
            val response = repository.postOrderAftersale(map)
            response?.convertBean<Empty>()
            Model().apply {
                // The refresh event is posted while the Model is being built, before liveData is
                // updated. It is posted whether the response succeeded, failed or was null.
                EventBus.getDefault().post(RefreshUserNumberBean())
                postOrderAftersaleStatus = response
            }.also { liveData.value = it }
        }
    }

    //申请售后，并带回当前操作的订单
    fun postOrderAftersaleWithListBean(
        map: Map<String, String>,
        showLoading: Boolean = true,
        listBean: OrderListBean.ListBean?
    ) {
        // This path is the same as postOrderAftersale, and it also echoes the caller's listBean
        // back so the observer can update that exact order.
        launch(if (showLoading) 1 else 2) {
            val response = repository.postOrderAftersale(map)
            response?.convertBean<Empty>()
            Model().apply {
                // As in postOrderAftersale, the event is posted on every completion, before
                // liveData changes.
                EventBus.getDefault().post(RefreshUserNumberBean())
                postOrderAftersaleStatus = response
                this.curOptListBean = listBean
            }.also { liveData.value = it }
        }
    }

    //管理后台 获取订单列表
    fun getAftersaleOrderList(map: Map<String, String>) {
        launch(2) {
            val response = repository.getAftersaleOrderList(map)
            Model().apply {
                adminAftersaleOrderList = response
            }.also { liveData.value = it }
        }
    }

    //创建隐藏评论支付订单
    fun createOrderOfDeletePosts(map: Map<String, String>) {
        launch(2) {
            val result =
                repository.createOrderOfDeletePosts(map).convertBean<HideCommentOrderBean>()
            Model().apply {
                hideCommentOrderBean = result
            }.also { liveData.value = it }
        }
    }

    //老师简介搜索接口
    fun searchMaster(map: Map<String, String>) {
        launch(1) {
            val result =
                repository.searchMaster(map).convertBean<SearchMasterBean>()
            Model().apply {
                searchMasterBean = result
            }.also { liveData.value = it }
        }
    }

    //赠送订单
    fun giftOrder(map: Map<String, String>) {
        launch(1) {
            // Only whether convertBean returns normally matters here, because its result is
            // dropped.
            repository.giftOrder(map).convertBean<Empty>()
            Model().apply {
                // Set to true whenever convertBean returns normally. This method never sets it to
                // false.
                giftOrderSuccess = true
            }.also { liveData.value = it }
        }
    }

    /**
     * 用户更换微信或者手机号
     */
    fun userAccountReplace(map: Map<String, String>) {
        launch(1) {
            val response = repository.userAccountReplace(map)
            Model().apply {
                userAccountReplaceResult = response
            }.also { liveData.value = it }
        }
    }

    /**
     * A result envelope in which every field is nullable and starts as null. Each emission fills
     * only the fields for the call that produced it, so all other fields stay null.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var confirmOrderBean: ConfirmOrderBean? = null //订单确认页
        var ddCreateOrderBean: DDCreateOrderBean? = null //创建订单
        var payResultDataVo: PayResultDataVo? = null //支付结果信息
        /**
         * Filled only by the "ada_wx_lite" branch of getPayMsg. The other channels use
         * payResultDataVo or fastPayResultDataVo.
         */
        var payResultDataVoNew: PayResultDataVo? = null // new pay Msg
        var fastPayResultDataVo: FastPayOrderInfoBean? = null // 快捷支付 主动获取支付结果
        var payBalanceSuccess: Boolean? = null //余额支付是否成功
        var equityCenterBean: EquityCenterBean? = null //权益中心
        var quickPayResult: Boolean? = null //is payment success
        var fillOrderInfoStatus: Boolean? = null //补充信息成功
        var birthInfoListBean: BirthInfoListBean? = null //出生地信息
        var orderDetailBean: OrderDetailBean? = null //订单详情
        var orderReviewStatus: Boolean? = null //评论订单
        var commonReplyBean: CommonReplyBean? = null //查询用户回复消息详情
        var postMasterReplyUserStatus: Boolean? = null //回复点评订单的用户
        var orderListBean: OrderListBean? = null //订单列表
        var lastReviews: LookUserInfoBean.OrderReportBean? = null
        var shareOrderPublishSuccess: Boolean? = null
        var orderReportSuccess: Boolean? = null
        var orderCancelSuccess: Boolean? = null //订单取消成功
        var serviceNoticeOnLineBean: BaseBean<Empty>? = null //通知在线服务
        var coinBean: CoinBean? = null //充值金额

        var deleteBean: DeleteBean? = null
        /**
         * Set only by cancelOrder, and only when a non-empty msgId is passed in. It travels with
         * orderCancelSuccess in the same Model.
         */
        var msgId: String? = null

        //申请退款
        var cancelCauseList: ArrayList<CancelCauseBean>? = null
        var postOrderAftersaleStatus: BaseBean<Empty>? = null
        /**
         * Filled only by postOrderAftersaleWithListBean, alongside postOrderAftersaleStatus.
         */
        var curOptListBean: OrderListBean.ListBean? = null
        var adminAftersaleOrderList: BaseBean<OrderListBean>? = null

        var hideCommentOrderBean: HideCommentOrderBean? = null

        var searchMasterBean: SearchMasterBean? = null
        var giftOrderSuccess: Boolean? = null

        //账号更换
        var userAccountReplaceResult: BaseBean<Empty>? = null

    }

    /**
     * Equality, hashCode and copy use only the constructor properties doid and success. Two
     * instances with the same doid and outcome are equal whatever their type.
     */
    data class DeleteBean(
        var doid: String,
        var success: Boolean? = null
    ) {
        /**
         * Declared in the body, so it is left out of the data class's generated equals, hashCode,
         * toString and copy. deleteOrder never sets it, so it is null on every instance that
         * method emits.
         */
        var type: String? = null
    }
}
