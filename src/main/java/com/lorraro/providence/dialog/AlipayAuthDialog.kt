/*
 * Shows a fixed-layout dialog on a rounded white background, as wide as the screen less 100 dp,
 * and hands its enter view to callers through getEnterBtn, which returns null until initView has
 * found that view.
 */
package com.lorraro.providence.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.screenWidth

class AlipayAuthDialog : NormalDialog<CommonDialog>() {
    private var block: ((Int) -> Unit)? = null
    private var enter: View? = null


    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.round_white_4)
        enter = contentView?.findViewById(R.id.enter)
    }

    fun getEnterBtn(): View? {
        return enter
    }

    override fun provideDialogWidth(): Int {
        return screenWidth - 100.dp
    }

    override fun provideContentLayout() = R.layout.dialog_alipay_auth
}
