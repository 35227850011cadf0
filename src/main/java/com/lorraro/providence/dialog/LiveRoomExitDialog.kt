/*
 * Full-width bottom menu that maps each button to an action string for block. toBottom, which the
 * other live-room dialogs also use, pins a dialog's window to the bottom of the screen.
 */
package com.lorraro.providence.dialog

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener

/**
 * 直播间右上角的退出菜单，选中的操作交给 block："exit" 退出、"minimize" 最小化、"report" 举报
 */
class LiveRoomExitDialog : NormalDialog<LiveRoomExitDialog>() {
    var block: ((String?) -> Unit)? = null

    override fun provideContentLayout() = R.layout.dialog_live_room_exit

    override fun provideDialogWidth() = screenWidth

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        dialog.toBottom()
        // Cancel maps to null, so it only dismisses; the other three buttons dismiss and then pass
        // their string to block.
        mapOf(R.id.exit to "exit", R.id.minimize to "minimize", R.id.report to "report", R.id.cancel to null).forEach { (id, action) ->
            contentView?.findViewById<View>(id)?.singleClickListener {
                // Dismissing first means block runs while the menu is already closing.
                dismiss()
                if (action != null) block?.invoke(action)
            }
        }
    }
}

/** 直播间的弹窗贴在屏幕底部 */
internal fun AppCompatDialog?.toBottom() {
    // Does nothing when the dialog or its window is null.
    this?.window?.apply {
        setGravity(Gravity.BOTTOM)
        // A transparent background and zero padding let the content span the whole width.
        setBackgroundDrawable(ColorDrawable(0))
        decorView.setPadding(0, 0, 0, 0)
        setWindowAnimations(R.style.itemAnim)
    }
}
