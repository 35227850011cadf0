/*
 * Lists online reminders fetched by MineViewModel into an Epoxy controller inside a
 * pull-to-refresh layout, and deletes one when its item is clicked. Deletion goes through a
 * separate MasterViewModel. The clicked bean is kept in onLineReminderBean so that, when
 * MasterViewModel reports a status, the controller can be told which entry changed.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.OnLineReminderBean
import com.lorraro.providence.epoxy.controller.OnLineReminderController
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.admin_online_reminder_list.*

/**
 * 上线提醒
 */
class OnLineReminderListActivity : BaseVmActivity<MineViewModel>(){

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
    private val onLineReminderController by lazy { OnLineReminderController() }

    override fun initViews() {
        showViewLoadSir(smartRefreshLayout)
        onLineReminderController.setRefreshLayout(smartRefreshLayout)
        recycler_view.setControllerAndBuildModels(onLineReminderController)
        sTitle("上线提醒")
        onLineReminderController.setClickBlock {
            onLineReminderBean= it
            // The bean is stored before the request so the observer below can refer to it when the
            // status arrives.
            masterViewModel.setMasterOnline(mapOf("act" to "delete", "id" to it.ID.toString()))
        }

    }
    private var onLineReminderBean: OnLineReminderBean? = null
    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun fetchData() {
        vm?.getRemindOnLineList()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@OnLineReminderListActivity, Observer {
            it.apply {
                // The loading state is cleared on any emission, even one without a list.
                hideViewLoadSir()
                val onlineReminderListBean = it.onlineReminderListBean
                if(onlineReminderListBean != null){
                    onLineReminderController.setData(onlineReminderListBean.list)
                }
            }
        })

        masterViewModel.liveData.observe(this, Observer {
            it.apply {
                val setMasterOnlineStatus =it.setMasterOnlineStatus
                if(setMasterOnlineStatus!=null){
                    // Any non-null status, not only success, triggers notifyData with the last
                    // clicked bean.
                    onLineReminderController.notifyData(onLineReminderBean)
                }

            }
        })
    }

    // Created directly rather than through createVm; as a property initializer it exists before
    // initViews or initObserver use it.
    private val masterViewModel = MasterViewModel()
    override fun getLayoutId(): Int = R.layout.admin_online_reminder_list

}
