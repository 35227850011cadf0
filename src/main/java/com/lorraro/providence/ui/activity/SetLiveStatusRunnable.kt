/*
 * Calls setLiveStatus with "1" for the model's loid, but only when haveUserOnLine is false.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.mvvm.vm.LiveViewModel

class SetLiveStatusRunnable(private val activity: LiveRoomActivity, private val model: LiveViewModel.Model) : Runnable {
    override fun run() {
        if (activity.haveUserOnLine()) {
            return
        }

        var loidParams = model.loidParams ?: ""

        // A null loidParams was mapped to an empty string above, so a null and an empty value both
        // stop here.
        if (loidParams == "") return

        activity.setLiveStatus("1", loidParams, activity.getMeUid(), false)
    }

}
