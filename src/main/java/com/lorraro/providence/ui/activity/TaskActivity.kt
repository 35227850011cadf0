/*
 * Shows a credit-task list and a balance text taken from the "TEXT" intent extra, which defaults
 * to "0.00". fetchData asks MineViewModel for tasks, and the observer puts the task list into the
 * controller and hides the loading state. Tapping a task with status "1" posts its TID to the view
 * model. When the result reports success, the list is fetched again and the text changes to the
 * returned credit.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.LogViewDialog
import com.lorraro.providence.epoxy.controller.TaskController
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startLogActivity
import com.lorraro.providence.ext.startTopUpActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class TaskActivity : BaseVmActivity<MineViewModel>() {

    val controller: TaskController by lazy { TaskController() }

    override fun getLayoutId() = R.layout.activity_task


    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun createVm() = MineViewModel()

    override fun initViews() {
        findViewById<MyImageView>(R.id.bg).loadNormal(R.mipmap.rz_new)
        // The same string is passed to startLogActivity below.
        val text = intent.getStringExtra("TEXT") ?: "0.00"
        findViewById<MyTextView>(R.id.tv_text)?.text = "$text"
        controller.setBlock {
            // Status "1" submits the task, and "2" and "0" both go to the main activity. Any other
            // status does nothing.
            when (it.status) {
                "1" -> {
                    val map =
                        hashMapOf<String, String>().also { map -> map["tid"] = it.TID ?: "" }
                    getVm()?.postCreditTask(map)
                }
                "2" -> {
                    finish2MainActivity()
                }
                "0" -> {
                    finish2MainActivity()
                }

            }
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // The loading state stays until a non-null taskList arrives in the observer.
        showViewLoadSir(findViewById<MyEpoxyRecyclerView>(R.id.recycler_view))
        findViewById<MyImageView>(R.id.common_list)?.singleClickListener {
            startLogActivity(this, text, 1)
        }
        findViewById<MyTextView>(R.id.go_pay)?.singleClickListener {
            startTopUpActivity(this, 1)
        }
        findViewById<MyImageView>(R.id.common_wh)?.singleClickListener {
            LogViewDialog().showInActivity(this)
        }
    }

    override fun fetchData() {
        getVm()?.getCreditTask()
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.run {
            liveData?.observe(this@TaskActivity, Observer { model ->
                model.taskList?.let {
                    hideViewLoadSir()
                    controller.setData(it)
                }
                model.successTaskStatus?.let {
                    // Only true triggers the reload, which refreshes the statuses, and the text
                    // update. False or null changes nothing on screen.
                    if (it) {
                        this@TaskActivity.fetchData()
                        findViewById<MyTextView>(R.id.tv_text)?.text = "${model.credit}"
                    }
                }
            })
        }
    }
}
