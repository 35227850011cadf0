/*
 * Opens a multi-select image gallery preloaded with the activity's current images, so the callback
 * receives the whole selection rather than only newly added picks.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lorraro.providence.util.GlideEngine

class ImagePickClickListener(private val activity: LiveRoomActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Allows up to 3 images, with camera capture, no cropping and compression on.
        // queryMaxFileSize(5f) filters the listed files by size. Results go to ImagePickCallback,
        // which overwrites activity.images.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .isWeChatStyle(true)
            .selectionData(activity.images)
            .maxSelectNum(3)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .minimumCompressSize(1)
            .queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(ImagePickCallback(activity))
    }

}
