/*
 * Loads an image as a Bitmap with Glide and saves it to the system album through ImageUtils,
 * reporting one boolean to the caller.
 */
package com.lorraro.providence.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object BitmapUtils {

    /**
     * 下载 path 的图片并保存到系统相册，block 在主线程收到是否保存成功
     */
    fun getBmpAndSaveSystemGallery(context: Context, path: String?, block: (Boolean) -> Unit) {
        Glide.with(context).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // save2Album returns null when saving fails, so any non-null result counts as
                // success.
                block(ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG) != null)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                block(false)
            }

            // Nothing is kept from the bitmap, so there is nothing to release when Glide clears
            // the target.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
