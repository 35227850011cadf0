/*
 * Handles the media picker's result for the avatar by storing the file's path in
 * Register2.imagePath and showing it in image_head. updateUserInfo later uploads that file before
 * calling up().
 */
package com.lorraro.providence.ui.activity

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lorraro.providence.ext.loadAvatar
import kotlinx.android.synthetic.main.register_2.*

class HeadImagePickCallback(private val activity: Register2) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) {
        // Zero or several results are ignored, leaving imagePath as it was.
        if (result.size == 1) {
            result[0].let {
                // A cropped path wins, and an empty cutPath falls back to the compressed file.
                activity.imagePath = if (!TextUtils.isEmpty(it.cutPath)) {
                    it.cutPath
                } else {
                    it.compressPath
                }
                activity.image_head.loadAvatar(activity.imagePath ?: "")
            }
        }
    }

    override fun onCancel() {}
}
