/*
 * Shows a birthday gift dialog whose layout is inflated by the NormalDialog base. initView binds a
 * fixed gift image, a claim button and a close button. Both buttons dismiss the dialog and then
 * call the callback from setOnClick, with 0 for the claim button and 1 for close.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth

/**
 *@Description:生日礼物弹窗
 **/
class UserGiftBirthDayDialog :NormalDialog<UserGiftBirthDayDialog>() {

    private var closeBtn:ImageView?=null
    private var giftIv:ImageView?=null
    private var clickGiftBtn:View?=null
    private var block:((Int)->Unit)?=null

    companion object{
        fun getInstance()= UserGiftBirthDayDialog()
    }

    override fun provideContentLayout(): Int =R.layout.dialog_user_gift
    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.round_transparent)
        giftIv = contentView?.findViewById(R.id.gift_iv)
        closeBtn = contentView?.findViewById(R.id.close_btn)
        clickGiftBtn = contentView?.findViewById(R.id.click_gift_btn)
        giftIv?.setImageResource(R.drawable.user_gift_sr)
        // dismiss runs first, so block runs while the dialog is already closing; a null block
        // makes either button only close it.
        clickGiftBtn?.setOnClickListener {
            dismiss()
            block?.invoke(0)
        }

        closeBtn?.setOnClickListener {
            dismiss()
            block?.invoke(1)
        }

    }

    /**
     * The width is the screen width less 40.getDp(), which leaves a margin around the dialog.
     */
    override fun provideDialogWidth(): Int = getScreenWidth() - 40.getDp()

    fun setOnClick(block: ((Int) -> Unit)? = null):UserGiftBirthDayDialog=apply {
        this.block = block
    }
}
