/*
 * Lists the user's bound quick-pay cards, starts binding a new card and unbinds one, all through
 * QuickPayRepository. Results go out on one LiveData as Models with a single field set. The list
 * and bind calls post only when the converted bean is non-null, while unbinding always posts.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.OneKeyBindBankCardResultEntity
import com.lorraro.providence.entity.QuickBoundCardEntity
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.QuickPayRepository

/**
 * 快捷支付银行卡：每次请求只设置 Model 中自己的字段
 */
class QuickPayViewModel : BaseAppViewModel() {
    private val repository by lazy { QuickPayRepository() }
    val liveData by lazy { MutableLiveData<Model>() }

    class Model : BaseViewModel.BaseModelBean() {
        var boundCardListEntity: QuickBoundCardEntity? = null
        var oneKeyBindBankCardResultEntity: OneKeyBindBankCardResultEntity? = null
        var unBindCardSuccess: Boolean? = null
    }

    fun getBoundQuickCardList(map: Map<String, String>) {
        launch {
            // No Model is posted when conversion gives null, so an observer waiting on this call
            // gets no emission for it.
            repository.getBoundQuickCardList(map).convertBean<QuickBoundCardEntity>()?.let {
                liveData.value = Model().apply { boundCardListEntity = it }
            }
        }
    }

    fun createOneKeyBindBankCard(map: Map<String, String>) {
        launch {
            repository.createOneKeyBindBankCard(map).convertBean<OneKeyBindBankCardResultEntity>()?.let {
                liveData.value = Model().apply { oneKeyBindBankCardResultEntity = it }
            }
        }
    }

    fun unBindBankCard(map: Map<String, String>) {
        launch {
            // success is whatever code200 reports, so a failed unbind still reaches the observer
            // as false rather than being dropped.
            val success = repository.unBindBankCard(map).code200()
            liveData.value = Model().apply { unBindCardSuccess = success }
        }
    }
}
