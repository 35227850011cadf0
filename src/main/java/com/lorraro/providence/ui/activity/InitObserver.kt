/*
 * Observer that MainActivity attaches to its view model. One update may fill several fields, and
 * each non-null one is handled on its own. System info is stored on the activity first, then
 * passed on through the shared view model, and getSystemDataSuccess runs last. A certifyId starts
 * the face SDK, a failed describe result retries through InitObserverFaceVerifyRunnable, and a
 * next red packet id opens the welfare bag page.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.lorraro.providence.dialog.HongbaoDialog
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.mvvm.vm.MainActivityShareViewModel
import com.lorraro.providence.mvvm.vm.MainViewModel

/**
 * MainActivity's answers from its view model: the system info it asked for (kept, handed to the
 * tabs, the duration timer and, once, the red-packet rain), the duration the server counted, the
 * face check steps and the next red packet.
 */
class InitObserver(val outer: MainActivity) : Observer<MainViewModel.MainUiModel> {
    override fun onChanged(model: MainViewModel.MainUiModel) {
        model.systemInfoBean?.let { system ->
            outer.system = system
            if (system.IsDownRedPacket && !outer.isPlay && !outer.needAudit()) {
                // isPlay is set before the dialog is shown and is never cleared here, so later
                // system info updates do not open it again.
                outer.isPlay = true
                val dialog = HongbaoDialog()
                dialog.showInActivity(outer)
                dialog.setBlock { InitObserverStringAction(this).invoke(it) }
            }
            outer.setOrderWebViewPayUrl()
            // A new share bean is posted for each update, so tabs observing the shared view model
            // see every system info change.
            outer.shareViewModel.liveData.value = MainActivityShareViewModel.MainShareBean().apply { setSystemInfoBean(system) }
            outer.getSystemDataSuccess()
        }
        model.durationBean?.let { outer.durationBean = it }
        model.initFaceVerifysBean?.certifyId?.let { outer.sdkFaceVerify(it) }
        model.describeFaceVerifyBean?.let {
            // Anything but status "1" asks for the check again after 2 s.
            if ("1" != it.status) {
                outer.showShortMsg(if (it.message.isNullOrEmpty()) "认证失败，需要重新认证" else it.message)
                Handler(Looper.getMainLooper()).postDelayed(InitObserverFaceVerifyRunnable(this), 2000)
            }
        }
        model.nextRedPacketId?.let {
            // oldids is always sent empty from here.
            outer.startActivity(Intent(outer, WelfareBagActivity::class.java).putExtra("ids", it).putExtra("oldids", ""))
        }
    }
}
