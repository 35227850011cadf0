/*
 * Drives the live-room screens, posting a fresh Model on one LiveData for each result. Requests
 * cover lists and room info, applying, status changes, following a master, and the mic-link
 * orders. getLiveOrder backs both getLiveOrderDetail and getLiveOrderList; they differ only in the
 * loading display and the fields they fill. postLiveOrder hands the whole response to the page
 * rather than a converted bean. postLiveOrderStatus echoes the request map so the page can match
 * each result to its order and action.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.LiveApplyForTypeBean
import com.lorraro.providence.entity.LiveOrderBean
import com.lorraro.providence.entity.LiveOrderDetail
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.LiveRepository
import com.lorraro.providence.mvvm.repository.MasterRepository

/**
 * 直播：每次请求发出一个只设置了自己字段的 Model
 */
class LiveViewModel : BaseAppViewModel() {
    private val repository by lazy { LiveRepository() }
    private val masterRepository by lazy { MasterRepository() }
    val liveData by lazy { MutableLiveData<Model>() }

    class Model : BaseViewModel.BaseModelBean() {
        var liveList: BaseListBean<OpenLuckBean.LiveListBean>? = null
        var liveInfoBean: LiveRoomInfoBean? = null
        var liveApplyForStatus: Boolean? = null
        var setLiveStatus: Boolean? = null
        var fans: Boolean? = null
        var lookLiveOrderDetailBean: LiveOrderDetail? = null
        var lookLiveOrderUseLianmaiBean: LiveRoomInfoBean.LianMaiListBean? = null
        var liveOrderList: LiveOrderDetail? = null
        var liveOrderBean: BaseBean<LiveOrderBean>? = null
        var liveOrderStatusSuccess: Boolean? = null
        var liveOrderStatusAct: String? = null
        var liveOrderStatusMap: Map<String, String>? = null
        var loidParams: String? = null
    }

    private fun post(block: Model.() -> Unit) {
        liveData.value = Model().apply(block)
    }

    fun getLiveList(map: Map<String, String>) {
        // The first page (p="1") uses loading type 0 and every other page type 2; a missing p also
        // gives 2.
        launch(if (map["p"] == "1") 0 else 2) {
            repository.getLiveList(map).convertBean<BaseListBean<OpenLuckBean.LiveListBean>>()?.let { post { liveList = it } }
        }
    }

    fun getLiveInfo(map: Map<String, String>) {
        launch {
            repository.getLiveInfo(map).convertBean<LiveRoomInfoBean>()?.let { post { liveInfoBean = it } }
        }
    }

    fun liveApply(map: Map<String, String>) {
        launch {
            val success = repository.liveApply(map).code200()
            post { liveApplyForStatus = success }
        }
    }

    fun setLiveStatus(map: Map<String, String>) {
        launch {
            val success = repository.setLiveStatus(map).code200()
            post { setLiveStatus = success }
        }
    }

    /**
     * 关注直播间的大师
     */
    fun postFans(map: Map<String, String>) {
        launch {
            val success = masterRepository.postFans(map).code200()
            post { fans = success }
        }
    }

    /**
     * 查看连麦用户的订单信息，带回被查看的连麦用户
     */
    fun getLiveOrderDetail(map: Map<String, String>, lianmaiBean: LiveRoomInfoBean.LianMaiListBean?) {
        launch {
            repository.getLiveOrder(map).convertBean<LiveOrderDetail>()?.let {
                post {
                    lookLiveOrderDetailBean = it
                    // lianmaiBean is echoed from the caller so the page knows which linked user
                    // the order belongs to. Nothing is posted if conversion fails.
                    lookLiveOrderUseLianmaiBean = lianmaiBean
                }
            }
        }
    }

    /**
     * 直播间连麦订单列表（同一接口按 lid 分页查询）
     */
    fun getLiveOrderList(map: Map<String, String>) {
        launch(openLoading = false) {
            // Runs without a loading indicator, and a failed conversion posts nothing.
            repository.getLiveOrder(map).convertBean<LiveOrderDetail>()?.let { post { liveOrderList = it } }
        }
    }

    /**
     * 竞价上麦：整个返回交给页面，以便处理余额不足(41324)
     */
    fun postLiveOrder(map: Map<String, String>) {
        launch {
            val result = repository.postLiveOrder(map)
            // needShowError is false only when errcode is "41324". For example, "41324" gives
            // false, while "0" or a null result gives true. The converted value is discarded, and
            // result is posted as-is, even when null.
            result.convertBean(needShowError = result?.errcode != "41324")
            post { liveOrderBean = result }
        }
    }

    fun postLiveOrderStatus(map: Map<String, String>, loading: Boolean = true) {
        // Callers may pass loading = false to update an order's status without showing the loading
        // indicator.
        launch(openLoading = loading) {
            val success = repository.postLiveOrderStatus(map).code200()
            // Echoes act, loid and the whole map so the page can tell which order and action this
            // flag answers; act or loidParams is null when the map lacks that key.
            post {
                liveOrderStatusSuccess = success
                liveOrderStatusAct = map["act"]
                liveOrderStatusMap = map
                loidParams = map["loid"]
            }
        }
    }

    /**
     * typeList2 returns a new list on each call, so callers may change it freely. Ids run from "1"
     * to "12" in display order.
     */
    companion object {
        /**
         * 直播类型
         */
        fun typeList2() = arrayListOf(
            LiveApplyForTypeBean("风水堪舆", "1"),
            LiveApplyForTypeBean("四柱八字", "2"),
            LiveApplyForTypeBean("手相面相", "3"),
            LiveApplyForTypeBean("五行能量", "4"),
            LiveApplyForTypeBean("紫微斗数", "5"),
            LiveApplyForTypeBean("梅花易数", "6"),
            LiveApplyForTypeBean("奇门遁甲", "7"),
            LiveApplyForTypeBean("六爻", "8"),
            LiveApplyForTypeBean("六壬", "9"),
            LiveApplyForTypeBean("起名改名", "10"),
            LiveApplyForTypeBean("择日择吉", "11"),
            LiveApplyForTypeBean("塔罗占星", "12")
        )
    }
}
