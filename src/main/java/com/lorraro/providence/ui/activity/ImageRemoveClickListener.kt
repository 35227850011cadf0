/*
 * Removes its bound media item from activity.images and rebuilds the grid from what remains.
 */
package com.lorraro.providence.ui.activity

import android.view.View

import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.entity.LocalMedia

class ImageRemoveClickListener(
    private val lo: LocalMedia,
    private val imageFlex: FlexboxLayout,
    private val activity: LiveRoomActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Removal matches by equals. If the item is already gone, the list stays the same but the
        // grid is still rebuilt.
        activity.images.remove(lo)
        activity.createImageFlex()
    }

}
