/*
 * Bottom sheet with two toggle buttons driven by the application's liveRoomVoiceChatBinder. Each
 * click flips one state, then relabels both buttons from the binder.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.blankj.utilcode.util.Utils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.MyApplication
import com.lorraro.providence.R
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener

/**
 * 直播间辅助工具：开关麦克风、扬声器（作用于直播间语音服务）
 */
class LiveRoomAuxiliaryToolDialog : NormalDialog<LiveRoomAuxiliaryToolDialog>() {

    override fun provideContentLayout() = R.layout.dialog_live_room_auxiliary_tool

    /**
     * Full screen width, matching the other live-room sheets.
     */
    override fun provideDialogWidth() = screenWidth

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        dialog.toBottom()
        // Read once when the view is built; if it is null, both labels read "打开…" and the toggles
        // do nothing.
        val binder = (Utils.getApp() as MyApplication).liveRoomVoiceChatBinder
        val mic = contentView?.findViewById<TextView>(R.id.mic)
        val speaker = contentView?.findViewById<TextView>(R.id.speaker)
        fun refresh() {
            // Each label names the action a tap will take, which is the opposite of the current
            // state: an open mic shows "关闭麦克风".
            mic?.text = if (binder?.isOpenMic() == true) "关闭麦克风" else "打开麦克风"
            speaker?.text = if (binder?.isOpenSpeaker() == true) "关闭扬声器" else "打开扬声器"
        }
        refresh()
        mic?.singleClickListener {
            // Flips the state, then refresh reads it back from the binder rather than assuming the
            // change took effect.
            binder?.openMic(binder.isOpenMic().not())
            refresh()
        }
        speaker?.singleClickListener {
            binder?.openSpeaker(binder.isOpenSpeaker().not())
            refresh()
        }
        contentView?.findViewById<View>(R.id.cancel)?.singleClickListener { dismiss() }
    }
}
