/*
 * Fetches order confirmation data and submits orders through ModelRepository, posting each outcome
 * to one LiveData. Both calls build a fresh Model that holds only their own field.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.OrderInfoBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.ModelRepository

class ModelViewModel : BaseAppViewModel() {

    /**
     * orderInfoBean is set by the fetch and submitSuccess by the submit, and never both in one
     * Model.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var orderInfoBean: OrderInfoBean? = null
        var submitSuccess: Boolean? = null
    }

    private val repository: ModelRepository by lazy { ModelRepository() }

    val liveData: MutableLiveData<Model> by lazy { MutableLiveData() }

    /**
     * 获取确认订单页面数据
     */
    fun getOrderDataInfo(map: HashMap<String, String>) {
        launch(2) {
            (repository.getOrderDataInfo(map) as BaseBean<OrderInfoBean>?)?.convertBean<OrderInfoBean>().let {
                val model = Model().apply {
                    orderInfoBean = it
                }
                liveData.value = model
            }
        }
    }

    /**
     * 提交订单
     */
    fun postOrderDataInfo(map: HashMap<String, String>) {
        // The argument to launch here is 1, while the fetch uses 2.
        launch(1) {
            (repository.postOrderDataInfo(map) as BaseBean<Empty>?)?.code200().let {
                val model = Model().apply {
                    submitSuccess = it
                }
                // Posting on every outcome lets observers react to a null result too.
                liveData.value = model
            }
        }
    }
}
