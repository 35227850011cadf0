/*
 * Builds a confirm dialog on the NormalDialog base, with an optional avatar, one text view holding
 * the title and message, and enter and cancel buttons. The views exist only after initView. The
 * set* methods therefore go through later(), which queues each change until initView binds the
 * views and then replays the queue. The direct methods, such as title(), enterText() or avatar(),
 * write at once and do nothing before binding. Button presses and dismissal all report through the
 * one index callback set by setOnClick.
 */
package com.lorraro.providence.dialog

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class CommonDialogHaveAvatar : NormalDialog<CommonDialogHaveAvatar>() {
    companion object {
        fun getInstance(): CommonDialogHaveAvatar {
            return CommonDialogHaveAvatar()
        }
    }

    private var title: MyTextView? = null
    private var cancel: MyTextView? = null
    private var enter: MyTextView? = null
    private var line: View? = null
    private var avatar: MyImageView? = null

    override fun initView(
        dialog: AppCompatDialog?,
        contentView: View?
    ) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        title = contentView?.findViewById(R.id.title)
        cancel = contentView?.findViewById(R.id.cancel)
        enter = contentView?.findViewById(R.id.enter)
        line = contentView?.findViewById(R.id.line)
        avatar = contentView?.findViewById(R.id.avatar)
        // The callback index tells the caller what happened: 0 for enter, 1 for cancel, and 2 from
        // the dismiss listener.
        enter?.setOnClickListener {
            dismiss()
            //回调0
            block?.invoke(0)
        }
        cancel?.setOnClickListener {
            dismiss()
            //回调1
            block?.invoke(1)
        }
        dialogDismissListener(DialogInterface.OnDismissListener {
            //回调2
            block?.invoke(2)
        })
        // Applies a show listener that dialogShowListener stored before the nested dialog existed.
        dialog?.setOnShowListener(showListener)
        // Replays queued set* calls in the order they were made, then clears the queue so a later
        // initView cannot apply them twice.
        pending.forEach { it() }
        pending.clear()
    }

    // 另一种写法（先设置再 show(fm)）：视图在 initView 里才有，之前的设置先记下
    private val pending = mutableListOf<() -> Unit>()
    private var head = ""
    private var showListener: DialogInterface.OnShowListener? = null

    /**
     * A null enter view is taken to mean the views are not bound yet, so the action is queued;
     * otherwise it runs now.
     */
    private fun later(action: () -> Unit): CommonDialogHaveAvatar {
        if (enter == null) pending.add(action) else action()
        return this
    }

    /** 标题和 setMsg 的内容上下两行显示在 title 里 */
    fun setTitle(str: String) = also { head = str }

    /**
     * head is read when the action runs, so setTitle("A") then setMsg("B") gives "A\nB", and an
     * empty head shows only the message. While the action is still queued, a setTitle made later
     * but before showing still counts.
     */
    fun setMsg(str: String) = later { title(if (head.isEmpty()) str else "$head\n$str") }

    fun setSureText(str: String) = later { enterText(str) }

    fun setCancelText(str: String) = later { cancelText(str) }

    /**
     * Takes a View visibility constant and applies it to the divider line too, so the cancel
     * button and its separator hide together.
     */
    fun setCancelButtonVisible(visibility: Int) = later {
        cancel?.visibility = visibility
        line?.visibility = visibility
    }

    fun setCancelable(cancelable: Boolean) = cancelable(cancelable)

    fun setCanceledOnTouchOutside(cancelable: Boolean) = cancelableOnTouchOutside(cancelable)

    fun dialogShowListener(listener: DialogInterface.OnShowListener) = also {
        showListener = listener
        mNestedDialog?.setOnShowListener(listener)
    }

    /** 显示在最上面的页面上 */
    fun show(fm: FragmentManager) = showInActivity(ActivityUtils.getTopActivity())

    private var block: ((index: Int) -> Unit)? = null

    /**
     * A null or empty URL hides the avatar view; any other value shows it and loads the image into
     * it.
     */
    fun avatar(str: String?): CommonDialogHaveAvatar {
        if (TextUtils.isEmpty(str)) {
            avatar?.gone()
        } else {
            avatar?.visible()
            avatar?.loadAvatar(str.toString())
        }
        return this
    }

    fun title(str: String): CommonDialogHaveAvatar {
        title?.text = str
        return this
    }

    fun title(builder: SpannableStringBuilder): CommonDialogHaveAvatar {
        title?.text = builder
        return this
    }

    fun cancleGone(): CommonDialogHaveAvatar {
        cancel?.gone()
        line?.gone()
        return this
    }

    fun enterText(str: String): CommonDialogHaveAvatar {
        enter?.text = str
        return this
    }

    fun cancelText(str: String): CommonDialogHaveAvatar {
        cancel?.text = str
        return this
    }

    fun cancelText(builder: SpannableStringBuilder): CommonDialogHaveAvatar {
        cancel?.text = builder
        return this
    }

    fun setOnClick(block: ((index: Int) -> Unit)? = null): CommonDialogHaveAvatar {
        this.block = block
        return this
    }

    override fun provideDialogWidth(): Int {
        return getScreenWidth() - getDp(100)
    }

    override fun provideContentLayout() = R.layout.dialog_common_haveavatar
}
