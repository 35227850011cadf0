/*
 * Opens the gallery picker for images with compression, appends the picked media to the dialog's
 * shared images list, and then asks the dialog to rebuild its image row.
 */
package com.lorraro.providence.dialog

import android.app.Activity
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * 添加图片：从相册选，最多共 3 张，选好后重排图片行
 */
class AddImageClickListener(private val dialog: LiveRoomUserWriteInfoDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // v.context must be an Activity; a wrapped context would make this cast throw.
        PictureSelector.create(v.context as Activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(3 - dialog.images.size)
            .isCompress(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // A null result adds nothing, but the row is still rebuilt.
                    result?.let { dialog.images.addAll(it) }
                    dialog.createImageFlex()
                }

                override fun onCancel() {
                }
            })
    }
}
