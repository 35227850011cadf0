/*
 * Shows a gift popup, built on NormalDialog, with an image and two buttons, sized to the screen
 * width less getDp(40). A caller creates it with getInstance and registers a callback through
 * setOnClick. Either button first dismisses the dialog and then reports which one was pressed: 0
 * for the gift button, 1 for the close button.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth

class UserGiftYearDialog : NormalDialog<UserGiftYearDialog>() {

    companion object {
        fun getInstance(): UserGiftYearDialog {
            return UserGiftYearDialog()
        }
    }

    private var giftIv: ImageView? = null
    private var closeBtn: ImageView? = null
    private var clickGiftBtn: View? = null
    /**
     * Receives 0 or 1 from the button handlers; while it is null, a press only dismisses the
     * dialog.
     */
    private var block: ((Int) -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.round_transparent)
        giftIv = contentView?.findViewById(R.id.gift_iv)
        closeBtn = contentView?.findViewById(R.id.close_btn)
        clickGiftBtn = contentView?.findViewById(R.id.click_gift_btn)

        giftIv?.setImageResource(R.drawable.user_gift_zn)

        // dismiss runs before the callback, so the callback sees a dialog that is already closing.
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
     * Returns this so the call can chain after getInstance; a later call replaces the earlier
     * callback, and calling it with no argument clears it.
     */
    fun setOnClick(block: ((Int) -> Unit)? = null):UserGiftYearDialog {
        this.block = block
        return this
    }

    override fun provideDialogWidth(): Int {
        return getScreenWidth(this) - getDp(40)
    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_user_gift
    }

}
