/*
 * Bottom dialog with the master's avatar and name and a follow button. showMaster and followMaster
 * are shared with LiveRoomMasterInfoDialog, so both dialogs send the same follow request.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.LiveViewModel

/**
 * 在直播间待了一会儿还没关注时，提示关注主播。在 showInActivity 之后 setData
 */
class LiveRoomFollowMasterDialog : NormalDialog<LiveRoomFollowMasterDialog>() {

    override fun provideContentLayout() = R.layout.dialog_live_room_follow_master

    override fun provideDialogWidth() = screenWidth

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        dialog.toBottom()
    }

    fun setData(info: LiveRoomInfoBean?, vm: LiveViewModel?) {
        // mContentView is null until the dialog has been shown, so calling setData earlier returns
        // without doing anything.
        val v = mContentView ?: return
        v.showMaster(info)
        v.findViewById<View>(R.id.follow)?.singleClickListener {
            // followMaster is declared on a nullable receiver, so a null vm simply skips the
            // request.
            vm.followMaster(info)
            dismiss()
        }
    }
}

/** 头像、名字 */
internal fun View.showMaster(info: LiveRoomInfoBean?) {
    // Relative paths become full URLs; null info passes null to loadAvatar and sets a null name.
    findViewById<ImageView>(R.id.avatar)?.loadAvatar(info?.masterInfo?.masterHeaderUrl?.fullImageUrl())
    findViewById<TextView>(R.id.name)?.text = info?.masterInfo?.byName
}

/** 关注主播（与直播预告页相同的请求）；结果由页面的 fans 处理 */
internal fun LiveViewModel?.followMaster(info: LiveRoomInfoBean?) {
    // act sends the current isFans value as it is, and missing info gives an empty act and did;
    // type is always "99".
    this?.postFans(mapOf("act" to (info?.isFans ?: ""), "type" to "99", "did" to (info?.masterInfo?.uID ?: "")))
}
