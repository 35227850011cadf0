/*
 * Prompt dialog on NormalDialog, with a transparent background, that offers to save a bundled
 * image to the device album. Confirm decodes the mipmap resource, saves it as a JPEG through
 * ImageUtils, recycles the bitmap and shows a toast only if the saved file exists. The dialog
 * closes either way, and cancel simply closes it.
 */
package com.lorraro.providence.dialog

import android.graphics.Bitmap
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.lorraro.providence.R
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

import java.io.File

/**
 * 关注微信公众号
 */
class WXFollowDialog : NormalDialog<WXFollowDialog>() {

    companion object {
        fun getInstance(): WXFollowDialog {
            return WXFollowDialog()
        }
    }

    private var tvSure: MyTextView? = null
    private var cancel: MyImageView? = null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        tvSure = contentView?.findViewById(R.id.tvSure)
        cancel = contentView?.findViewById(R.id.cancel)


        this.dialogDismissListener{

        }

        cancel?.setOnClickListener {
            dismiss()
        }

        tvSure?.setOnClickListener {
            // getBitmap may return null; save2Album is still called with it, and the file check
            // below decides whether success is reported.
            val bitmap: Bitmap? = ImageUtils.getBitmap(R.mipmap.logo_wx)
            val file: File? = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
            // The bitmap is recycled once it is saved, since nothing else holds it; the null check
            // covers a failed decode.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            // A toast appears only when the saved file exists; a failed save gives no message, and
            // the dialog still closes.
            if (FileUtils.isFile(file)) {
                showShortMsg("保存成功")
            }
            dismiss()
        }

    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_follow
    }

}
