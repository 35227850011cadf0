/*
 * Bottom dialog that fills in a user's avatar, name, birthday, sex and photo strip, then shows
 * only the actions the caller's flags allow. Every action dismisses the dialog and sends
 * postLiveOrderStatus with the user's LOID, its act code and the current G_UID as executor.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.entity.LiveOrderDetail
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.LiveViewModel

/**
 * 房主查看排麦/连麦用户：资料（生日、性别、照片）和操作。
 * 连麦中可结束连麦（act 4）；排在第一位且无人连麦时可开始连麦（act 2）；在队列中可移出（act 1）。
 * 在 showInActivity 之后 setData
 */
class LiveRoomUserDetailDialog : NormalDialog<LiveRoomUserDetailDialog>() {

    override fun provideContentLayout() = R.layout.dialog_live_room_user_detail

    override fun provideDialogWidth() = screenWidth

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        dialog.toBottom()
    }

    fun setData(
        vm: LiveViewModel?,
        detail: LiveOrderDetail?,
        bean: LiveRoomInfoBean.LianMaiListBean?,
        isCurrentUser: Boolean,
        isInList: Boolean,
        isWaitFirst: Boolean,
        haveUserOnLine: Boolean
    ) {
        val v = mContentView ?: return
        v.findViewById<ImageView>(R.id.avatar)?.loadAvatar(bean?.photoURL?.fullImageUrl())
        v.findViewById<TextView>(R.id.name)?.text = bean?.nickName
        // A missing birthday or sex becomes an empty string, so the labels still show.
        v.findViewById<TextView>(R.id.info)?.text = "生日：${detail?.birthday.orEmpty()}    性别：${detail?.sex.orEmpty()}"
        v.findViewById<LinearLayout>(R.id.photos)?.let { photos ->
            photos.removeAllViews()
            detail?.photos?.forEach {
                val iv = ImageView(photos.context)
                // Each photo is a 70dp square with an 8dp gap after it, added in list order.
                photos.addView(iv, LinearLayout.LayoutParams(70.dp, 70.dp).apply { marginEnd = 8.dp })
                iv.loadNormal(it.fullImageUrl())
            }
        }
        // Sets visibility and the click handler in one step and skips a missing id; a missing LOID
        // is sent as an empty string.
        fun action(id: Int, show: Boolean, act: String) = v.findViewById<View>(id)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
            singleClickListener {
                dismiss()
                vm?.postLiveOrderStatus(mapOf("loid" to (bean?.LOID ?: ""), "act" to act, "exeUid" to G_UID))
            }
        }
        // For the current user only end is shown, because both other buttons require isCurrentUser
        // to be false.
        action(R.id.end, isCurrentUser, "4")
        // For example, another user who is in the list, first in line, with nobody on the mic,
        // shows both start and remove; if someone is already on the mic, only remove shows.
        action(R.id.start, !isCurrentUser && isInList && isWaitFirst && !haveUserOnLine, "2")
        // A user who is not in the list gets no action buttons, only cancel.
        action(R.id.remove, !isCurrentUser && isInList, "1")
        v.findViewById<View>(R.id.cancel)?.singleClickListener { dismiss() }
    }
}
