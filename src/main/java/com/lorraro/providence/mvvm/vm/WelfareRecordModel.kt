/*
 * Fetches the welfare claim record list and sends two bonus requests through
 * WelfareRecordRepository, publishing each outcome on liveData as a new Model with one field
 * filled. Every method passes 2 to launch and awaits the repository call inside it. The record
 * list reply is converted to WelfareRecordBean, and each bonus reply is reduced to a Boolean with
 * code200 before liveData.value is assigned.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.entity.WelfareRecordBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.WelfareRecordRepository

class WelfareRecordModel : BaseAppViewModel() {
    val liveData: MutableLiveData<Model> by lazy {
        MutableLiveData<Model>()
    }
    private val welfareBagRepository: WelfareRecordRepository by lazy {
        WelfareRecordRepository()
    }
    /**
     * 福利领取记录
     */
    fun getmasterBonusList() {
        launch(2) {
            // A null reply skips conversion, so welfarebean is posted as null rather than the post
            // being dropped.
            val convertBean1 = welfareBagRepository.getmasterBonusList()?.convertBean<WelfareRecordBean>()
            Model().also {
                it.welfarebean = convertBean1
                liveData.value = it
            }
        }
    }
    /**
     * 福利领取
     */
    fun cancelMasterBonus(map: Map<String, String>) {
        launch(2) {
            val convertBean1 = welfareBagRepository.cancelMasterBonus(map)?.code200()
            Model().also {
                it.masterResult = convertBean1
                liveData.value = it
            }
        }
    }
    fun masterBonusRequirement(map: Map<String, String>) {
        launch(2) {
            // The result goes to bonusResult, kept apart from masterResult, so observers can tell
            // which bonus call answered.
            val convertBean1 = welfareBagRepository.masterBonusRequirement(map)?.code200()
            Model().also {
                it.bonusResult = convertBean1
                liveData.value = it
            }
        }
    }
    class Model : BaseViewModel.BaseModelBean() {
        var welfarebean: WelfareRecordBean? = null
        var masterBonus: WelfareBagBean? = null
        var masterResult: Boolean? = null
        var bonusResult: Boolean? = null
    }
}
