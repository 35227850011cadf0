/*
 * Shows a confirm/cancel dialog that reports to one Int callback: 0 for enter, 1 for cancel and 2
 * on every dismissal. An optional no-argument sure callback runs after the 0. The chainable
 * setters write straight to the views and do nothing before initView has found them. setMsg,
 * setSureText and setCancelButtonVisible go through later, which queues the change until initView
 * replays it. The top title starts hidden and appears only when titleTop gets non-empty text.
 */
package com.lorraro.providence.dialog

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.screenWidth
import com.lorraro.providence.view.MyTextView

class CommonDialog : NormalDialog<CommonDialog>() {
    private var title_top: MyTextView? = null
    private var title: MyTextView? = null
    private var cancel: MyTextView? = null
    private var enter: MyTextView? = null
    private var line: View? = null
    private var block: ((Int) -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.round_white_4)
        title_top = contentView?.findViewById(R.id.title_top)
        title_top?.visibility = View.GONE
        title = contentView?.findViewById(R.id.title)
        cancel = contentView?.findViewById(R.id.cancel)
        enter = contentView?.findViewById(R.id.enter)
        line = contentView?.findViewById(R.id.line)
        // On enter the order is dismiss, then block with 0, then sure; the dismiss listener also
        // reports 2 for the same close.
        enter?.setOnClickListener {
            dismiss()
            block?.invoke(0)
            sure?.invoke()
        }
        cancel?.setOnClickListener {
            dismiss()
            block?.invoke(1)
        }
        dialogDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(p0: DialogInterface?) {
                block?.invoke(2)
            }
        })
        // Replays setter calls made before the views existed; clearing the list makes each of them
        // run only once.
        pending.forEach { it() }
        pending.clear()
    }

    /** 调用方也写 onClick = {} */
    var onClick: ((Int) -> Unit)?
        get() = block
        /**
         * The default setter name would clash on the JVM with setOnClick, which takes the same
         * function type. Assigning onClick replaces the same callback as setOnClick.
         */
        @JvmName("onClickTo") set(value) {
            block = value
        }

    // 另一种写法（先设置再 show(fm)）：视图在 initView 里才有，之前的设置先记下
    private val pending = mutableListOf<() -> Unit>()
    private var sure: (() -> Unit)? = null

    private fun later(action: () -> Unit): CommonDialog {
        // enter stays null until initView runs, so it shows whether the views exist: before that
        // the action is queued, afterwards it runs at once.
        if (enter == null) pending.add(action) else action()
        return this
    }

    fun setMsg(str: String) = later { title(str) }

    fun setSureText(str: String) = later { enterText(str) }

    fun setCancelButtonVisible(visibility: Int) = later {
        cancel?.visibility = visibility
        line?.visibility = visibility
    }

    /**
     * Stored directly rather than through later, because it touches no view.
     */
    fun setSureListener(listener: () -> Unit) = also { sure = listener }

    fun setCanceledOnTouchOutside(cancelable: Boolean) = cancelableOnTouchOutside(cancelable)

    /** 显示在最上面的页面上 */
    fun show(fm: FragmentManager) = showInActivity(ActivityUtils.getTopActivity())

    fun titleTop(str: String): CommonDialog {
        // Empty text hides the top line and any other text shows it, so "" leaves no blank row.
        if (str.isEmpty()) {
            title_top?.visibility = View.GONE
        } else {
            title_top?.visibility = View.VISIBLE
        }
        title_top?.text = str
        return this
    }

    fun titleTop(ssb: SpannableStringBuilder): CommonDialog {
        if (ssb.isEmpty()) {
            title_top?.visibility = View.GONE
        } else {
            title_top?.visibility = View.VISIBLE
        }
        title_top?.text = ssb
        return this
    }

    fun title(str: String): CommonDialog {
        title?.text = str
        return this
    }

    fun title(ssb: SpannableStringBuilder): CommonDialog {
        title?.text = ssb
        return this
    }

    fun cancleGone(): CommonDialog {
        cancel?.let {
            it.gone()
        }
        line?.let {
            it.gone()
        }
        return this
    }

    fun enterText(str: String): CommonDialog {
        enter?.text = str
        return this
    }

    fun getEnterTextView(): MyTextView? {
        return enter
    }

    fun cancelText(str: String): CommonDialog {
        cancel?.text = str
        return this
    }

    fun setOnClick(block: ((Int) -> Unit)? = null): CommonDialog {
        this.block = block
        return this
    }

    override fun provideDialogWidth(): Int {
        return screenWidth - 100.dp
    }

    override fun provideContentLayout() = R.layout.dialog_common

    companion object {
        fun getInstance(): CommonDialog = CommonDialog()

        /** 调用方也写 CommonDialog.instance：每次一个新弹窗 */
        val instance: CommonDialog
            /**
             * The JVM name avoids a clash with getInstance(). Each read builds a new dialog, so
             * two reads of instance give two separate dialogs.
             */
            @JvmName("instanceNew") get() = getInstance()
    }
}
