/*
 * Runs one-to-one voice chat order renewal, payment order creation, quick-pay status checks and
 * balance payment as coroutines started through launch(1). Each call publishes a new Model on
 * liveData with only the field for that call assigned, so observers tell results apart by which
 * field is set. Renewal also posts a RefreshUserNumberBean event.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ThreadUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.RefreshUserNumberBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.One2oneVoiceChatRepository
import com.lorraro.providence.mvvm.repository.OrderRepository
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class One2oneViewModel : BaseAppViewModel() {
    private val repository by lazy { One2oneVoiceChatRepository() }
    val orderRepository by lazy { OrderRepository() }
    val liveData by lazy { MutableLiveData<Model>() }

    /**
     * A fresh Model is built for every emission, so values from earlier calls never carry over. A
     * null field means either another call produced this emission or the request yielded nothing.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var one2oneCreateRenewOrderBean: One2oneCreateRenewOrderBean? = null
        var payResultDataVo: PayResultDataVo? = null
        var payResultDataVoNew: PayResultDataVo? = null
        var quickPayResult: Boolean? = null
        var payBalanceSuccess: Boolean? = null
        var fastPayResultDataVo: FastPayOrderInfoBean? = null
    }

    fun createVoiceChatOrderRenewals(map: Map<String, String>) {
        launch(1) {
            repository.createVoiceChatOrderRenewals(map).convertBean<One2oneCreateRenewOrderBean>().let {
                Model().let { model ->
                    model.one2oneCreateRenewOrderBean = it
                    // The event is posted before the Model is published, in the same block.
                    EventBus.getDefault().post(RefreshUserNumberBean())
                    liveData.value = model
                }
            }
        }
    }

    fun getPayMsg(map: Map<String, String>) {
        launch(1) {
            // The pay channel decides which endpoint creates the order
            if (map["channel"] == "fast_pay") {
                // The plain let runs even when the safe call yields null, so a Model with a null
                // fastPayResultDataVo is still published.
                orderRepository.createQuickPayOrder(map)?.convertBean<FastPayOrderInfoBean>().let {
                    Model().let { model ->
                        model.fastPayResultDataVo = it
                        liveData.value = model
                    }
                }
                // Returning here keeps fast_pay out of the else branch below, which would
                // otherwise publish a second Model.
                return@launch
            }
            if (map["channel"] == "ada_wx_lite") {
                orderRepository.getPayMsgNew(map)?.convertBean<PayResultDataVo>().let {
                    Model().let { model ->
                        model.payResultDataVoNew = it
                        liveData.value = model
                    }
                }
                // Only the ada_wx_lite path removes the pay timeout runnable, and only after its
                // Model is published. Every other channel leaves the runnable untouched.
                ThreadUtils.getMainHandler().removeCallbacks(MyConstants.runnablePayTimeOut)
            } else {
                repository.getPayMsg(map)?.convertBean<PayResultDataVo>().let {
                    Model().let { model ->
                        model.payResultDataVo = it
                        liveData.value = model
                    }
                }
            }
        }
    }

    fun getQuickPayResult(paymentId: String) {
        launch(1) {
            // Waits 2000 ms, then queries exactly once with no retry.
            delay(2000)
            // If the response is null, quickPayResult is published as null rather than false.
            orderRepository.getQuickPayResult(paymentId)?.code200().let {
                Model().let { model ->
                    model.quickPayResult = it
                    liveData.value = model
                }
            }
        }
    }

    fun payBalance(map: Map<String, String>) {
        launch(1) {
            // As with the quick-pay check, a null response publishes payBalanceSuccess as null.
            repository.payBalance(map)?.code200().let {
                Model().let { model ->
                    model.payBalanceSuccess = it
                    liveData.value = model
                }
            }
        }
    }
}
