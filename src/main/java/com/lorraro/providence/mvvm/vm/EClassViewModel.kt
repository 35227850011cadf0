/*
 * Turns requests into Model events on one LiveData: academy, master-say, online and recorded
 * courses, news, chat history, speech-to-text and payment. Each public method starts a coroutine
 * through launch and calls a repository. It then posts a new Model with only the fields for that
 * request set, so an observer tells results apart by which field is non-null. Fetches post only
 * when convertBean returns a bean; posts report their code200 result every time. Each emission
 * replaces the previous value, so an observer that is not active when two results arrive sees only
 * the later one.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.JsonObject
import com.lorraro.providence.MyConstants
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.easeui.model.BaiduVoice2TextBean
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.ChatListHistoryBean
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.MasterSayBeanChild
import com.lorraro.providence.entity.MasterSayReplyBean
import com.lorraro.providence.entity.NewsBean
import com.lorraro.providence.entity.OnLineListBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.EClassRepository
import com.lorraro.providence.mvvm.repository.MessageRepository
import com.lorraro.providence.mvvm.repository.OrderRepository
import kotlinx.coroutines.delay

/**
 * 学院、老师说、语音转文字：每次请求发出一个只设置了自己字段的 Model
 */
class EClassViewModel : BaseAppViewModel() {
    private val repository by lazy { EClassRepository() }
    /**
     * Created on first use, so screens that never pay or load chat history never build these
     * repositories.
     */
    private val orderRepository by lazy { OrderRepository() }
    private val messageRepository by lazy { MessageRepository() }
    val liveData by lazy { MutableLiveData<Model>() }

    /**
     * All fields start null. A fetch field that stays null means the Model answers another
     * request. A Boolean field can also be null when an OrderRepository call itself returned null.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var eClassBean: EClassRoomDetailBean? = null
        var masterSayListBean: BaseListBean<MasterSayBean>? = null
        var masterSayDetailBean: MasterSayBeanChild? = null
        var masterSayReplyList: BaseListBean<MasterSayReplyBean>? = null
        var masterSayReplySuccess: Boolean? = null
        var postMasterSayLikeSuccess: Boolean? = null
        var postMasterSayLikeSuccessFloor: Boolean? = null
        var likeRid: String? = null
        var isTalkTop: Boolean? = null
        var talkDeleteStatus: Boolean? = null
        var talkReplyDeleteStatus: Boolean? = null
        var onLineListBean: OnLineListBean? = null
        var onLineVideoBean: OnLineVideoBean? = null
        var recordClassBean: RecordClassBean? = null
        var updateRecordTimeStatus: Boolean? = null
        var recordAct: String? = null
        var newsBean: NewsBean? = null
        var chatListHistoryBean: ChatListHistoryBean? = null
        var baiduVoice2TextBean: BaiduVoice2TextBean? = null
        var payResultDataVo: PayResultDataVo? = null
        var payResultDataVoNew: PayResultDataVo? = null
        var fastPayResultDataVo: FastPayOrderInfoBean? = null
        var payBalanceSuccess: Boolean? = null
        var quickPayResult: Boolean? = null
    }

    /**
     * A fresh Model per emission keeps fields from an earlier response out of this one. Assigning
     * value directly relies on the coroutine running on the main thread, as LiveData.setValue
     * requires.
     */
    private fun post(block: Model.() -> Unit) {
        liveData.value = Model().apply(block)
    }

    /**
     * The first page (p equal to "1") gets loading type 0, and any other page, or a missing p,
     * gets 2. For example, p="3" yields 2.
     */
    private fun loadingType(map: Map<String, String>) = if (map["p"] == "1") 0 else 2

    fun getEClassRoomDetail(map: Map<String, String> = mapOf()) {
        launch {
            // When convertBean returns null, nothing is posted, so the observer gets no event for
            // a failed fetch.
            repository.getEClassRoomDetail(map).convertBean<EClassRoomDetailBean>()?.let { post { eClassBean = it } }
        }
    }

    fun getMasterSayListData(map: Map<String, String>) {
        launch(loadingType(map)) {
            repository.getMasterSayListData(map).convertBean<BaseListBean<MasterSayBean>>()?.let { post { masterSayListBean = it } }
        }
    }

    /**
     * 我点赞的老师说
     */
    fun UsertalkList(map: Map<String, String>) {
        launch(loadingType(map)) {
            // Posts into the same masterSayListBean field as getMasterSayListData, so an observer
            // cannot tell which of the two produced the list.
            repository.UsertalkList(map).convertBean<BaseListBean<MasterSayBean>>()?.let { post { masterSayListBean = it } }
        }
    }

    fun getMasterSayDetail(map: Map<String, String>) {
        launch {
            repository.getMasterSayDetail(map).convertBean<MasterSayBeanChild>()?.let { post { masterSayDetailBean = it } }
        }
    }

    fun getMasterSayReplyList(map: Map<String, String>) {
        launch(loadingType(map)) {
            repository.getMasterSayReplyList(map).convertBean<BaseListBean<MasterSayReplyBean>>()?.let { post { masterSayReplyList = it } }
        }
    }

    fun postTalkReply(map: Map<String, String>) {
        launch {
            // The code200 result is posted whether true or false, so the screen always hears back
            // about the reply.
            val success = repository.postTalkReply(map).code200()
            post { masterSayReplySuccess = success }
        }
    }

    /**
     * 点赞：带 rid 时为给回复（楼层）点赞
     */
    fun postMasterSayLike(map: Map<String, String>) {
        launch {
            val success = repository.postMasterSayLike(map).code200()
            // A non-empty rid routes the result to the floor fields and echoes rid so the list can
            // update that row. For example, rid="12" sets postMasterSayLikeSuccessFloor and
            // likeRid="12", while a missing or empty rid sets only postMasterSayLikeSuccess.
            val rid = map["rid"]
            post {
                if (rid.isNullOrEmpty()) {
                    postMasterSayLikeSuccess = success
                } else {
                    postMasterSayLikeSuccessFloor = success
                    likeRid = rid
                }
            }
        }
    }

    fun talkTop(map: Map<String, String>) {
        launch {
            val success = repository.talkTop(map).code200()
            post { isTalkTop = success }
        }
    }

    fun talkDelete(map: Map<String, String>) {
        launch {
            val success = repository.talkDelete(map).code200()
            post { talkDeleteStatus = success }
        }
    }

    fun talkReplyDelete(map: Map<String, String>) {
        launch {
            val success = repository.talkReplyDelete(map).code200()
            post { talkReplyDeleteStatus = success }
        }
    }

    fun getOnLineList(map: Map<String, String>) {
        launch(loadingType(map)) {
            // Both online list methods fill onLineListBean, so a screen running both cannot
            // separate their results.
            repository.getOnLineList(map).convertBean<OnLineListBean>()?.let { post { onLineListBean = it } }
        }
    }

    fun getOnLineListForMy(map: Map<String, String>) {
        launch(loadingType(map)) {
            repository.getOnLineListForMy(map).convertBean<OnLineListBean>()?.let { post { onLineListBean = it } }
        }
    }

    fun getOnLineDetail(map: Map<String, String>) {
        launch {
            repository.getOnLineDetail(map).convertBean<OnLineVideoBean>()?.let { post { onLineVideoBean = it } }
        }
    }

    fun getMasterRecordCourse(map: Map<String, String>) {
        launch {
            repository.getMasterRecordCourse(map).convertBean<RecordClassBean>()?.let { post { recordClassBean = it } }
        }
    }

    /**
     * 更新录制课程状态，act 原样带回
     */
    fun postMasterRecordCourse(map: Map<String, String>) {
        launch {
            val success = repository.postMasterRecordCourse(map).code200()
            post {
                updateRecordTimeStatus = success
                // act comes from the request map, not the response, so the observer knows which
                // action the flag answers; it is null when the map has no act.
                recordAct = map["act"]
            }
        }
    }

    fun getNewsList(map: Map<String, String>) {
        launch(loadingType(map)) {
            repository.getNewsList(map).convertBean<NewsBean>()?.let { post { newsBean = it } }
        }
    }

    fun orderChatHistory(map: Map<String, String>) {
        launch {
            // orderChatHistory and targetChatAll both fill chatListHistoryBean.
            messageRepository.orderChatHistory(map).convertBean<ChatListHistoryBean>()?.let { post { chatListHistoryBean = it } }
        }
    }

    fun targetChatAll(map: Map<String, String>) {
        launch {
            messageRepository.targetChatAll(map).convertBean<ChatListHistoryBean>()?.let { post { chatListHistoryBean = it } }
        }
    }

    /**
     * 语音转文字，结果带回消息 id
     */
    fun voice2text(url: String, json: JsonObject, msgId: String?) {
        // openLoading is false, so recognition shows no loading indicator.
        launch(openLoading = false) {
            // voice2text bypasses safeApiCall, so its errors are caught here. A failure still
            // posts a Model with a null baiduVoice2TextBean, unlike the fetches above, which post
            // nothing.
            val bean = try {
                repository.voice2text(url, json)
            } catch (e: Exception) {
                null
            }
            // msgId is attached so the observer can put the text under the right message; it is
            // skipped when bean is null.
            bean?.msgId = msgId
            post { baiduVoice2TextBean = bean }
        }
    }

    /**
     * Delegates unchanged to voice2text, so results from both entry points land in
     * baiduVoice2TextBean.
     */
    fun voice2text2(url: String, json: JsonObject, msgId: String?) = voice2text(url, json, msgId)

    fun payBalance(map: Map<String, String>) {
        launch {
            // When OrderRepository.payBalance returns null, payBalanceSuccess is posted as null
            // rather than false.
            val success = orderRepository.payBalance(map)?.code200()
            post { payBalanceSuccess = success }
        }
    }

    /**
     * 按支付渠道请求不同接口
     */
    fun getPayMsg(map: Map<String, String>) {
        launch(1) {
            // The channel picks both the endpoint and the field. "fast_pay" goes to
            // createQuickPayOrder and fills fastPayResultDataVo. "ada_wx_lite" goes to
            // getPayMsgNew and fills payResultDataVoNew. Any other or missing channel goes to
            // getPayMsg and fills payResultDataVo. Every branch posts even when the bean is null.
            when (map["channel"]) {
                "fast_pay" -> {
                    val bean = orderRepository.createQuickPayOrder(map)?.convertBean<FastPayOrderInfoBean>()
                    post { fastPayResultDataVo = bean }
                }
                "ada_wx_lite" -> {
                    val bean = orderRepository.getPayMsgNew(map)?.convertBean<PayResultDataVo>()
                    post { payResultDataVoNew = bean }
                    // Takes MyConstants.runnablePayTimeOut off the main handler's queue once this
                    // channel has answered; the other channels leave it queued.
                    ThreadUtils.getMainHandler().removeCallbacks(MyConstants.runnablePayTimeOut)
                }
                else -> {
                    val bean = orderRepository.getPayMsg(map)?.convertBean<PayResultDataVo>()
                    post { payResultDataVo = bean }
                }
            }
        }
    }

    fun getQuickPayResult(paymentId: String) {
        launch(1) {
            // Waits two seconds, then checks once with no retry, so whatever code200 gives at that
            // moment is the only result posted.
            delay(2000)
            val success = orderRepository.getQuickPayResult(paymentId)?.code200()
            post { quickPayResult = success }
        }
    }
}
