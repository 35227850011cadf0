/*
 * Loads and adds master bonus data through CouponRepository and posts each result to one shared
 * LiveData. Every call wraps its converted response in a new Model, so an observer can tell which
 * request finished by which field is set.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.MasterBonusBean
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.CouponRepository

class CouponViewModel :BaseAppViewModel(){
    /**
     * Each Model posted from this class has only one field filled, either masterBean or
     * masterBeans.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var masterBean: MasterBonusBean? = null
        var masterBeans: MasterBonuBean? = null
        var userBonus: MasterBonuBean? = null
        var couponPrice: String? = null

    }

    /**
     * Created lazily on first use and then reused by both requests.
     */
    val repository: CouponRepository by lazy { CouponRepository() }

    /**
     * Every request writes here, so a later result replaces the earlier one for observers.
     */
    val liveData: MutableLiveData<Model> by lazy { MutableLiveData() }

    /**
     * The response is cast to BaseBean of MasterBonusBean before convertBean runs.
     */
    fun getMasterBonus() {
        launch {
            (repository.masterBonus() as BaseBean<MasterBonusBean>).convertBean<MasterBonusBean>()
                    .let {
                        val model = Model().apply {
                            masterBean = it
                        }
                        // This replaces the value without merging, so any earlier masterBeans is
                        // not carried over.
                        liveData.value = model
                    }
        }
    }

    /**
     * The map goes to the repository as it is, and the converted MasterBonuBean lands in
     * masterBeans.
     */
    fun AddMasterBonus(map: Map<String,String>) {
        launch {
            (repository.AddMasterBonus(map) as BaseBean<MasterBonuBean>).convertBean<MasterBonuBean>()
                    .let {
                        val model = Model().apply {
                            masterBeans = it
                        }
                        liveData.value = model
                    }
        }
    }
}
