/*
 * Builds a centred dialog with a transparent background whose width is the screen width less
 * 104.getDp(). It shows HTML-formatted text and closes when its content is tapped. The
 * NormalDialog base calls provideContentLayout, provideDialogWidth and initView. setContent then
 * hides one row, shows the other and fills the text view, so it has views to change only after
 * initView has run.
 */
package com.lorraro.providence.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class LogViewDialog : NormalDialog<LiveRoomGiftDialog>() {

    var gdz_line: MyLinearLayout? = null
    var taiji_line: MyLinearLayout? = null
    var content: MyTextView? = null

    override fun provideContentLayout(): Int {
        return R.layout.dialog_log_view
    }

    override fun provideDialogWidth(): Int {
        return getScreenWidth() - 104.getDp()
    }

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)

        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Zero decor padding lets the content fill the computed width without the window's default
        // inset.
        window?.decorView?.setPadding(0, 0, 0, 0)
        gdz_line = contentView?.findViewById(R.id.gdz_line)
        taiji_line = contentView?.findViewById(R.id.taiji_line)
        content = contentView?.findViewById(com.lxj.xpopup.R.id.content)

        // A tap anywhere on the content view dismisses the dialog.
        contentView?.singleClickListener {
            dismiss()
        }
    }

    fun setContent(contentText: String) {
            // Only the gdz row is shown; the taiji row is hidden whatever state it was in before.
            taiji_line.gone()
            gdz_line.visible()
            content?.apply {
                // The string is parsed as HTML, so its tags become styled text and any angle
                // brackets are read as markup.
                text = Html.fromHtml(contentText)
            }
    }
}
