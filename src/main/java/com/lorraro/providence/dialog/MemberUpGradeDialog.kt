/*
 * A member-upgrade dialog with a number label and a tappable area that runs an optional callback.
 * The views are bound in initView. tvNum writes into the label only after binding, and returns the
 * dialog so calls can be chained. Tapping the area invokes the callback without closing the
 * dialog.
 */
package com.lorraro.providence.dialog

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDialog

import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyTextView

class MemberUpGradeDialog: NormalDialog<MemberUpGradeDialog>() {

    override fun provideContentLayout(): Int = R.layout.dialog_member_upgrade

    private var tvNum: MyTextView? = null
    private var llBack: LinearLayout? = null
    private var myBlock: (()-> Unit)? = null

    /**
     * Before initView runs, tvNum is null and the text is dropped.
     */
    fun tvNum(str: String): MemberUpGradeDialog{
        tvNum?.text = str
        return this
    }

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)

        windowBackground(R.drawable.transparency)
        tvNum = contentView?.findViewById(R.id.tvNum)
        llBack = contentView?.findViewById(R.id.llBack)
        // The callback is read when the tap happens, so a block set after initView still takes
        // effect.
        llBack?.singleClickListener {
            myBlock?.invoke()
        }
        dialogDismissListener { }
    }

    fun getMyBlock(): (()->Unit)?{
        return myBlock
    }

    fun setMyBlock(block: (()->Unit)?){
        myBlock = block
    }

    /**
     * Calling this with no argument sets the callback to null.
     */
    fun setBlock(block: (()->Unit)? = null){
        myBlock = block
    }

    companion object {
        /**
         * Each call builds a new, separate dialog.
         */
        fun getInstance() = MemberUpGradeDialog()
    }

}
