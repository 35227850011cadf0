/*
 * Fetches the fortune page data, the user's own profile and the master ranking through two
 * repositories, and reports each result on one shared LiveData. Every request posts a new Model
 * with only its own field filled, so an observer tells the responses apart by which field is
 * non-null. Requests that yield nothing post nothing.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.entity.RankDataNewBean
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.MineRepository
import com.lorraro.providence.mvvm.repository.OpenLuckRepository

/**
 * 开运页与大师排行：每次请求发出一个只设置了自己字段的 Model
 */
class OpenLuckViewModel : BaseAppViewModel() {
    private val repository by lazy { OpenLuckRepository() }
    private val mineRepository by lazy { MineRepository() }
    val liveData by lazy { MutableLiveData<Model>() }

    class Model : BaseViewModel.BaseModelBean() {
        /** 整个返回交给页面，页面按 errcode(41205/41206) 提示完善资料 */
        var openLuckBaseBean: BaseBean<OpenLuckBean>? = null
        var mineBean: MineBean? = null
        var rankBean: RankDataNewBean? = null
    }

    fun getOpenLuckData(map: Map<String, String> = mapOf()) {
        launch {
            // Unlike the other two calls, the whole BaseBean is kept rather than converted, and a
            // null result ends the coroutine without posting.
            val result = repository.getOpenLuckData(map) ?: return@launch
            liveData.value = Model().apply { openLuckBaseBean = result }
        }
    }

    fun getMineData() {
        launch {
            // Posts only when convertBean returns a non-null MineBean, so an observer hears
            // nothing for a call that yields none.
            mineRepository.getMineData().convertBean<MineBean>()?.let {
                liveData.value = Model().apply { mineBean = it }
            }
        }
    }

    fun getRankMaster() {
        launch {
            repository.getRankMaster().convertBean<RankDataNewBean>()?.let {
                liveData.value = Model().apply { rankBean = it }
            }
        }
    }
}
