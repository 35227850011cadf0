/*
 * Holds one LiveData that a host Activity and its Fragments observe to pass MainShareBean
 * snapshots between them; each send builds a fresh bean, so only the fields set in that call are
 * present.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.entity.SystemInfoBean

/**
 * 首页 Activity 与各 Fragment 共享的数据（按 Activity 取得同一实例）
 */
class MainActivityShareViewModel : ViewModel() {
    val liveData by lazy { MutableLiveData<MainShareBean>() }

    class MainShareBean {
        @JvmField
        var systemInfoBean: SystemInfoBean? = null
        var eClassBean: EClassRoomDetailBean? = null
        var lookAllOnLine: Boolean? = null

        fun setSystemInfoBean(bean: SystemInfoBean?) {
            systemInfoBean = bean
        }
    }

    /**
     * 学院数据加载后分享给推荐页
     */
    fun sendEClassData(bean: EClassRoomDetailBean?) {
        // This replaces the whole value, so a systemInfoBean from an earlier post is not carried
        // over, and assigning value this way must happen on the main thread.
        liveData.value = MainShareBean().apply { eClassBean = bean }
    }
}
