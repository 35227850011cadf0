/*
 * Asks for a phone number and reports the result to one callback as a code and an optional string.
 * The code is 0 with the typed number when enter is pressed, 1 when cancel is pressed, and 2
 * whenever the dialog is dismissed. initView finds the views and wires the buttons. The chainable
 * setters change only views that initView has already found, so calls made before the dialog is
 * created have no effect.
 */
package com.lorraro.providence.dialog

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ToastUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.view.MyTextView

class ChatZhuandanDialog : NormalDialog<ChatZhuandanDialog>() {
    private var title: MyTextView? = null
    private var cancel: MyTextView? = null
    private var enter: MyTextView? = null
    private var line: View? = null
    private var edit: EditText? = null
    private var block: ((Int, String?) -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.round_white_4)
        title = contentView?.findViewById(R.id.title)
        cancel = contentView?.findViewById(R.id.cancel)
        enter = contentView?.findViewById(R.id.enter)
        line = contentView?.findViewById(R.id.line)

        edit = contentView?.findViewById(R.id.zhuandan_edit)
        enter?.setOnClickListener {
            val str = edit?.editableText?.toString()?:""
            // Empty input keeps the dialog open: the toast shows and the handler returns before it
            // dismisses or calls back.
            if (TextUtils.isEmpty(str)) {
                ToastUtils.showShort("请输入手机号码")
                return@setOnClickListener
            }
            dismiss()
            block?.invoke(0, str)
        }
        cancel?.setOnClickListener {
            dismiss()
            block?.invoke(1, null)
        }
        // Runs on every dismissal, including those made by the enter and cancel handlers, so a
        // single close can report both 0 or 1 and 2.
        dialogDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(p0: DialogInterface?) {
                block?.invoke(2, null)
            }
        })
    }

    fun title(str: String): ChatZhuandanDialog {
        title?.text = str
        return this
    }

    fun title(ssb: SpannableStringBuilder): ChatZhuandanDialog {
        title?.text = ssb
        return this
    }

    /**
     * Hides the cancel button and its divider line, leaving only enter.
     */
    fun cancleGone(): ChatZhuandanDialog {
        cancel?.let {
            it.gone()
        }
        line?.let {
            it.gone()
        }
        return this
    }

    fun enterText(str: String): ChatZhuandanDialog {
        enter?.text = str
        return this
    }

    fun getEnterTextView(): MyTextView? {
        return enter
    }

    fun cancelText(str: String): ChatZhuandanDialog {
        cancel?.text = str
        return this
    }

    /**
     * Replaces any earlier callback; passing null stops all three codes from being reported.
     */
    fun setOnClick(block: ((Int, String?) -> Unit)? = null): ChatZhuandanDialog {
        this.block = block
        return this
    }

    override fun provideDialogWidth(): Int {
        return screenWidth - 100.dp
    }

    override fun provideContentLayout() = R.layout.dialog_chat_zhuandan

    companion object {
        fun getInstance(): ChatZhuandanDialog = ChatZhuandanDialog()
    }
}
