/*
 * Click handler bound to one picked image. Removing it from the dialog's images list and then
 * rebuilding the row keeps the row and the list in step.
 */
package com.lorraro.providence.dialog

import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片上的删除：去掉这张，重排图片行（flex 即 dialog 的图片行）
 */
class FlexImageClickListener(
    private val media: LocalMedia,
    flex: FlexboxLayout,
    private val dialog: LiveRoomUserWriteInfoDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Removes that exact media entry; createImageFlex then redraws from the shortened list.
        dialog.images.remove(media)
        dialog.createImageFlex()
    }
}
