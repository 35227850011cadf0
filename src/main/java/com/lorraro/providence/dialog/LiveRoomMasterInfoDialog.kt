/*
 * Bottom dialog with the master's profile and announcement, plus follow and home buttons whose
 * visibility comes from the caller's flags. Follow uses the shared followMaster request; home
 * opens the master page.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LiveViewModel

/**
 * 点主播头像：主播资料和公告。showFollow 时可关注；老师或房主自己不显示"进入主页"。在 showInActivity 之后 setData
 */
class LiveRoomMasterInfoDialog : NormalDialog<LiveRoomMasterInfoDialog>() {

    override fun provideContentLayout() = R.layout.dialog_live_room_master_info

    override fun provideDialogWidth() = screenWidth

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        dialog.toBottom()
    }

    fun setData(info: LiveRoomInfoBean?, vm: LiveViewModel?, showFollow: Boolean, isMasterOrOwner: Boolean) {
        // Returns early when the view has not been created, so nothing is filled in before the
        // dialog is shown.
        val v = mContentView ?: return
        v.showMaster(info)
        v.findViewById<TextView>(R.id.content)?.text = info?.announcement
        v.findViewById<View>(R.id.follow)?.apply {
            if (showFollow) visible() else gone()
            // The listener is set even when the button is hidden; a gone view cannot be tapped.
            singleClickListener {
                vm.followMaster(info)
                dismiss()
            }
        }
        v.findViewById<View>(R.id.home)?.apply {
            if (isMasterOrOwner) gone() else visible()
            singleClickListener {
                // Closes first, then starts the master page with the view's context and the
                // master's uID, which may be null.
                dismiss()
                startMasterActivity(context, info?.masterInfo?.uID)
            }
        }
    }
}
