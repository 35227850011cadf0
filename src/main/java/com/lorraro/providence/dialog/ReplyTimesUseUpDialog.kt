package com.lorraro.providence.dialog

import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.ext.singleClickListener

/**
 * 回复次数用完：确认后由 buy 下单购买次数（之后弹支付）
 */
class ReplyTimesUseUpDialog(private val buy: () -> Unit) : NormalDialog<ReplyTimesUseUpDialog>() {

    override fun provideContentLayout() = R.layout.dialog_reply_times_use_up

    override fun provideDialogWidth() = screenWidth - 100.dp

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.round_white_4)
        contentView?.findViewById<View>(R.id.cancel)?.singleClickListener { dismiss() }
        contentView?.findViewById<View>(R.id.enter)?.singleClickListener {
            dismiss()
            buy()
        }
    }
}
