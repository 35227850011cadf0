/*
 * Turns chat, order and account requests into results on one shared LiveData stream. Each public
 * method runs a repository call inside the base class's launch helper. The response is then
 * converted with convertBean or reduced to a success flag with code200. Most methods put that
 * outcome into a newly built Model and assign it to liveData, so observers tell results apart by
 * which Model field is non-null. A few methods instead act only through a toast, an EventBus event
 * or a stored timestamp, or discard the response. The nested Model also holds helpers that query
 * the server for a payment's result and post PaySuccess on EventBus.
 */
package com.lorraro.providence.mvvm.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.base.GlobalMainScope
import com.lorraro.providence.entity.AdminSearchUserBean
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.ChatListHistoryBean
import com.lorraro.providence.entity.ChatRecommendMasterBean
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.LookUserInfoBean
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.entity.SpecialOfferBean
import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.entity.SubscribeAskListBean
import com.lorraro.providence.entity.UpdateListBean
import com.lorraro.providence.entity.UpdateMasterBean
import com.lorraro.providence.entity.UserInfoBean
import com.lorraro.providence.entity.VirtualTelephoneBean
import com.lorraro.providence.ext.LSAT_SEND_ADMIN_Q_A_TIME
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.code200Pure
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.getNotReadAllMsg
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.MessageRepository
import com.lorraro.providence.mvvm.repository.OrderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lorraro.providence.entity.TotalNotReadMsgCountBean
import org.greenrobot.eventbus.EventBus

/**
 * A ViewModel whose results all travel as Model instances on liveData; it keeps no other
 * per-request state, so concurrent calls do not interfere except by overwriting the stream's
 * latest value.
 */
class MessageViewModel : BaseAppViewModel() {

    /**
     * Built on first access, so a MessageViewModel that never issues a request never creates its
     * repository.
     */
    val repository: MessageRepository by lazy<MessageRepository> {
        MessageRepository()
    }


    /**
     * The single output stream for every method below that posts a result. An observer that is
     * inactive while several requests finish only receives the last Model assigned, per LiveData's
     * latest-value behaviour.
     */
    val liveData: MutableLiveData<Model> by lazy {
        MutableLiveData<Model>()
    }

    /**
     * Posts a Model with only masterBeans filled; if convertBean yields null, observers get a
     * Model whose masterBeans is null.
     */
    fun AddMasterBonus(map: Map<String, String>) {
        launch {
            val baseBean = repository.AddMasterBonus(map)

            //对象转换
            val baseMasterBonuBean = baseBean.convertBean<MasterBonuBean>()
            val model = Model()
            model.masterBeans = baseMasterBonuBean
            liveData.value = model
        }
    }

    /**
     * Passes 2 as launch's first argument, unlike most methods, which name loadingType explicitly.
     */
    fun getUserInfos(map: Map<String, String>) {
        launch(2) {
            val baseBean = repository.getUserInfos(map)

            //对象转换
            val userInfoBeans = baseBean?.convertBean<List<UserInfoBean>>()
            val model = Model()
            model.userInfoBeans = userInfoBeans
            liveData.value = model
        }
    }

    fun checkOrderChat(map: Map<String, String>) {
        launch {
            val baseBean = repository.checkOrderChat(map)

            //对象转换
            val baseChatBean = baseBean.convertBean<CheckChatBean>()
            val model = Model()
            model.checkChatBean = baseChatBean
            liveData.value = model
        }
    }

    /**
     * The safe call means a null response gives clickStatus null rather than false, so observers
     * see three states: true, false and null.
     */
    fun getCreateActivityClick(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.getCreateActivityClick(map)

            val clickStatus = resultStr?.code200()
            val model = Model()
            model.clickStatus = clickStatus
            liveData.value = model
        }
    }

    fun postUrgeReply(map: Map<String, String>) {
        launch(loadingType = 1) {
            val resultStr = repository.postUrgeReply(map)

            val urgeReplyStatus = resultStr.code200()
            val model = Model()
            model.urgeReplyStatus = urgeReplyStatus
            liveData.value = model
        }
    }

    fun blackStore(map: Map<String, String>) {
        launch(loadingType = 1) {
            val resultStr = repository.blackStore(map)

            val status = resultStr.code200()
            val model = Model()
            model.blackStoreStatus = status
            liveData.value = model
        }
    }

    /**
     * The code200 flag is stored in blackStoreStatus, the same field blackStore and blackList
     * fill. An observer therefore separates an order result from a block result by looking at
     * bmOrderBean.
     */
    fun createOrder(map: Map<String, String>) {
        launch(loadingType = 1) {
            val resultStr = repository.createOrder(map)

            //对象转换
            val bmOrderBean = resultStr?.convertBean<BmOrderBean>()
            val resultCode = resultStr.code200()
            val model = Model()
            model.blackStoreStatus = resultCode
            model.bmOrderBean = bmOrderBean
            liveData.value = model
        }
    }

    fun blackList(map: Map<String, String>) {
        launch(loadingType = 1) {
            val resultStr = repository.blackList(map)

            val status = resultStr.code200()
            val model = Model()
            model.blackStoreStatus = status
            liveData.value = model
        }
    }

    fun getCategoryList() {
        launch(loadingType = 2) {
            val resultStr = repository.getCategoryList()
            val categoryBean = resultStr.convertBean<StoreHomeBean>()
            val model = Model()
            model.goodsCategoryList = categoryBean
            liveData.value = model
        }
    }

    fun getEaseGoodsList(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.getEaseGoodsList(map)
            val goodsBean = resultStr.convertBean<BaseListBean<EaseGoodsBean>>()
            val model = Model()
            model.openLuckGoodsBean = goodsBean
            liveData.value = model
        }
    }

    fun getUpdateMasterList(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.getUpdateMasterList(map)
            // A null response leaves updateMasterListBean null instead of failing the conversion.
            val updateMasterListBean = resultStr?.convertBean<UpdateListBean<UpdateMasterBean>>()
            val model = Model()
            model.updateMasterListBean = updateMasterListBean
            liveData.value = model
        }
    }

    /**
     * updateBean is passed through untouched so the observer receives, alongside the result, the
     * item the update was requested for.
     */
    fun postUpdateMaster(map: Map<String, String>, updateBean: UpdateMasterBean? = null) {
        launch(loadingType = 1) {
            val resultStr = repository.postUpdateMaster(map)
            // Uses code200Pure rather than code200. The raw response is also kept in baseBean so
            // observers can read more than the flag.
            val updateMasterStatus = resultStr?.code200Pure()
            val model = Model()
            model.updateMasterStatus = updateMasterStatus
            model.baseBean = resultStr
            model.updateBean = updateBean
            liveData.value = model
        }
    }

    fun getActivityList(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.getActivityList(map)
            val specialOfferListBean = resultStr?.convertBean<BaseListBean<SpecialOfferBean>>()
            val model = Model()
            model.specialOfferListBean = specialOfferListBean
            liveData.value = model
        }
    }


    fun masterActivity(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.masterActivity(map)
            val actionListBean = resultStr?.convertBean<List<SpecialOfferBean>>()
            val model = Model()
            model.sendActionListBean = actionListBean
            liveData.value = model
        }
    }


    fun couponUser(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.couponUser(map)
            val receiverBeans = resultStr?.convertBean<List<SelectReceiverBean>>()
            val model = Model()
            model.selectReceiverBean = receiverBeans
            liveData.value = model
        }
    }

    fun getAppointmentDateList(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.getAppointmentDateList(map)
            //对象转换
            val subscribeAskBean = resultStr.convertBean<SubscribeAskListBean>()
            val model = Model()
            model.subscribeAskBeanList = subscribeAskBean
            liveData.value = model
        }
    }


    /**
     * msgId is copied into the Model only when not null, so a call without it leaves Model.msgId
     * null.
     */
    fun setMasterOnline(map: Map<String, String>, msgId: String? = null) {
        launch(loadingType = 1) {
            val resultStr = repository.setMasterOnline(map)
            val status = resultStr?.code200()
            val model = Model()
            model.setMasterOnlineStatus = status
            if (msgId != null) model.msgId = msgId

            liveData.value = model
        }
    }

    fun userSetMasterOnLine(map: Map<String, String>, msgId: String? = null) {
        launch(loadingType = 1) {
            val resultStr = repository.userSetMasterOnLine(map)
            val status = resultStr?.code200()
            val model = Model()

            // The "act" entry picks the target field. For example, act "1" fills
            // setMasterOnLineEnter and act "2" fills setMasterOnLineCancel. Any other value, or no
            // "act" key, drops the status, yet the Model is still posted.
            when (map["act"]) {
                "1" -> {
                    model.setMasterOnLineEnter = status
                }
                "2" -> {
                    model.setMasterOnLineCancel = status
                }
            }
            if (msgId != null) model.msgId = msgId
            liveData.value = model
        }
    }

    /**
     * Unlike setMasterOnline, msgId is skipped when it is null or empty, because TextUtils.isEmpty
     * is true for both. isSend is copied as given, even when it is null.
     */
    fun orderAftersale(map: Map<String, String>, isSend: Boolean? = true, msgId: String? = null) {
        launch(loadingType = 2) {
            val resultStr = repository.orderAftersale(map)
            val statusB = resultStr?.code200()
            val model = Model()
            model.orderAftersale = statusB
            model.isSend = isSend
            if (!TextUtils.isEmpty(msgId)) model.msgId = msgId
            liveData.value = model
        }
    }

    /**
     * Sends the same request as orderAftersale but posts no Model, so observers of liveData never
     * learn its outcome.
     */
    fun orderAftersalePure(map: Map<String, String>, isSend: Boolean? = true, msgId: String? = null) {
        launch(loadingType = 2) {
            val resultStr = repository.orderAftersale(map)
            resultStr?.code200()
        }
    }


    fun masterLookUserInfo(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.masterLookUserInfo(map)
            val lookUserInfoBean = resultStr.convertBean<LookUserInfoBean>()
            val model = Model()
            model.lookUserInfoBean = lookUserInfoBean
            liveData.value = model
        }
    }

    fun masterFastreply(map: Map<String, String>) {
        launch(loadingType = 1) {
            val resultStr = repository.masterFastreply(map)
            // Conversion runs for every call, including deletes, but its result is only used on
            // the non-delete branch.
            val replyBean = resultStr?.convertBean<CheckChatBean.ReplyBean>()
            val model = Model()
            // For act "del" the Model carries the delete flag plus the "id" entry from the
            // request. That lets the list remove the matching reply; a missing "id" key leaves
            // deleteId null.
            if (map["act"] == "del") {
                model.deleteStatus = resultStr?.code200()
                model.deleteId = map["id"]
            } else
                model.replyBean = replyBean
            liveData.value = model
        }
    }

    /*
    * 上报违规消息
    */
    fun updateIllegalMsg(map: Map<String, String>) {
        // The response is read into a local and then dropped; nothing is posted.
        launch(loadingType = 2) {
            val resultStr = repository.updateIllegalMsg(map)
        }
    }

    /**
     * Fills chatListHistoryBean, the same field targetChatAll fills, so an observer cannot tell
     * from the Model which of the two requests produced it.
     */
    fun orderChatHistory(map: Map<String, String>) {
        launch {
            val resultStr = repository.orderChatHistory(map)
            val chatListHistoryBean = resultStr?.convertBean<ChatListHistoryBean>()
            val model = Model()
            model.chatListHistoryBean = chatListHistoryBean
            liveData.value = model
        }
    }

    fun targetChatAll(map: Map<String, String>) {
        launch {
            val resultStr = repository.targetChatAll(map)
            val chatListHistoryBean = resultStr?.convertBean<ChatListHistoryBean>()
            val model = Model()
            model.chatListHistoryBean = chatListHistoryBean
            liveData.value = model
        }
    }

    /*
    * 管理员获取用户资料
    */
    fun adminSearchUser(map: Map<String, String>) {
        // The response is converted as a paged list and stored in adminSearchUserListBean, despite
        // the local's name.
        launch(2) {
            val resultStr = repository.adminSearchUser(map)
            val chatListHistoryBean = resultStr.convertBean<BaseListBean<AdminSearchUserBean>>()
            val model = Model()
            model.adminSearchUserListBean = chatListHistoryBean
            liveData.value = model
        }
    }

    //推荐红娘列表
    fun getChatRecommendMaster(map: Map<String, String> = emptyMap()) {
        // Callers may omit the map; an empty map is then sent to the repository.
        launch(2) {
            val resultStr = repository.getChatRecommendMaster(map)
            val chatRecommendMaster = resultStr.convertBean<ChatRecommendMasterBean>()
            val model = Model()
            model.chatRecommendMasterBean = chatRecommendMaster
            liveData.value = model
        }
    }

    //获取大学信息和约会关联
    fun getCollegeImageInfo(map: Map<String, String>) {
        launch {
            val resultStr = repository.getCollegeImageInfo(map)
            // Converted with the same ChatListHistoryBean type as the chat history calls, but
            // stored in its own field collegeImageInfoBean.
            val collegeImageInfoBean = resultStr?.convertBean<ChatListHistoryBean>()
            val model = Model()
            model.collegeImageInfoBean = collegeImageInfoBean
            liveData.value = model
        }
    }

    fun postOrderAftersale(map: Map<String, String>, showLoading: Boolean = true) {
        // showLoading true maps to loadingType 1 and false maps to 2.
        launch(loadingType = if (showLoading) 1 else 2) {
            val resultStr = repository.postOrderAftersale(map)
            // The converted value is not kept; the Model carries the raw response instead.
            resultStr?.convertBean<Empty>()
            val model = Model()
            model.postOrderAftersaleStatus = resultStr
            liveData.value = model
        }
    }

    //大学评论
    fun postCollegeReview(map: Map<String, String>) {
        launch(loadingType = 1) {
            val resultStr = repository.postCollegeReview(map)
            // As in postOrderAftersale, only the raw response reaches the Model, here in
            // postCollegeReview.
            resultStr?.convertBean<Empty>()
            val model = Model()
            model.postCollegeReview = resultStr
            liveData.value = model
        }
    }

    //红娘推广日志统计
    fun postSaleLog(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.postSaleLog(map)
            // The raw response goes into saleLogB; the converted value is discarded.
            resultStr?.convertBean<Empty>()
            val model = Model()
            model.saleLogB = resultStr
            liveData.value = model
        }
    }

    fun dragSortReply(map: Map<String, String>) {
        // Fire-and-forget: the response is not inspected or posted.
        launch(loadingType = 2) {
            val resultStr = repository.dragSortReply(map)
        }
    }

    //广播加粉
    fun postFans(map: Map<String, String>) {
        launch(loadingType = 1) {
            val resultStr = repository.postFans(map)
            // A null response leaves fans null rather than false.
            val fans = resultStr?.code200()
            val model = Model()
            model.fans = fans
            liveData.value = model
        }
    }

    fun commonProblem(map: Map<String, String>) {
        launch(loadingType = 2) {
            // The response is not used, and observers are not notified.
            val resultStr = repository.commonProblem(map)
        }
    }

    fun confirmContinueOrder(map: Map<String, String>) {
        launch(loadingType = 2) {
            val resultStr = repository.confirmContinueOrder(map)
            val status = resultStr?.code200()
            val model = Model()
            model.confirmContinueOrderResult = status
            liveData.value = model
        }
    }

    /**
     * 全部未读消息数；changeBadge 时同时通过 EventBus 发出，以便其它页面刷新角标
     */
    fun getTotalNotReadMsgCount(changeBadge: Boolean = false) {
        // getNotReadAllMsg supplies the count through a callback. The EventBus post happens before
        // the LiveData assignment, so other screens' subscribers see the new count no later than
        // this ViewModel's observers.
        getNotReadAllMsg { count ->
            val bean = TotalNotReadMsgCountBean(count)
            if (changeBadge) EventBus.getDefault().post(bean)
            liveData.value = Model().apply { unReadMsgCount = bean }
        }
    }

    //我要上线邀请专属红娘
    fun rushOnLine(uid: String) {
        // Reports success only through a toast; no Model is posted, and a failed invitation
        // produces no feedback here.
        launch(loadingType = 2) {
            var map = mapOf("uid" to uid)
            val resultStr = repository.rushOnLine(map)
            if (resultStr.code200()) {
                ToastUtils.showLong("已邀请")
            }
        }
    }

    //发送常见问题，两小时内最多一次
    fun frequentlyQuestion() {
        // The time is captured before the request starts and stored only if code200 succeeds. A
        // failed send therefore leaves the window open, and two calls made before the first
        // finishes can both pass the check.
        var currentTimeMillis = System.currentTimeMillis()
        // Zero means no successful send yet. The window is 2 * 60 * 60 * 1000 = 7,200,000 ms. For
        // example, with the last send at T, a call at T + 7,199,999 is skipped and a call at T +
        // 7,200,000 proceeds.
        if (LSAT_SEND_ADMIN_Q_A_TIME == 0L ||
            ((currentTimeMillis - LSAT_SEND_ADMIN_Q_A_TIME) >= 2 * 60 * 60 * 1000)
        ) {
            launch(loadingType = 2) {
                var map = emptyMap<String, String>()
                val resultStr = repository.frequentlyQuestion(map)
                if (resultStr.code200()) {
                    LSAT_SEND_ADMIN_Q_A_TIME = currentTimeMillis
                }
            }
        }
    }

    //发送客服评价
    fun userEvaluateKf(
        serviceId: String, quality: String, manner: String,
        respond: String, content: String
    ) {
        // The caller's serviceId is sent under the key "service"; the other four arguments use
        // keys matching their names. The response is not posted.
        launch(loadingType = 2) {
            var map = mapOf(
                "service" to serviceId,
                "quality" to quality,
                "manner" to manner,
                "respond" to respond,
                "content" to content
            )
            val resultStr = repository.userEvaluateKf(map)
        }
    }

    //发送虚拟电话
    fun virtualTelephone(aparty: String, bparty: String) {
        // Packs both parties into the request. A null response leaves virtualTelephoneBean null.
        launch(loadingType = 2) {
            var map = mapOf("aparty" to aparty, "bparty" to bparty)
            val resultStr = repository.virtualTelephone(map)
            val model = Model()
            model.virtualTelephoneBean = resultStr?.convertBean<VirtualTelephoneBean>()
            liveData.value = model
        }
    }


    /**
     * One flat bag of nullable results shared by every request above. Each posting method builds a
     * fresh instance, so fields not set by that call keep their defaults: null, except isSend,
     * which starts as true.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var postCollegeReview: BaseBean<Empty>? = null

        var saleLogB: BaseBean<Empty>? = null

        var postOrderAftersaleStatus: BaseBean<Empty>? = null

        var chatRecommendMasterBean: ChatRecommendMasterBean? = null

        var userInfoBeans: List<UserInfoBean>? = null

        var checkChatBean: CheckChatBean? = null

        var urgeReplyStatus: Boolean? = null

        var blackStoreStatus: Boolean? = null

        var bmOrderBean: BmOrderBean? = null

        var currentPayWay: String? = null

        /**
         * 问服务端这笔支付的结果（queryPayment，订单号作 payment_id）。status 是 SDK 报的结果（"1" 成功，
         * "0" 取消或失败），以服务端为准：已支付时发 PaySuccess。
         */
        fun getWXAPPPayStatus(orderNumber: String?, status: String) = askPayStatus(orderNumber, "WX")

        /**
         * Same server query as getWXAPPPayStatus, but a confirmed payment is tagged "ALI". The
         * status argument is ignored here too.
         */
        fun getAliPayStatus(orderNumber: String?, status: String) = askPayStatus(orderNumber, "ALI")

        /**
         * Runs in GlobalMainScope's scope on the IO dispatcher rather than through the ViewModel's
         * launch, so the query is not tied to this ViewModel's launch helper.
         */
        private fun askPayStatus(orderNumber: String?, payPlatform: String) {
            GlobalMainScope.instance.globalMainScope.launch(Dispatchers.IO) {
                // A null order number is sent as an empty string. Comparing with true treats a
                // null response the same as an unpaid one.
                val paid = OrderRepository().getQuickPayResult(orderNumber ?: "")?.code200() == true
                // Switches back to the main dispatcher before posting, so PaySuccess subscribers
                // are notified on the main thread. When the order is not paid, nothing is posted
                // at all.
                withContext(Dispatchers.Main) {
                    if (paid) EventBus.getDefault().post(PaySuccess().apply { platform = payPlatform })
                }
            }
        }

        var clickStatus: Boolean? = null

        var goodsCategoryList: StoreHomeBean? = null

        var openLuckGoodsBean: BaseListBean<EaseGoodsBean>? = null

        var updateMasterListBean: UpdateListBean<UpdateMasterBean>? = null

        var masterBeans: MasterBonuBean? = null

        var updateMasterStatus: Boolean? = null

        var baseBean: BaseBean<Empty>? = null

        var updateBean: UpdateMasterBean? = null

        var specialOfferListBean: BaseListBean<SpecialOfferBean>? = null

        var sendActionListBean: List<SpecialOfferBean>? = null

        var selectReceiverBean: List<SelectReceiverBean>? = null

        var subscribeAskBeanList: SubscribeAskListBean? = null

        var setMasterOnlineStatus: Boolean? = null

        var msgId: String? = null

        var setMasterOnLineEnter: Boolean? = null

        var setMasterOnLineCancel: Boolean? = null

        var orderAftersale: Boolean? = null

        /**
         * Defaults to true, but orderAftersale overwrites it with the caller's value, which may be
         * null.
         */
        var isSend: Boolean? = true

        var unReadMsgCount: TotalNotReadMsgCountBean? = null

        var lookUserInfoBean: LookUserInfoBean? = null

        /** 会话列表据此弹拉黑确认：goodsInfoData 按 doid 拉黑用户，goodsInfoDataU 按 uid 拉黑老师 */
        var goodsInfoData: LookUserInfoBean? = null
        var goodsInfoDataU: LookUserInfoBean? = null

        var replyBean: CheckChatBean.ReplyBean? = null

        var deleteStatus: Boolean? = null

        /**
         * Set only on the delete branch of masterFastreply, from the request's "id" entry.
         */
        var deleteId: String? = null

        var chatListHistoryBean: ChatListHistoryBean? = null

        var collegeImageInfoBean: ChatListHistoryBean? = null

        /**
         * Filled by adminSearchUser with the converted paged list of search results.
         */
        var adminSearchUserListBean: BaseListBean<AdminSearchUserBean>? = null

        var fans: Boolean? = null

        var virtualTelephoneBean: VirtualTelephoneBean? = null

        /**
         * Null when confirmContinueOrder got no response, otherwise the code200 outcome.
         */
        var confirmContinueOrderResult: Boolean? = null
    }
}
