/*
 * A dialog that edits a user's remark name, starting from a given default name. Once the content
 * view is bound, it puts the default name in the input, places the cursor at its end and opens the
 * soft keyboard. A live counter below the input shows the typed length out of 8. Confirm trims the
 * input and rejects an empty name. Otherwise it hides the keyboard, hands the name to the callback
 * and closes the dialog.
 */
package com.lorraro.providence.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.blankj.utilcode.util.KeyboardUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener

/**
 * The callback receives only a trimmed, non-empty name, and only when confirm is tapped.
 */
class MasterChangeUserRemarkNameDialog(private val defaultName: String, private val listener: (String) -> Unit) : NormalDialog<MasterInviteAppreciate>() {

    private lateinit var cancel: TextView
    private lateinit var confirm: TextView
    private lateinit var input: EditText
    private lateinit var limit: TextView

    override fun provideContentLayout() = R.layout.dialog_master_change_user_remark_name

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)

        // The lateinit views are bound only inside this check, so none of the setup below runs if
        // the content view is null.
        if (contentView != null) {
            cancel = contentView.findViewById(R.id.cancel)
            confirm = contentView.findViewById(R.id.confirm)
            input = contentView.findViewById(R.id.input)
            limit = contentView.findViewById(R.id.limit)

            windowBackground(R.color.transparency)

            cancel.singleClickListener {
                dismiss()
            }

            dialog?.setCancelable(false) // 设置对话框是否可以通过按下回退按钮来取消
            dialog?.setCanceledOnTouchOutside(false) // 设置对话框是否可以通过触摸对话框之外的区域来取消

            input.setText(defaultName)
            // Putting the cursor after the last character lets the user keep typing or deleting
            // from the end of the default name.
            input.setSelection(defaultName.length)
            KeyboardUtils.showSoftInput(input)
            input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // This counts the untrimmed text, so spaces count too: "ab " shows 3/8.
                    limit.text = "${input.text.length}/8"
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

            confirm.singleClickListener {
                // Because of the trim, input made only of spaces is rejected. Input such as " Tom
                // " reaches the callback as "Tom".
                val name = input.text.toString().trim()
                if (name.isEmpty()) {
                    showShortMsg("请填写备注名")
                    return@singleClickListener
                }
                // The keyboard is hidden before dismissing so it does not stay open after the
                // dialog closes.
                KeyboardUtils.hideSoftInput(input)
                listener(name)
                dismiss()
            }
        }
    }
}
