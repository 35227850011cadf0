/*
 * A NormalDialog subclass that shows a number text, a content text and a button bound in initView.
 * Clicking the button, through singleClickListener, runs the no-argument myBlock without
 * dismissing the dialog. tvNum and tvContent write into the bound views and return the dialog so
 * calls can be chained.
 */
package com.lorraro.providence.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

class GetOpportunityDialog : NormalDialog<GetOpportunityDialog>() {
    private var tvNum: MyTextView? = null
    private var tvContent: MyTextView? = null
    private var toTop: TextView? = null

    var myBlock: (() -> Unit)? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        tvNum = contentView?.findViewById(R.id.tvNum)
        tvContent = contentView?.findViewById(R.id.tvContent)
        toTop = contentView?.findViewById(R.id.toTop)
        // The dialog stays open after the callback, so closing is left to the callback or to the
        // user.
        toTop?.singleClickListener {
            myBlock?.invoke()
        }
        dialogDismissListener(DialogInterface.OnDismissListener {

        })
    }

    /**
     * This takes effect only after initView has bound the view. Before that the field is null and
     * the text is dropped, but the dialog is still returned for chaining.
     */
    fun tvNum(str: String): GetOpportunityDialog {
        tvNum?.text = str
        return this
    }

    /**
     * This follows the same rule as tvNum: it has no effect until initView has bound tvContent.
     */
    fun tvContent(str: String): GetOpportunityDialog {
        tvContent?.text = str
        return this
    }

    fun setBlock(block: (() -> Unit)? = null) {
        myBlock = block
    }

    override fun provideContentLayout(): Int = R.layout.dialog_one_opportunity

    companion object {
        fun getInstance(): GetOpportunityDialog = GetOpportunityDialog()
    }
}
