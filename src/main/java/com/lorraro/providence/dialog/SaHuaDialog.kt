/*
 * Shows a medal-award dialog whose layout is inflated by the NormalDialog base. initView binds the
 * title, the medal image, a looping GIF view and the button, and tvNum fills in the medal name and
 * image URL. The button runs myBlock, which is set directly or through setBlock, and then closes
 * the dialog. The view fields are null until initView runs, so tvNum called before then skips
 * every safe call and changes nothing.
 */
package com.lorraro.providence.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.bumptech.glide.Glide
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.coder.zzq.toolkit.Utils
import com.lorraro.providence.R
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 *
 *@Description:获得勋章弹窗
 **/
class SaHuaDialog :NormalDialog<SaHuaDialog>() {
    private var mTitle:MyTextView?=null
    private var ivImage:MyImageView?=null
    private var sahuaimg:MyImageView?=null
    private var tvBtn:MyTextView?=null
    var myBlock: (() -> Unit)? = null
    companion object{
        fun getInstance()= SaHuaDialog()
    }

    override fun provideContentLayout(): Int =R.layout.dialog_sa_hua

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        mTitle=contentView?.findViewById(R.id.mTitle)
        ivImage=contentView?.findViewById(R.id.ivImage)
        sahuaimg=contentView?.findViewById(R.id.sahuaimg)
        tvBtn=contentView?.findViewById(R.id.tvBtn)
        // The callback runs before dismiss, so it still sees the dialog open; a null myBlock makes
        // the button only close the dialog.
        tvBtn?.singleClickListener {
            myBlock?.invoke()
            dialog?.dismiss()
        }

        // The decorative view plays the bundled GIF resource through Glide's asGif, with the load
        // tied to the content view's context.
        Glide.with(contentView?.context!!).asGif()
            .load(R.drawable.sahua)
            .into(sahuaimg!!)
    }

    override fun provideDialogWidth(): Int = Utils.screenWidth()

    fun tvNum(Title:String,url:String)=apply {
        // Title is placed between fixed text so the heading names the earned medal, and url goes
        // through fullImageUrl before loading.
        mTitle?.text = "恭喜您获得"+Title+"勋章"
        ivImage?.loadNormal(url.fullImageUrl())
    }

    fun setBlock(block: (() -> Unit)? = null) {
        this.myBlock = block
    }

}
