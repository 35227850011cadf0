/*
 * Handles the publish confirmation dialog: only button position 0 does anything. With no selected
 * images it shows a loading indicator and calls publishThis straight away. With images it copies
 * the selectImages values into uploadImagelist, compresses them, and hands each non-null
 * compressed file to imageUploadViewModel for upload. uploadImagePath is cleared on every confirm
 * before either path runs.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.ext.compressImage
import com.lorraro.providence.ext.showLoading2
import java.io.File

 internal class PublishConfirm(private val parent: PublishClick) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        if (pos == 0) {
            parent.activity.uploadImagePath.clear()
            if (parent.activity.selectImages.size == 0) {
                showLoading2(parent.activity)
                parent.activity.publishThis()
            } else {
                //开始上传图片
                parent.activity.uploadImagelist = arrayListOf()
                for (media in parent.activity.selectImages.values) {
                    parent.activity.uploadImagelist?.add(media)
                }

                /**回调接口*/
                class CompressCallback : (Int, ArrayList<File?>?) -> Unit {
                    override fun invoke(state: Int, files: ArrayList<File?>?) {
                        // Uploads start only for state 2 with a non-empty file list; any other
                        // state, or a null or empty list, leaves everything untouched.
                        if (state == 2 && files != null && files!!.size > 0) {
                            parent.activity.compressImages = files!!
                            for (imageFile in parent.activity.compressImages!!) {
                                if (imageFile != null) {
                                    parent.activity.imageUploadViewModel.uploadImage(imageFile!!)
                                }
                            }
                        }
                    }
                }
                compressImage(
                    parent.activity,
                    parent.activity,
                    parent.activity.uploadImagelist,
                    CompressCallback()
                )
            }
        }
    }

}
