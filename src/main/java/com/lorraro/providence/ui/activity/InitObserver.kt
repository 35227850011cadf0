package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.mvvm.vm.MainViewModel

/**
 * MainActivity's answers from its view model: the face check steps and the next red packet.
 */
class InitObserver(val outer: MainActivity) : Observer<MainViewModel.MainUiModel> {
    override fun onChanged(model: MainViewModel.MainUiModel) {
        model.initFaceVerifysBean?.certifyId?.let { outer.sdkFaceVerify(it) }
        model.describeFaceVerifyBean?.let {
            // Anything but status "1" asks for the check again after 2 s.
            if ("1" != it.status) {
                outer.showShortMsg(if (it.message.isNullOrEmpty()) "认证失败，需要重新认证" else it.message)
                Handler(Looper.getMainLooper()).postDelayed(InitObserverFaceVerifyRunnable(this), 2000)
            }
        }
        model.nextRedPacketId?.let {
            outer.startActivity(Intent(outer, WelfareBagActivity::class.java).putExtra("ids", it).putExtra("oldids", ""))
        }
    }
}
