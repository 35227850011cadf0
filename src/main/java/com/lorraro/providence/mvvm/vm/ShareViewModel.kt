/*
 * Runs share requests through ShareRepository and posts each outcome on liveData as a fresh Model
 * with only that request's fields set. Each method starts a coroutine with launch, awaits the
 * repository call, then either converts the reply or checks it with code200 before assigning
 * liveData.value. Observers tell results apart by which field is non-null.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.AllShareBean
import com.lorraro.providence.entity.ShareDetailBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.ShareRepository

class ShareViewModel : BaseAppViewModel() {
    /**
     * One LiveData serves all four requests, and each post replaces the previous Model rather than
     * merging into it.
     */
    val liveData: MutableLiveData<Model> by lazy {
        MutableLiveData<Model>()
    }
    private val shareRepository: ShareRepository by lazy {
        ShareRepository()
    }
    
    fun getShareListData(map: Map<String, String>) {
        launch(
            when {
                // Only the first page (p equal to "1") passes 0 to launch, while any other page or
                // a missing p passes 2.
                map["p"] == "1" -> {
                    0
                }
                else -> {
                    2
                }
            }
        ) {
            val shareListBean = shareRepository.getShareListData(map).convertBean<AllShareBean>()
            Model().also {
                it.shareListBean = shareListBean
                liveData.value = it
            }
        }
    }

    /**
     * 订单详情
     */
    fun getShareOrderData(map: Map<String, String>) {
        launch(2) {
            // A null repository reply skips conversion, so the Model is still posted, just with
            // every field null.
            val shareDetailBean = shareRepository.getShareOrderData(map)?.convertBean<ShareDetailBean>()
            Model().also {
                it.shareDetailBean = shareDetailBean
                liveData.value = it
            }
        }
    }
    
    /**
     * 晒单
     */
    fun masterBask(map: Map<String, String>) {
        launch {
            val shareDetailBean = shareRepository.masterBask(map)?.code200()
            Model().also {
                it.masterBaskSuccess = shareDetailBean
                liveData.value = it
            }
        }
    }
    
    /**
     * 点评选图
     */
    fun reviewsChoice(map: Map<String, String>) {
        launch {
            val data = shareRepository.reviewsChoice(map)
            val reviewsChoiceSuccess = data?.code200()
            Model().also {
                it.reviewsChoiceSuccess = reviewsChoiceSuccess
                // This is true only for that exact errcode, and a null reply gives false rather
                // than null while reviewsChoiceSuccess stays null.
                it.reviewsChoicePay = data?.errcode == "40710"
                liveData.value = it
            }
        }
    }
    
    
    class Model : BaseViewModel.BaseModelBean() {
        var shareListBean: AllShareBean? = null
        var shareDetailBean: ShareDetailBean? = null
        var masterBaskSuccess: Boolean? = null
        var reviewsChoiceSuccess: Boolean? = null
        var reviewsChoicePay: Boolean? = null
    }
}
