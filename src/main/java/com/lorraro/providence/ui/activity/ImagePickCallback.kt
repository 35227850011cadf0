/*
 * Takes the picker's result, replaces the activity's image list with it wholesale, then calls
 * createImageFlex to redraw from that list; cancelling changes nothing.
 */
package com.lorraro.providence.ui.activity

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class ImagePickCallback(private val activity: LiveRoomActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) {
        activity.images.clear()
        activity.images.addAll(result)

        activity.createImageFlex()
    }

    override fun onCancel() {
    }

}
